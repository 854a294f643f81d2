/*
 * Keeps the WiFi assistant's flags and counters in the app config store, one key per value,
 * through a single shared instance. Every getter reads the store afresh, so nothing is cached
 * here. The defaults are false for shortcut pending, true for risk cleaner and network check, -1
 * for real-time mode and 0 for the launch count.
 */
package module.base.wifi.settings;

import app.core.common.config.AppConfig;

/** The WiFi assistant's settings, in the app's settings store. */
public class WifiSettings {
    private static final WifiSettings INSTANCE = new WifiSettings();

    public static WifiSettings getInstance() {
        return INSTANCE;
    }

    public static void initialize() {
        // Only fetches the config instance so it is set up early; nothing is stored.
        AppConfig.getInstance();
    }

    private AppConfig cfg() {
        return AppConfig.getInstance();
    }

    public boolean isShortcutPending() {
        return cfg().getBoolean("wifi_shortcut_pending", false);
    }

    public void setShortcutPending(boolean pending) {
        cfg().putBoolean("wifi_shortcut_pending", pending);
    }

    public boolean isRiskCleanerOn() {
        return cfg().getBoolean("wifi_risk_cleaner_on", true);
    }

    public void setRiskCleanerOn(boolean on) {
        cfg().putBoolean("wifi_risk_cleaner_on", on);
    }

    public void resetRiskCleanerState(int state) {
        // Writes a separate state key that no getter in this class reads back.
        cfg().putInt("wifi_risk_cleaner_state", state);
    }

    public boolean isNetworkCheckOn() {
        return cfg().getBoolean("wifi_network_check_on", true);
    }

    public void setNetworkCheckOn(boolean on) {
        cfg().putBoolean("wifi_network_check_on", on);
    }

    /** Whether the user has set real-time protection (then getRealTimeMode says how). */
    public boolean isRealTimeSettingOn() {
        // The default -1 means never set, and any stored mode of 0 or above counts as set; a
        // stored 0 gives true.
        return cfg().getInt("wifi_real_time_mode", -1) >= 0;
    }

    public int getRealTimeMode() {
        return cfg().getInt("wifi_real_time_mode", -1);
    }

    public void setRealTimeMode(int mode) {
        cfg().putInt("wifi_real_time_mode", mode);
    }

    public long getLaunchCount() {
        return cfg().getLong("wifi_boost_launch_count", 0);
    }

    public void setLaunchCount(long count) {
        cfg().putLong("wifi_boost_launch_count", count);
    }
}
