/*
 * Runs the arc's updateLayout once, on the first layout pass where the view has a height.
 */
package app.common.widgets.listener;

import android.view.ViewTreeObserver;

import com.special.widgets.view.PercentArcView;

/**
 * Lays the arc out once the view has a height.
 */
public class ArcLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PercentArcView view;

    public ArcLayoutListener(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // A zero height keeps the listener registered for the next pass.
        if (view.getHeight() == 0) {
            return;
        }
        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        view.updateLayout();
    }
}
