package app.core.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen.
 */
public class WindowStyler {
    /** Gives the status bar the colour resource colorRes and lets the root view sit below it. */
    public static void applyStatusBarColor(Activity activity, ViewGroup root, int colorRes) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(activity.getResources().getColor(colorRes));
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }
}
