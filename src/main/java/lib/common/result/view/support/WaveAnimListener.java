/*
 * Clears a ripple when its animator finishes: on end both ring progresses drop to zero and the
 * host view redraws without them, while a cancel also marks the ripple stopped through
 * WaveRipple.setStopped.
 */
package lib.common.result.view.support;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.special.widgets.view.result.NewRpResultView;

/** The ripple is over: its rings go; a cancel stops it for good. */
public class WaveAnimListener extends AnimatorListenerAdapter {
    private final NewRpResultView.WaveRipple ripple;

    public WaveAnimListener(NewRpResultView.WaveRipple ripple) {
        this.ripple = ripple;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        NewRpResultView.WaveRipple.setStopped(ripple, true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Android calls onAnimationEnd after onAnimationCancel as well, so a cancelled run is
        // cleared here too.
        ripple.innerProgress = 0.0F;
        ripple.outerProgress = 0.0F;
        ((View) ripple.getCallback()).invalidate();
    }
}
