/*
 * Registers Wi-Fi networks with the app's WifiManager, based on the "wifi" and "wifinets" system
 * properties. applyOptions adds the connected network first and then each listed one, and save
 * builds one WifiConfiguration per network and returns the id that addNetwork gives.
 */
package host;

import android.app.Application;
import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;

/**
 * The device's saved WiFi networks (-Dwifinets=SSID[:open|wep|psk],...): each is configured in the
 * WifiManager; the connected network (-Dwifi) is saved too, as WPA unless listed as open.
 */
public class WifiNetworks {
    public static int save(Application app, String ssid, String security) {
        WifiConfiguration config = new WifiConfiguration();
        // WifiConfiguration takes a plain-text SSID wrapped in double quotes.
        config.SSID = "\"" + ssid + "\"";
        if ("psk".equals(security)) {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
        } else {
            // Any security word other than "psk" leaves key management NONE, so an unknown word is
            // saved as open; "wep" also sets a fixed key in slot 0.
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            if ("wep".equals(security)) {
                config.wepKeys[0] = "\"wepkey\"";
            }
        }
        return ((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).addNetwork(config);
    }

    public static void applyOptions(Application app) {
        String wifi = System.getProperty("wifi", "");
        // Commas on both ends make the contains check match whole entries: with "home:open,cafe"
        // the string is ",home:open,cafe,", which matches "home" but not "ome".
        String nets = "," + System.getProperty("wifinets", "") + ",";
        if (!wifi.isEmpty()) {
            String ssid = wifi.split(":")[0];
            save(app, ssid, nets.contains("," + ssid + ":open,") ? "open" : "psk");
        }
        for (String spec : System.getProperty("wifinets", "").split(",")) {
            String[] p = spec.split(":");
            // This skips empty entries, such as those from an unset property or a trailing comma.
            // It also skips the connected SSID, which was already saved as open or psk. An entry
            // without ":" falls back to psk.
            if (!spec.isEmpty() && !p[0].equals(wifi.split(":")[0])) {
                save(app, p[0], p.length > 1 ? p[1] : "psk");
            }
        }
    }
}
