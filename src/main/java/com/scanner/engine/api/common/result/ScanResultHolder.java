/*
 * Carries one scan's list to the result listener; getItems returns the same list object it was
 * given, not a copy.
 */
package com.scanner.engine.api.common.result;

import com.scanner.engine.api.model.item.ScanItemInfo;

import java.util.List;

/**
 * The apps that one scan found.
 */
public class ScanResultHolder {
    private final List<ScanItemInfo> items;

    public ScanResultHolder(List<ScanItemInfo> items) {
        this.items = items;
    }

    public List<ScanItemInfo> getItems() {
        return items;
    }
}
