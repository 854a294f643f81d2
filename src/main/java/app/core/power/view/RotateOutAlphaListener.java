/*
 * Feeds the animated float into the radar view's particle progress on each frame and redraws.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Hides the remaining icons after the last turn.
 */
public class RotateOutAlphaListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public RotateOutAlphaListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // The animator that sets particle progress is separate from the one behind
        // RotateOutListener's rotation, so the two stay in step only if both animators run
        // together.
        RadoScanningView.setParticleProgress(view, value);
        view.invalidate();
    }
}
