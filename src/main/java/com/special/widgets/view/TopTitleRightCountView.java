package com.special.widgets.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The area at the right of a feature screen's title bar.
 */
public class TopTitleRightCountView extends LinearLayout {
    public TopTitleRightCountView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
