/*
 * Clears the result page's upward-animation flag: when the animation ends it calls
 * ResultPageActivity.updateUpAnimating with false, while start and repeat do nothing. The listener
 * holds only the activity and keeps no state of its own.
 */
package com.core.result.page;

import android.view.animation.Animation;

import com.special.result.ui.ResultPageActivity;

/** The content has been pushed up: ads may show again on resume. */
public class UpAnimationListener implements Animation.AnimationListener {
    private final ResultPageActivity activity;

    public UpAnimationListener(ResultPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        ResultPageActivity.updateUpAnimating(activity, false);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
