/*
 * Passes each frame's value of a float animator to the radar view as the centre dot's scale, then
 * redraws the view. The value is cast to Float, so the animator must be built with float values.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Shrinks the centre dot away at the end.
 */
public class FadeOutDotListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public FadeOutDotListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setDotScale(view, value);
        view.invalidate();
    }
}
