package com.modules.power.data;

import com.modules.power.bean.AppItem;

import java.util.ArrayList;
import java.util.List;

/**
 * The last power scan's apps: all that it found, and those added to be kept in the list.
 */
public class AppScanManager {
    private static final AppScanManager INSTANCE = new AppScanManager();
    private final List<AppItem> items = new ArrayList<>();
    private final List<AppItem> added = new ArrayList<>();

    public static AppScanManager getInstance() {
        return INSTANCE;
    }

    /** Whether the scan's system-app filtering is on. */
    public static boolean isFilterEnabled() {
        return true;
    }

    public synchronized void saveItems(List<AppItem> list) {
        items.clear();
        items.addAll(list);
        added.clear();
    }

    public synchronized void addItem(AppItem item) {
        added.add(item);
    }
}
