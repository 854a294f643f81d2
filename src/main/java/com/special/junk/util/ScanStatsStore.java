package com.special.junk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.special.base.application.BaseApplication;

/**
 * The junk clean's figures: last scan time and size (the pre-scan), last clean time and the size
 * left after it.
 */
public class ScanStatsStore {
    private static final ScanStatsStore INSTANCE = new ScanStatsStore();

    public static ScanStatsStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        return BaseApplication.getAppContext().getSharedPreferences("junk_scan_stats", Context.MODE_PRIVATE);
    }

    public void putLong(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public long getLong(String key) {
        return prefs().getLong(key, 0L);
    }

    public long getLastScanTime() {
        return getLong("junk_last_scan_time");
    }

    public void setLastScanTime(long time) {
        putLong("junk_last_scan_time", time);
    }

    public void setTotalSize(long size) {
        putLong("junk_total_size", size);
    }

    public long getCleanTime() {
        return getLong("junk_clean_time");
    }

    /** No clean within five minutes: the clean screen scans afresh instead of showing "clean". */
    public boolean isCleanDue() {
        return System.currentTimeMillis() - getCleanTime() > 5 * 60 * 1000;
    }

    public void setCleanTime(long time) {
        putLong("junk_clean_time", time);
    }

    public void setRemainSize(long size) {
        putLong("junk_remain_size", size);
    }
}
