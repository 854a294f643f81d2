/*
 * RelativeLayout with a touch effect provided by a LayoutTouchHelper. An internal
 * LayoutClickListener built around this layout fills the platform click slot; callers' listeners
 * are stored in and read from the helper. The helper is resized on each positive size change,
 * paints in onDraw, and receives a touch event only when the layout's own handling has consumed
 * it.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import lib.common.widget.listener.LayoutClickListener;
import lib.common.widget.listener.LayoutTouchHelper;
import lib.common.widget.touch.TouchEffectHelper;

/**
 * 带触摸效果的RelativeLayout
 */
public class CircleTouchEffectLayout extends RelativeLayout {

    public TouchEffectHelper circleHelper = null;

    /* (non-Documentation)
     * @see android.widget.RelativeLayout#RelativeLayout(android.content.Context, android.util.AttributeSet)
     */
    public CircleTouchEffectLayout(Context context) {
        this(context, null);
    }

    /* (non-Documentation)
     * @see android.widget.RelativeLayout#RelativeLayout(android.content.Context, android.util.AttributeSet)
     */
    public CircleTouchEffectLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Layouts do not call onDraw unless this flag is cleared, and the effect is painted there.
        setWillNotDraw(false);

        circleHelper = new LayoutTouchHelper(this, this, true);

        circleHelper.setDurations(180, 100, 600, 350);

        super.setOnClickListener(new LayoutClickListener(this));


    }
    /* (non-Documentation)
     * @see android.view.ViewGroup#onInterceptTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return super.onInterceptTouchEvent(event);
    }
    /* (non-Documentation)
     * @see android.view.View#onSizeChanged(int, int, int, int)
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0 && w > 0 && circleHelper != null) {
            // Height goes first; zero sizes leave the helper at its previous size.
            circleHelper.setSize(h, w);
        }
    }

    /* (non-Documentation)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Painted after the layout's own drawing but before dispatchDraw draws the children, so
        // child views cover the effect.
        circleHelper.drawEffect(canvas);
    }

    /* (non-Documentation)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The internal click listener set in the constructor makes the layout clickable, so super
        // reports events as consumed and forwards them here; an event super declines is never
        // shown to the helper.
        boolean sa = super.onTouchEvent(event);
        if(sa){
            circleHelper.onTouch(event);
        }
        return sa;
    }

    /* (non-Documentation)
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Kept in the helper, so the platform slot still holds the internal LayoutClickListener.
        circleHelper.setOnClickListener(l);
    }

    public void onTouchProgress(float progress) {

    }

    /**
     * Get animated helper.
     */
    public TouchEffectHelper getCircleHelper() {
        return circleHelper;
    }

    /**
     * Get this view's click listener.
     */
    public View.OnClickListener getOnClickListener() {
        return circleHelper.getClickListener();
    }
}
