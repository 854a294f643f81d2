/*
 * Stores gift-box timestamps in a private SharedPreferences file named gift_box, keyed by position
 * plus an ad key built from the ad's position and title. The click check compares a stored click
 * time with the current time against an interval in hours. The network helpers pass straight to
 * NetUtil.
 */
package com.alterel.giftbox;

import android.content.Context;
import android.content.SharedPreferences;

import com.cm.plugincluster.ad.IAd;

import app.core.util.NetUtil;

/** The gift box's show and click times, kept per position and ad, and the network checks. */
public class GiftBoxUtils {
    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("gift_box", Context.MODE_PRIVATE);
    }

    /**
     * Two ads of one position with the same title share this key, so a click on one also hides the
     * other.
     */
    static String keyOf(IAd ad) {
        return ad.getPosId() + "_" + ad.getAdTitle();
    }

    public static boolean isInClickedInterval(Context context, String posId, IAd ad, int intervalH) {
        long clicked = prefs(context).getLong(posId + "_click_" + keyOf(ad), 0);
        // A stored 0 means never clicked and is never inside the interval. With intervalH 24 the
        // limit is 86400000 ms: a click 23 hours ago is inside it, one 25 hours ago is not. The L
        // suffix makes the product a long.
        return clicked > 0 && System.currentTimeMillis() - clicked < intervalH * 3600000L;
    }

    public static void saveClickTime(Context context, String posId, IAd ad) {
        prefs(context).edit().putLong(posId + "_click_" + keyOf(ad), System.currentTimeMillis()).apply();
    }

    /**
     * Returns 0 when this position and key have never been shown.
     */
    public static long getLastShowTime(Context context, String posId, String key) {
        return prefs(context).getLong(posId + "_show_" + key, 0);
    }

    public static void saveShowTime(Context context, String posId, String key) {
        prefs(context).edit().putLong(posId + "_show_" + key, System.currentTimeMillis()).apply();
    }

    public static boolean isNetworkConnected(Context context) {
        return NetUtil.isNetworkAvailable(context);
    }

    /** "wifi", or def when the kind of network is not known. */
    public static String getNetworkType(Context context, String def) {
        // Any connection other than wifi, including mobile data or no network at all, yields def.
        return NetUtil.isWifiConnected(context) ? "wifi" : def;
    }
}
