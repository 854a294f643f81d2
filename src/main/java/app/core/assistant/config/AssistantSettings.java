package app.core.assistant.config;

import app.core.common.config.AppConfig;

/**
 * The assistant's settings: whether it shows at all and its WiFi scene, and how long a seen WiFi
 * network is remembered.
 */
public class AssistantSettings {
    public static long getWifiExpireHours() {
        return 24L;
    }

    public static boolean isWifiSceneEnabled() {
        return AppConfig.getInstance().getBoolean("assistant_wifi_scene", true);
    }

    public static boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("assistant_enabled", true);
    }

    public static void setEnabled(boolean enabled) {
        AppConfig.getInstance().putBoolean("assistant_enabled", enabled);
    }
}
