package base.app.util;

import android.view.View;
import android.widget.ListView;

/** View helpers of the WiFi safety pages. */
public class ViewUtils {
    /** The rows take the app's theme from the inflater; nothing is left to set. */
    public static void applyTheme(View view) {
    }

    public static void disableOverScroll(ListView listView) {
        listView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }
}
