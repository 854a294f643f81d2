/*
 * A RelativeLayout that turns on its own drawing and creates a ScanListener from its context at
 * construction. It exposes that listener and a dispatch-draw flag as public fields.
 */
package com.cm.content.onews.ui.wave;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import base.ui.card.effect.layer.draw.ScanListener;

/**
 * A card's layout that draws its card layer through a ScanListener.
 */
public class RectClickRelativeLayout extends RelativeLayout {
    public ScanListener scanListener;
    public boolean isDispatchDraw;

    public RectClickRelativeLayout(Context context) {
        this(context, null);
    }

    public RectClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Without this call a ViewGroup skips onDraw, because by default it draws nothing itself.
        setWillNotDraw(false);
        scanListener = new ScanListener(context);
    }

    public void setIsDispatchDraw(boolean isDispatchDraw) {
        this.isDispatchDraw = isDispatchDraw;
    }
}
