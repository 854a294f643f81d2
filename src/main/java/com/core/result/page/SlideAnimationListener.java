/*
 * Ends a slide animation of the result page: only when the slide was inward is the view passed to
 * ResultPageActivity.updateAdView, and in either direction updateSlideAnimating then receives
 * false. Start and repeat do nothing.
 */
package com.core.result.page;

import android.view.View;
import android.view.animation.Animation;

import com.special.result.ui.ResultPageActivity;

/** A slide has ended: a view that slid in becomes the page's current ad view. */
public class SlideAnimationListener implements Animation.AnimationListener {
    private final ResultPageActivity activity;
    /**
     * Set at construction; true means the view slid in and is handed on when the slide ends.
     */
    private final boolean animatingIn;
    private final View view;

    public SlideAnimationListener(ResultPageActivity activity, boolean animatingIn, View view) {
        this.activity = activity;
        this.animatingIn = animatingIn;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (animatingIn) {
            ResultPageActivity.updateAdView(activity, view);
        }
        ResultPageActivity.updateSlideAnimating(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
