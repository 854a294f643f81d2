/*
 * On each frame, passes the animated size to the scanning page and shows the size it returns,
 * split into number and unit.
 */
package com.special.junk.ui;

import android.animation.ValueAnimator;

import com.special.clean.fragment.CleanScaningFragment;
import com.special.junk.util.SizeFormatter;

/** Counts the scanned junk size up on the scanning page, as number and unit. */
public class SizeAnimListener implements ValueAnimator.AnimatorUpdateListener {
    private final CleanScaningFragment fragment;

    public SizeAnimListener(CleanScaningFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The Float is unboxed and then truncated toward zero, so 1023.9 becomes 1023.
        long size = CleanScaningFragment.setDisplaySize(fragment, (long) (float) (Float) animation.getAnimatedValue());
        String[] parts = SizeFormatter.format(size, true).split(" ");
        fragment.garbageNumberView.setText(parts[0]);
        fragment.unitText.setText(parts[1]);
    }
}
