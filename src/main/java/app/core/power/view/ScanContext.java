/*
 * Sets the radar view's inner-ring scale to each animated float and invalidates the view.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Shrinks the inner ring away at the end.
 */
public class ScanContext implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public ScanContext(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // IntroInnerListener writes the same inner-ring scale, so if both animators ran at once
        // the ring would jump between their values.
        RadoScanningView.setInnerScale(view, value);
        view.invalidate();
    }
}
