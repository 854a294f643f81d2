/*
 * Copies the animator's float value into the radar view's inner-ring scale on each frame, then
 * invalidates the view so the ring is redrawn at that size.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Grows the inner ring during the radar's intro.
 */
public class IntroInnerListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public IntroInnerListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The value is cast to Float, so the animator must produce floats.
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setInnerScale(view, value);
        view.invalidate();
    }
}
