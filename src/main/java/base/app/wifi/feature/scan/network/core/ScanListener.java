package base.app.wifi.feature.scan.network.core;

/** SSID display for the speed test's hand-over to the boost. */
public class ScanListener {
    /** Drops the quotes the system puts around an SSID; null gives "". */
    public static String toDisplaySsid(String ssid) {
        if (ssid == null) {
            return "";
        }
        if (ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }
}
