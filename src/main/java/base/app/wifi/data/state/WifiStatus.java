package base.app.wifi.data.state;

import com.alterel.wifi.R;

import base.app.wifi.feature.scan.network.core.model.ScanContext;
import base.app.wifi.feature.scan.network.core.model.ScanData;

/**
 * The WiFi pages' state: the theme colour (the danger colour while the last safety check found a
 * risk) and the speed (bytes/s) the last speed test measured, 0 before any.
 */
public class WifiStatus {
    private static long speed;

    public static int getThemeColor() {
        ScanData data = ScanContext.getInstance().getScanData();
        return data != null && data.hasRisk() ? R.color.wifi_theme_danger : R.color.wifi_theme_normal;
    }

    public static long getSpeed() {
        return speed;
    }

    public static void setSpeed(long bytesPerSecond) {
        speed = bytesPerSecond;
    }
}
