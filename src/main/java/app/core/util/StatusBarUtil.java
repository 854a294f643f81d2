package app.core.util;

import android.app.Activity;
import android.view.ViewGroup;
import android.view.WindowManager;

/**
 * Colours the status bar of a screen; the root view then sits below the bar.
 */
public class StatusBarUtil {
    public static void setColor(Activity activity, ViewGroup root, int color) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(color);
        if (root != null) {
            root.setFitsSystemWindows(true);
        }
    }

    public static void setTint(Activity activity, ViewGroup root, int color) {
        setColor(activity, root, color);
    }

    /** colorRes: a colour resource. */
    public static void setStatusBarColor(Activity activity, ViewGroup root, int colorRes) {
        setColor(activity, root, activity.getResources().getColor(colorRes));
    }

    /** colorRes: a colour resource. */
    public static void setColorRes(Activity activity, ViewGroup root, int colorRes) {
        setStatusBarColor(activity, root, colorRes);
    }
}
