/*
 * Stores the time of the last successful scheduled lookup, as epoch milliseconds in AppConfig,
 * through one shared instance.
 */
package app.core.accountdetect.config;

import app.core.common.config.AppConfig;

/**
 * Settings of the scheduled account checks: when they last ran.
 */
public class ScheduleSettings {
    private static final ScheduleSettings INSTANCE = new ScheduleSettings();

    public static ScheduleSettings getInstance() {
        return INSTANCE;
    }

    public long getLastUpdateTime() {
        // Returns 0 when no scheduled lookup has succeeded yet.
        return AppConfig.getInstance().getLong("account_detect_last_update", 0);
    }

    public void setLastUpdateTime(long time) {
        AppConfig.getInstance().putLong("account_detect_last_update", time);
    }
}
