/*
 * On each frame it sets the radar view's outer-ring scale to the animated float and invalidates
 * the view to redraw it.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Pulses the outer ring in during the radar's intro.
 */
public class IntroOuterListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public IntroOuterListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // FadeOutRingListener drives this same setter, so whichever of the two animators updates
        // last decides the outer ring's scale.
        RadoScanningView.setOuterScale(view, value);
        view.invalidate();
    }
}
