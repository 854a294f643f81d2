/*
 * A RelativeLayout whose clicks and drawing pass through a CircleClickHelper. The constructor
 * installs a DelegateClickListener as the real listener, and the overridden setOnClickListener
 * stores caller listeners in the helper. Handled touch events and nonzero size changes are
 * forwarded to the helper, and it draws over the layout after onDraw.
 */
package com.cmcm.ad.ui.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import lib.adsdk.core.ui.view.widget.CircleClickHelper;
import lib.adsdk.core.ui.view.widget.CircleClickHelperImpl;
import lib.adsdk.core.ui.view.widget.DelegateClickListener;

public class CircleClickRelativeLayout extends RelativeLayout {

    public CircleClickHelper circleHelper = null;

    public CircleClickHelper getCircleHelper() {
        return circleHelper;
    }

    public OnClickListener getOnClickListener() {
        return circleHelper.getOnClickListener();
    }

    public CircleClickRelativeLayout(Context context) {
        this(context, null);
    }

    public CircleClickRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // A ViewGroup skips onDraw by default; this turns it on so the helper's drawing runs.
        setWillNotDraw(false);

        circleHelper = new CircleClickHelperImpl(this, this, true);
        circleHelper.setDurations(180L, 100L, 600L, 350L);

        // Calls super directly because the override would hand the listener to the helper. This
        // also makes the layout clickable, so onTouchEvent returns true.
        super.setOnClickListener(new DelegateClickListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        boolean result = super.onTouchEvent(event);

        // Touches the base class did not consume never reach the helper.
        if (result) {
            circleHelper.onTouchEvent(event);
        }

        return result;
    }

    public void setCornerRadius(float radius) {
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        circleHelper.setOnClickListener(l);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        if (h <= 0 || w <= 0) {
            return;
        }

        if (circleHelper != null) {
            circleHelper.onSizeChanged(h, w);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        circleHelper.draw(canvas);
    }
}
