package com.modules.power.data;

import app.core.common.config.AppConfig;

/**
 * The power saver's settings: the time of the last check (elapsed realtime, 0 for none) and the
 * last sample count (-1 for none).
 */
public class PowerPrefs {
    private static final PowerPrefs INSTANCE = new PowerPrefs();

    public static PowerPrefs getInstance() {
        return INSTANCE;
    }

    public long getLastCheckTime() {
        return AppConfig.getInstance().getLong("power_last_check_time", 0L);
    }

    public void setLastCheckTime(long time) {
        AppConfig.getInstance().putLong("power_last_check_time", time);
    }

    public int getLastSampleCount() {
        return AppConfig.getInstance().getInt("power_last_sample_count", -1);
    }

    public void setLastSampleCount(int count) {
        AppConfig.getInstance().putInt("power_last_sample_count", count);
    }
}
