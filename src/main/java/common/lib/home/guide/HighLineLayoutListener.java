/*
 * Waits for the first layout pass that gives the HighLineView a non-zero size. It then unregisters
 * itself, builds the dim and hole bitmaps from that size and the target views, and redraws the
 * overlay.
 */
package common.lib.home.guide;

import android.view.ViewTreeObserver;

import com.special.home.guide.HighLineView;

/**
 * Once the overlay has its size, builds its dim and hole layers and draws it.
 */
public class HighLineLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final HighLineView view;

    public HighLineLayoutListener(HighLineView view) {
        this.view = view;
    }

    @Override
    public void onGlobalLayout() {
        // Passes with no size are skipped, and the listener stays registered for the next pass.
        if (view.getWidth() <= 0 || view.getHeight() <= 0) {
            return;
        }
        // This removes the listener the view holds rather than this object, so this must be that
        // same instance or it keeps being called.
        view.getViewTreeObserver().removeOnGlobalLayoutListener(HighLineView.getLayoutListener(view));
        HighLineView.setDimBitmap(view, HighLineView.newDimBitmap(view));
        HighLineView.setHoleBitmap(view, HighLineView.newHoleBitmap(view, HighLineView.getTargetViews(view)));
        view.invalidate();
    }
}
