package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Turns the pointer once more after the scan ends; the icons it passes fade.
 */
public class RotateOutListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public RotateOutListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setRotation(view, value);
        view.invalidate();
    }
}
