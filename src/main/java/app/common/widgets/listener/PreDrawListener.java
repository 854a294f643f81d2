package app.common.widgets.listener;

import android.view.ViewTreeObserver;

import com.special.widgets.view.PercentageView;

/**
 * Tells the caller's draw listener before each frame of the percentage view.
 */
public class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final PercentageView view;

    public PreDrawListener(PercentageView view) {
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        if (view.drawListener != null) {
            view.drawListener.onPreDraw();
        }
        return true;
    }
}
