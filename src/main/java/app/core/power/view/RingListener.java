package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Grows the middle ring of the radar as the ring-in animation runs.
 */
public class RingListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public RingListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setMidScale(view, value);
        view.invalidate();
    }
}
