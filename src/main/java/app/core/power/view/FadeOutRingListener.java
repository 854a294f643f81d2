/*
 * Drives the outer and middle ring scales of a RadoScanningView from one animator's float value,
 * so both rings shrink in step, and redraws the view on each frame.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Shrinks the outer and middle rings away at the end.
 */
public class FadeOutRingListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public FadeOutRingListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The cast assumes a float-valued animator; any other value type throws ClassCastException
        // here.
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setOuterScale(view, value);
        RadoScanningView.setMidScale(view, value);
        view.invalidate();
    }
}
