/*
 * Wraps one ScanItemInfo: the package name, system flag and ignored flag are read through from it,
 * while the type and the checked mark live here and can be changed; a new item starts checked.
 */
package com.modules.power.bean;

import com.scanner.engine.api.model.item.ScanItemInfo;

/**
 * An app that the power scan found running in the background.
 */
public class AppItem {
    private final ScanItemInfo info;
    private int type;
    private boolean checked = true;

    public AppItem(ScanItemInfo info) {
        this.info = info;
    }

    public String getPackageName() {
        return info.packageName;
    }

    public boolean isSystem() {
        return info.system;
    }

    public boolean isIgnored() {
        return info.ignored;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
