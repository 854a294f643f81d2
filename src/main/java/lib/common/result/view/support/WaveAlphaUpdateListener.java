/*
 * Copies each Float the animator produces into the ripple's outer ring progress, then redraws the
 * ripple's host view so the ring is painted at that step.
 */
package lib.common.result.view.support;

import android.animation.ValueAnimator;
import android.view.View;

import com.special.widgets.view.result.NewRpResultView;

/** Grows and fades the ripple's outer ring. */
public class WaveAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NewRpResultView.WaveRipple ripple;

    public WaveAlphaUpdateListener(NewRpResultView.WaveRipple ripple) {
        this.ripple = ripple;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The ripple's callback must be a View; invalidating it makes the new progress show on the
        // next frame.
        ripple.outerProgress = (Float) animation.getAnimatedValue();
        ((View) ripple.getCallback()).invalidate();
    }
}
