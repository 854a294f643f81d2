/*
 * A plain PopupWindow holding the menu's content view at the given width and height, focusable as
 * asked.
 */
package lib.adsdk.core.ui.view.widget;

import android.view.View;
import android.widget.PopupWindow;

/** The ad view's drop-down menu. */
public class MenuPopupWindow extends PopupWindow {
    public MenuPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
    }
}
