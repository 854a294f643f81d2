package app.modules.home.stats;

import android.util.Log;

/**
 * The home's action statistics; no server takes them, so each goes to the log.
 */
public class ActionStats {
    public static void report(byte page, byte action) {
        Log.i("ActionStats", "page=" + page + "&action=" + action);
    }
}
