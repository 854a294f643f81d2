package com.special.home.card.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The layout of the home header's content.
 */
public class MainPageAutoScaleLayout extends LinearLayout {
    public MainPageAutoScaleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
