package app.common.util;

import android.view.View;

/**
 * Frame redraws of the app's animated views: a view redraws only while it is attached and shown.
 */
public class ViewAnimUtils {
    /** An animated view draws its own frames. */
    public static void attach(View view) {
        view.setWillNotDraw(false);
    }

    public static boolean shouldInvalidate(View view) {
        return view.isAttachedToWindow() && view.isShown();
    }
}
