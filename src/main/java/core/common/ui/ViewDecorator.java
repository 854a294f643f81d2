package core.common.ui;

import android.app.Activity;
import android.view.ViewGroup;

/** Puts a drawable (an animation or a background) behind a page's root. */
public class ViewDecorator {
    public static void decorate(Activity activity, ViewGroup root, int resId) {
        root.setBackgroundResource(resId);
    }
}
