package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Reveals the app icons on the radar, each at its own threshold.
 */
public class FadeInListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public FadeInListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setParticleProgress(view, value);
        view.invalidate();
    }
}
