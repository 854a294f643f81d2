package g.e.c.e.i;

import android.util.Log;

/**
 * The news module's log.
 */
public class NewsLog {
    public static void e(String message) {
        Log.e("News", message);
    }
}
