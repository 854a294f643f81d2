package com.special.widgets.view.result;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ViewAnimator;

/** The result card's circle: shows the icon before the result, then flips to the one after. */
public class CmViewAnimator extends ViewAnimator {

    public CmViewAnimator(Context context) {
        super(context);
    }

    public CmViewAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
