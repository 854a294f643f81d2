/*
 * Copies each Float the animator produces into the ripple's inner ring progress and redraws the
 * view set as the ripple's callback.
 */
package lib.common.result.view.support;

import android.animation.ValueAnimator;
import android.view.View;

import com.special.widgets.view.result.NewRpResultView;

/** Grows the ripple's inner ring. */
public class WaveUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final NewRpResultView.WaveRipple ripple;

    public WaveUpdateListener(NewRpResultView.WaveRipple ripple) {
        this.ripple = ripple;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // A non-Float animated value would fail this cast.
        ripple.innerProgress = (Float) animation.getAnimatedValue();
        ((View) ripple.getCallback()).invalidate();
    }
}
