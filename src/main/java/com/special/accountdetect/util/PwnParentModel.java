/*
 * Groups breaches under one account; the list starts empty and is public, so callers fill it
 * directly.
 */
package com.special.accountdetect.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The breaches found for one account.
 */
public class PwnParentModel {
    public String account;
    public List<PwnModel> pwnModels = new ArrayList<>();

    public PwnParentModel(String account) {
        this.account = account;
    }
}
