package lib.common.widget.listener;

import android.animation.ValueAnimator;

import com.special.widgets.view.CircleBackgroundView;

/**
 * Moves the outer ripple ring outwards as its animator runs.
 */
public class OuterRadiusListener implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Feeds each Float from the outer ring's animator into CircleBackgroundView as its outer
     * radius and invalidates the view so the ring is redrawn.
     */
    public final CircleBackgroundView view;

    public OuterRadiusListener(CircleBackgroundView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator's values must be Floats for this cast.
        CircleBackgroundView.setOuterRadius(view, (Float) animation.getAnimatedValue());
        view.invalidate();
    }
}
