package app.core.util;

import android.app.Activity;
import android.content.Context;

/**
 * Status bar figures.
 */
public class StatusBarHelper {
    /** The system's status bar height in pixels, 0 where the system names none. */
    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Paints the activity's status bar in the colour. */
    public static void applyColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }
}
