package com.alterel.storage.cache.model;

import android.content.pm.ApplicationInfo;

/**
 * One app's cache found by the cache scan: the app, its label, the cache size and the rule
 * (srsid, description, alert, type) that matched it.
 */
public class AppCacheInfo {
    private ApplicationInfo appInfo;
    private String label;
    private long size;
    private int srsId;
    private String description;
    private String alertInfo;
    private int type;
    private int state = -1;
    private int cleanType;
    private boolean checkHidden;

    public void setAppInfo(ApplicationInfo appInfo) {
        this.appInfo = appInfo;
    }

    public String getPackageName() {
        return appInfo == null ? null : appInfo.packageName;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label != null ? label : getPackageName();
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSrsId(int srsId) {
        this.srsId = srsId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAlertInfo(String alertInfo) {
        this.alertInfo = alertInfo;
    }

    public void setType(int type) {
        this.type = type;
    }

    /** mask: the state, value: unused by this app (the engine passes -1). */
    public void setState(int state, int value) {
        this.state = state;
    }

    public void setCleanType(int cleanType) {
        this.cleanType = cleanType;
    }

    public void setCheckHidden(boolean checkHidden) {
        this.checkHidden = checkHidden;
    }
}
