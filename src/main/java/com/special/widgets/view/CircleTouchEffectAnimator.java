/*
 * ViewAnimator with a touch effect provided by an AnimatedTouchHelper. The platform click slot
 * holds an internal AnimatorClickListener built around this view, while setOnClickListener and
 * getOnClickListener go through the helper. The helper is resized on each positive size change,
 * draws its effect in onDraw, and sees touch events only after the ViewAnimator has consumed them.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ViewAnimator;

import lib.common.widget.listener.AnimatedTouchHelper;
import lib.common.widget.listener.AnimatorClickListener;
import lib.common.widget.touch.TouchEffectHelper;

/**
 * 带触摸效果的ViewAnimator
 */
public class CircleTouchEffectAnimator extends ViewAnimator {

    public TouchEffectHelper circleHelper = null;

    /* (non-Documentation)
     * @see android.widget.ViewAnimator#ViewAnimator(android.content.Context, android.util.AttributeSet)
     */
    public CircleTouchEffectAnimator(Context context) {
        this(context, null);
    }

    /* (non-Documentation)
     * @see android.widget.ViewAnimator#ViewAnimator(android.content.Context, android.util.AttributeSet)
     */
    public CircleTouchEffectAnimator(Context context, AttributeSet attrs) {
        super(context, attrs);

        // ViewGroups skip onDraw by default; without this line the effect would never be drawn.
        setWillNotDraw(false);

        circleHelper = new AnimatedTouchHelper(this, this, true);
        circleHelper.setDurations(180, 100, 600, 350);
        super.setOnClickListener(new AnimatorClickListener(this));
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
            // Height is passed before width; zero sizes are skipped.
            circleHelper.setSize(h, w);
        }
    }

    /* (non-Documentation)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // onDraw runs before the children are drawn, so the effect lands over this view's own
        // content but under its children.
        circleHelper.drawEffect(canvas);
    }

    /* (non-Documentation)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // super.setOnClickListener in the constructor makes the view clickable, so
        // View.onTouchEvent returns true for its events and the helper receives them. Events that
        // are not consumed never reach the helper.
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
        // The listener goes to the helper, not to super, so the internal listener keeps the
        // platform slot.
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
