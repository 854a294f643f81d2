/*
 * Waits until the speed dial has a nonzero size, then removes itself and stores that size. It sets
 * the hand's bounds to the largest centred square and the arc's bounds half a stroke inside it.
 * Then it loads the hand bitmap and turns scanning on.
 */
package shared.common.wifi.speed.ui.listener;

import android.view.ViewTreeObserver;

import com.special.wifi.lib.antivirus.view.SpeedTestProgressView;

/** Once the dial has its size, lays out its arc and hand in the centred square and starts drawing. */
public class SpeedTestPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    private final SpeedTestProgressView view;
    private final ViewTreeObserver observer;

    public SpeedTestPreDrawListener(SpeedTestProgressView view, ViewTreeObserver observer) {
        this.view = view;
        this.observer = observer;
    }

    @Override
    public boolean onPreDraw() {
        int w = view.getWidth();
        int h = view.getHeight();
        // Before layout one side is zero; returning true lets this frame draw and keeps the
        // listener for the next pass.
        if (w == 0 || h == 0) {
            return true;
        }
        (observer.isAlive() ? observer : view.getViewTreeObserver()).removeOnPreDrawListener(this);
        SpeedTestProgressView.setViewWidth(view, w);
        SpeedTestProgressView.setViewHeight(view, h);
        // For w=300, h=200: size 200, left 50, top 0.
        float size = Math.min(w, h);
        float left = (w - size) / 2;
        float top = (h - size) / 2;
        // The arc's stroke is centred on its path, so the inset keeps the stroke inside the
        // square; a stroke of 20 gives an arc from (60,10) to (240,190).
        float inset = view.arcPaint.getStrokeWidth() / 2;
        SpeedTestProgressView.getHandBounds(view).set(left, top, left + size, top + size);
        SpeedTestProgressView.getArcBounds(view).set(left + inset, top + inset, left + size - inset, top + size - inset);
        SpeedTestProgressView.loadHandBitmap(view);
        SpeedTestProgressView.setScanning(view, true);
        view.invalidate();
        return true;
    }
}
