/*
 * Holds one popup view over the home in static fields, with whether it is the guide; each show
 * replaces the previous one.
 */
package app.modules.home.popup;

import android.view.View;

/**
 * The popup over the home, if any: the exit popup or the guide.
 */
public class PopupState {
    private static View popup;
    private static boolean guide;

    public static void show(View view, boolean isGuide) {
        popup = view;
        guide = isGuide;
    }

    public static boolean isExitPopupShowing() {
        return popup != null && !guide && popup.isShown();
    }

    public static boolean isGuidePopupShowing() {
        return popup != null && guide && popup.isShown();
    }

    public static void dismissPopup() {
        if (popup != null) {
            popup.setVisibility(View.GONE);
            // Forgetting the view makes both checks false until the next show.
            popup = null;
        }
    }
}
