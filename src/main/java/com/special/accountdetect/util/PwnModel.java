package com.special.accountdetect.util;

import java.util.List;

/**
 * One breach that the lookup server reports for an account. modifiedPwdTime is when the user
 * marked it known (changed the password); a breach added before that is known.
 */
public class PwnModel {
    public String name;
    public String title;
    public String domain;
    public String breachDate;
    public long addedTime;
    public List<String> dataClasses;
    public long modifiedPwdTime;

    public void setModifiedPwdTime(long modifiedPwdTime) {
        this.modifiedPwdTime = modifiedPwdTime;
    }

    public boolean isKnown() {
        return modifiedPwdTime >= addedTime;
    }

    public boolean hasPassword() {
        return dataClasses != null && dataClasses.contains("Passwords");
    }
}
