package base.app.wifi.data.current.holder;

import app.main.wifi.scan.network.speed.core.WifiHelper;

import com.special.base.application.BaseApplication;

/** The WiFi the device is connected to. */
public class WifiInfoHolder {
    /** Its SSID as the system reports it (quoted), or null. */
    public static String getCurrentWifi() {
        return WifiHelper.getSsid(BaseApplication.getAppContext());
    }
}
