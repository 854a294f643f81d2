package base.platform.util;

import android.view.View;

/**
 * Screen-wide view settings: lists here draw no edge glow of their own.
 */
public class ScreenUtils {
    public static void configureView(View view) {
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
