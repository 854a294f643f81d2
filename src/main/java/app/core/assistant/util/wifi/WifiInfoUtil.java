/*
 * Reads the current WiFi connection from WifiManager through the application context, and reports
 * its name, its signal and its gateway address in a form the assistant can show.
 */
package app.core.assistant.util.wifi;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

/**
 * The connected WiFi network as the device reports it.
 */
public class WifiInfoUtil {
    private static WifiInfo info(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        return wm == null ? null : wm.getConnectionInfo();
    }

    /** The SSID without its quotes, or "". */
    public static String getNetworkName(Context context) {
        WifiInfo info = info(context);
        String ssid = info == null || info.getSSID() == null ? "" : info.getSSID();
        // The system can return this placeholder instead of a real name; it is turned into an
        // empty string, the same result as having no connection.
        if ("<unknown ssid>".equals(ssid)) {
            return "";
        }
        return ssid.replace("\"", "");
    }

    /** The signal in dBm. */
    public static int getSignalStrength(Context context) {
        WifiInfo info = info(context);
        // Returns 1 when no connection info is available.
        return info == null ? 1 : info.getRssi();
    }

    /** The gateway's address, from the DHCP answer. */
    public static String getGateway(Context context) {
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int ip = wm.getDhcpInfo() == null ? 0 : wm.getDhcpInfo().gateway;
        if (ip == 0) {
            ip = wm.getConnectionInfo().getIpAddress();
        }
        // The first octet is in the int's lowest byte, so 0x0101A8C0 gives 192.168.1.1. When both
        // the DHCP gateway and the device's own address are 0, the result is 0.0.0.0.
        return (ip & 0xff) + "." + (ip >> 8 & 0xff) + "." + (ip >> 16 & 0xff) + "." + (ip >> 24 & 0xff);
    }
}
