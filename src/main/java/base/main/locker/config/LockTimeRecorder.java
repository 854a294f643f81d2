package base.main.locker.config;

import app.core.common.config.AppConfig;

/**
 * The lock screen's stored state: when it last closed, when its ad was last shown, and whether
 * the user has it on.
 */
public class LockTimeRecorder {
    private static final LockTimeRecorder INSTANCE = new LockTimeRecorder();

    public static LockTimeRecorder getInstance() {
        return INSTANCE;
    }

    public long getLastLockTime() {
        return AppConfig.getInstance().getLong("host_lock_last_time", 0L);
    }

    public void recordCloseTime() {
        AppConfig.getInstance().putLong("host_lock_last_time", System.currentTimeMillis());
    }

    /** The time the lock screen's ad was shown. */
    public void saveTime(long time) {
        AppConfig.getInstance().putLong("host_lock_ad_time", time);
    }

    public long getSavedTime() {
        return AppConfig.getInstance().getLong("host_lock_ad_time", 0L);
    }

    public boolean isLockerEnabled() {
        return AppConfig.getInstance().getBoolean("host_lock_enabled", true);
    }

    public void setLockerEnabled(boolean enabled) {
        AppConfig.getInstance().putBoolean("host_lock_enabled", enabled);
    }
}
