/*
 * Keeps one boolean in the app's config store under a single key; speed optimizing counts as on
 * until false is stored.
 */
package module.base.wifi.antivirus.scan.prefs;

import app.core.common.config.AppConfig;

/** The WiFi safety settings: speed optimizing. */
public class WifiSafeSettings {
    public static boolean isSpeedOptimizeOn() {
        return AppConfig.getInstance().getBoolean("wifi_speed_optimize_on", true);
    }

    public static void setSpeedOptimizeOn(boolean on) {
        AppConfig.getInstance().putBoolean("wifi_speed_optimize_on", on);
    }
}
