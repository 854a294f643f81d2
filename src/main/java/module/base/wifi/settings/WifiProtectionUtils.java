package module.base.wifi.settings;

import android.content.Context;
import android.net.wifi.WifiManager;

import com.special.base.application.BaseApplication;

/** What the device allows: speed optimizing needs a WiFi radio; real-time protection is on by default. */
public class WifiProtectionUtils {
    public static boolean isSpeedOptimizeSupported() {
        return BaseApplication.getAppContext().getSystemService(Context.WIFI_SERVICE) instanceof WifiManager;
    }

    public static boolean isRealTimeProtectionEnabled() {
        return true;
    }
}
