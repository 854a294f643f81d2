package com.special.junk.ui;

import android.view.View;

import androidx.core.widget.NestedScrollView;

import com.special.clean.fragment.CleanShowFragment;

/** Once the big number scrolls away, the selected size shows in the top bar. */
public class ScrollChangeListener implements NestedScrollView.OnScrollChangeListener {
    private final CleanShowFragment fragment;

    public ScrollChangeListener(CleanShowFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        fragment.topNumberText.setVisibility(scrollY > fragment.numberText.getBottom() ? View.VISIBLE : View.GONE);
    }
}
