/*
 * Mirrors each animated value onto the scanning page's progress bar. On the frame that reaches
 * this animator's target, it moves to the result page if the target is at least 100, the scan step
 * is at least 4 and the page is initialized.
 */
package com.special.junk.ui;

import android.animation.ValueAnimator;

import com.special.clean.fragment.CleanScaningFragment;

/** Moves the scan's progress bar; when the fourth step reaches 100 the result page follows. */
public class ProgressAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final CleanScaningFragment fragment;
    private final int target;

    public ProgressAnimListener(CleanScaningFragment fragment, int target) {
        this.fragment = fragment;
        this.target = target;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        int value = (Integer) animation.getAnimatedValue();
        fragment.progressBar.setProgress(value);
        // Animators with a target below 100 never trigger the move, whatever the step.
        if (value == target && target >= 100 && CleanScaningFragment.getScanStep(fragment) >= 4 && fragment.initialized) {
            CleanScaningFragment.callGoToShowFragment(fragment);
        }
    }
}
