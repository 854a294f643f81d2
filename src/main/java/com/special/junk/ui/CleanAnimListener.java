/*
 * On each frame, shows the falling size on the cleaning page. When the size reaches zero, it
 * records the clean's total and selected sizes once.
 */
package com.special.junk.ui;

import android.animation.ValueAnimator;

import com.special.clean.fragment.CleaningFragment;
import com.special.junk.util.SizeFormatter;

/** Counts the cleaned size down; at zero the clean's figures are saved and the result opens. */
public class CleanAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final CleaningFragment fragment;
    private final long total;
    private final long select;

    public CleanAnimListener(CleaningFragment fragment, long total, long select) {
        this.fragment = fragment;
        this.total = total;
        this.select = select;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        // SizeFormatter's text is split at its space into the number view and the unit view.
        String[] parts = SizeFormatter.format((long) value, true).split(" ");
        fragment.numberText.setText(parts[0]);
        fragment.unitText.setText(parts[1]);
        if (value <= 0f && !CleaningFragment.isCleanDone(fragment) && fragment.isAdded()) {
            // The flag is set before recording so that later frames at zero do not record again.
            // The isAdded check skips a page that is no longer attached.
            fragment.cleanDone = true;
            CleaningFragment.callRecordCleanStats(fragment, total, select);
        }
    }
}
