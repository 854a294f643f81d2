/*
 * Feeds each Float from the inner ring's animator into CircleBackgroundView as its inner radius
 * and invalidates the view so the ring is redrawn at that size.
 */
package lib.common.widget.listener;

import android.animation.ValueAnimator;

import com.special.widgets.view.CircleBackgroundView;

/**
 * Moves the inner ripple ring outwards as its animator runs.
 */
public class InnerRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    public final CircleBackgroundView view;

    public InnerRadiusListener(CircleBackgroundView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values for this cast.
        CircleBackgroundView.setInnerRadius(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
