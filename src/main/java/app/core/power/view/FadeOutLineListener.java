/*
 * Passes each frame's value of a float animator to the radar view as the pointer line's length,
 * then redraws the view. The value is cast to Float, so the animator must be built with float
 * values.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Fades the pointer line out at the end.
 */
public class FadeOutLineListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public FadeOutLineListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setLineLength(view, value);
        view.invalidate();
    }
}
