/*
 * Reads the current WiFi connection through WifiManager and turns its raw values into display
 * values: an SSID without quotes, the matching saved configuration, a security code, a signal
 * level, and a speed with its unit. All methods are static and keep no state. getSsid and
 * getCurrentConfig both go through trimSsid, so quoted and unquoted names compare equal.
 */
package app.main.wifi.scan.network.speed.core;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

/** The current WiFi network: its SSID, configuration, security type and signal level. */
public class WifiHelper {
    public static WifiManager manager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static String trimSsid(String ssid) {
        // Strips one pair of surrounding quotes per pass, so a name wrapped twice loses both
        // pairs. A lone quote character is kept, because the length must exceed 1.
        while (ssid != null && ssid.length() > 1 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    public static String getSsid(Context context) {
        WifiInfo info = manager(context).getConnectionInfo();
        String ssid = info == null ? null : trimSsid(info.getSSID());
        // A null connection info, a null SSID and the platform's unknown-SSID marker all become an
        // empty string, so callers never receive null.
        return ssid == null || WifiManager.UNKNOWN_SSID.equals(ssid) ? "" : ssid;
    }

    /** The configured network that is connected now (the same SSID), or null. */
    public static WifiConfiguration getCurrentConfig(Context context) {
        WifiInfo info = manager(context).getConnectionInfo();
        List<WifiConfiguration> configs = manager(context).getConfiguredNetworks();
        if (info == null || configs == null) {
            return null;
        }
        for (WifiConfiguration config : configs) {
            // The first saved network whose unquoted SSID equals the connected one wins. A null
            // connected SSID matches nothing.
            if (config.SSID != null && trimSsid(config.SSID).equals(trimSsid(info.getSSID()))) {
                return config;
            }
        }
        return null;
    }

    /** 0 open, 1 WEP, 2 PSK (WPA/WPA2), 3 EAP. */
    public static int getSecurityType(WifiConfiguration config) {
        // PSK is tested before EAP, so a configuration that allows both is reported as 2.
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_PSK)) {
            return 2;
        }
        if (config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.WPA_EAP)
                || config.allowedKeyManagement.get(WifiConfiguration.KeyMgmt.IEEE8021X)) {
            return 3;
        }
        // When no key management matched, a first WEP key marks the network as WEP; otherwise it
        // counts as open.
        return config.wepKeys[0] != null ? 1 : 0;
    }

    /** The RSSI (-100 .. -55 dBm) spread linearly over 0 .. numLevels - 1. */
    public static int calculateSignalLevel(int rssi, int numLevels) {
        if (rssi <= -100) {
            return 0;
        }
        if (rssi >= -55) {
            return numLevels - 1;
        }
        // Example with 5 levels: -70 dBm gives 30 * 4 / 45 = 2.67, which truncates to level 2.
        return (int) ((float) (rssi + 100) * (numLevels - 1) / 45);
    }

    /** A speed in bits per second, shown in Kbps or Mbps. */
    public static class SpeedValue {
        public final double value;
        public final String unit;

        public SpeedValue(long bitsPerSecond) {
            // 1,500,000 bps becomes 1.5 Mbps; 999,999 bps stays under the threshold and becomes
            // 999.999 Kbps.
            if (bitsPerSecond >= 1000000L) {
                value = bitsPerSecond / 1000000.0;
                unit = "Mbps";
            } else {
                value = bitsPerSecond / 1000.0;
                unit = "Kbps";
            }
        }

        public String getUnit() {
            return unit;
        }

        /** Two decimals in Mbps, whole numbers in Kbps. */
        public String formatValue(boolean decimals) {
            // Follows the default locale, so the decimal separator may be a comma. With grouping
            // off, 1234 prints with no thousands separator.
            NumberFormat format = NumberFormat.getInstance(Locale.getDefault());
            format.setMaximumFractionDigits(decimals ? 2 : 0);
            format.setMinimumFractionDigits(decimals ? 2 : 0);
            format.setGroupingUsed(false);
            return format.format(value);
        }
    }
}
