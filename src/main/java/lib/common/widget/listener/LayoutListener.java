/*
 * Waits for the first layout pass that gives the view a non-zero size, hands that width and height
 * to CircleBackgroundView, then unregisters itself.
 */
package lib.common.widget.listener;

import android.view.ViewTreeObserver;

import com.special.widgets.view.CircleBackgroundView;

/**
 * Takes the view's size once it is laid out.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final CircleBackgroundView view;

    public LayoutListener(CircleBackgroundView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Layout passes that leave either side at zero are skipped and the listener stays
        // registered.
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            return;
        }
        // Removing itself here means later size changes are not reported.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        CircleBackgroundView.setViewWidth(view, view.getWidth());
        CircleBackgroundView.setViewHeight(view, view.getHeight());
    }
}
