/*
 * Sets the radar view's rotation to the animator's float on each frame and redraws.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Turns the radar's pointer while the scan runs.
 */
public class SpinListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public SpinListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // RotateOutListener writes the same rotation, so the spin and rotate-out animators must
        // not run together, or the pointer would jump between their values.
        RadoScanningView.setRotation(view, value);
        view.invalidate();
    }
}
