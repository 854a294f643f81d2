/*
 * Reads connectivity from ConnectivityManager's active network and maps it to the three type codes
 * below, which getNetworkType returns and the helpers compare against. It also reads the operator
 * name from TelephonyManager and falls back to a given string.
 */
package app.core.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

/**
 * Network state as the system reports it. Network types: 0 none, 1 WiFi, 2 mobile.
 */
public class NetUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    /**
     * Returns null for a null context or a missing service, and callers treat null as no network.
     */
    private static NetworkInfo activeNetwork(Context context) {
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info != null && info.isConnected();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeNetwork(context);
        // A network that exists but is not connected counts as none, the same as having no
        // network.
        if (info == null || !info.isConnected()) {
            return TYPE_NONE;
        }
        // Any connected type other than WiFi, such as Ethernet, maps to TYPE_MOBILE, so the result
        // is 2 for it.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    /**
     * This helper works on a stored type code, so it needs no Context.
     */
    public static boolean isWifi(int networkType) {
        return networkType == TYPE_WIFI;
    }

    public static boolean isMobileNetwork(int networkType) {
        return networkType == TYPE_MOBILE;
    }

    public static boolean isWifiConnected(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    /** The mobile operator's name, or fallback where the SIM gives none. */
    public static String getOperatorName(Context context, String fallback) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String name = tm == null ? null : tm.getNetworkOperatorName();
        // A null name, when there is no telephony service, and an empty name both return fallback.
        return TextUtils.isEmpty(name) ? fallback : name;
    }
}
