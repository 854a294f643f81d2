package lib.shared.feature.core.stats.shortcut.state;

import android.util.Log;

/**
 * Statistics of the shortcut feature; they go to the log (no statistics server).
 */
public class ShortcutStats {
    public static final String TAG = "ShortcutStats";
    public static boolean reported;

    public static boolean isStatsBlocked() {
        return reported;
    }

    public static void markStatsReported() {
        reported = true;
        Log.i(TAG, "shortcut support probed");
    }

    public static void recordState(String title, boolean failed) {
        Log.i(TAG, "shortcut " + title + (failed ? " failed" : " created"));
    }
}
