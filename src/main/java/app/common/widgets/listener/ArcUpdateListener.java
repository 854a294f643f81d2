/*
 * Copies each animated value into the arc's sweep and redraws, one frame per update.
 */
package app.common.widgets.listener;

import android.animation.ValueAnimator;

import com.special.widgets.view.PercentArcView;

/**
 * Draws the arc's sweep as the goal animator runs.
 */
public class ArcUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final PercentArcView view;

    public ArcUpdateListener(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values; a float animator would make this cast throw.
        view.sweep = (Integer) animation.getAnimatedValue();
        view.invalidate();
    }
}
