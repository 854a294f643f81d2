/*
 * Feeds each frame of the animator's float value into the radar view's centre-dot scale, then
 * redraws.
 */
package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.RadoScanningView;

/**
 * Grows the centre dot during the radar's intro.
 */
public class IntroDotListener implements ValueAnimator.AnimatorUpdateListener {
    private final RadoScanningView view;

    public IntroDotListener(RadoScanningView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        RadoScanningView.setDotScale(view, value);
        // invalidate() asks for a redraw, so the new dot scale shows on the next frame rather than
        // at some later, unrelated draw.
        view.invalidate();
    }
}
