package module.base.wifi.framework.ui;

import com.alterel.wifi.R;

/** The WiFi pages' theme colour (a colour resource). */
public class ThemeHelper {
    public static int getThemeColor() {
        return R.color.wifi_theme_normal;
    }
}
