package lib.common.widget.listener;

import android.view.View;

import lib.common.widget.touch.TouchEffectHelper;

/**
 * The touch ripple of a layout: drawn under its children, redrawn through the given view.
 */
public class LayoutTouchHelper extends TouchEffectHelper {
    public final boolean drawUnderChildren;

    public LayoutTouchHelper(View view, View invalidateTarget, boolean drawUnderChildren) {
        super(invalidateTarget);
        this.drawUnderChildren = drawUnderChildren;
    }
}
