package lib.common.util;

import android.view.View;

/** View helpers that take a missing view. */
public class ViewUtils {
    public static void setVisibility(View view, int visibility) {
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }
}
