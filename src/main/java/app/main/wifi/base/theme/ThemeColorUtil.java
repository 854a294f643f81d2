package app.main.wifi.base.theme;

import com.alterel.wifi.R;

/** The WiFi pages' status bar colours (colour resources) for a safe and a dangerous state. */
public class ThemeColorUtil {
    public static int getNormalColor() {
        return R.color.wifi_theme_normal;
    }

    public static int getDangerColor() {
        return R.color.wifi_theme_danger;
    }
}
