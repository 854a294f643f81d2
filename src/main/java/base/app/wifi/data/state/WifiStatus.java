package base.app.wifi.data.state;

import com.alterel.wifi.R;

import base.app.wifi.feature.scan.network.core.model.ScanContext;
import base.app.wifi.feature.scan.network.core.model.ScanData;

/** The WiFi pages' theme colour: the danger colour while the last safety check found a risk. */
public class WifiStatus {
    public static int getThemeColor() {
        ScanData data = ScanContext.getInstance().getScanData();
        return data != null && data.hasRisk() ? R.color.wifi_theme_danger : R.color.wifi_theme_normal;
    }
}
