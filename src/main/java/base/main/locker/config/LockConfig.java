package base.main.locker.config;

import com.special.base.application.BaseApplication;
import com.special.locker.R;

/**
 * The lock screen's config. No config server answers, so each value is the one in the settings
 * resource (res/values/locker.xml).
 */
public class LockConfig {

    /** Milliseconds between the screen going off and the lock screen's start. */
    public static long getScreenOffDelay() {
        return BaseApplication.getAppContext().getResources().getInteger(R.integer.host_lock_screen_off_delay);
    }

    /** Seconds that must pass after a lock screen closed before the next one is shown. */
    public static int getMinInterval() {
        return BaseApplication.getAppContext().getResources().getInteger(R.integer.host_lock_min_interval);
    }

    public static boolean isNewsEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.host_lock_news_enabled);
    }

    public static boolean isSettingIconEnabled() {
        return BaseApplication.getAppContext().getResources().getBoolean(R.bool.host_lock_setting_icon_enabled);
    }
}
