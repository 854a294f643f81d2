package app.feature.util;

import android.text.TextUtils;

/** Counts the entries of a comma-separated stored list. */
public class ItemCounter {
    public static int count(String stored) {
        return TextUtils.isEmpty(stored) ? 0 : stored.split(",").length;
    }
}
