package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Draws the pointer line out from the centre during the radar's intro.
 */
public class IntroRotationListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public IntroRotationListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setLineLength(view, value);
        view.invalidate();
    }
}
