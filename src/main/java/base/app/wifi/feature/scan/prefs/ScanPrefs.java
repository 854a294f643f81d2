package base.app.wifi.feature.scan.prefs;

import app.core.common.config.AppConfig;

/** Whether the speed-test prompt has been shown. */
public class ScanPrefs {
    public static void setPromptShown(boolean shown) {
        AppConfig.getInstance().putBoolean("wifi_speed_test_prompt_shown", shown);
    }
}
