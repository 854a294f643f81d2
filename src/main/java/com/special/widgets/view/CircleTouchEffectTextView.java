/*
 * Text view with a press effect from a TouchEffectHelper. The platform click slot holds an
 * internal TextClickListener built around this view, while callers' click and touch listeners go
 * to the helper instead. Every touch event reaches the helper before TextView handles it, and the
 * effect is drawn beneath the text.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import lib.common.widget.listener.TextClickListener;
import lib.common.widget.touch.TouchEffectHelper;

/**
 * 带触摸效果的textview
 */
public class CircleTouchEffectTextView extends AppCompatTextView {

    public TouchEffectHelper circleHelper = null;

    /* (non-Documentation)
     * @see android.widget.TextView#TextView(android.content.Context, android.util.AttributeSet)
     */
    public CircleTouchEffectTextView(Context context) {
        // Delegating means every instance creates and configures the helper.
        this(context, null);
    }

    /* (non-Documentation)
     * @see android.widget.TextView#TextView(android.content.Context, android.util.AttributeSet)
     */
    public CircleTouchEffectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        circleHelper = new TouchEffectHelper(this);
        circleHelper.setDurations(180, 100, 600, 350);
        super.setOnClickListener(new TextClickListener(this));
    }
    /* (non-Documentation)
     * @see android.widget.TextView#onSizeChanged(int, int, int, int)
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (h > 0 && w > 0 && circleHelper != null) {
            // Height is passed before width; zero sizes are ignored, so the helper keeps its last
            // size.
            circleHelper.setSize(h, w);
        }
    }

    /* (non-Documentation)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Painted first so the text appears above the effect.
        circleHelper.drawEffect(canvas);
        super.onDraw(canvas);
    }

    /* (non-Documentation)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The helper sees each event whether or not TextView goes on to consume it.
        circleHelper.onTouch(event);
        return super.onTouchEvent(event);
    }

    /* (non-Documentation)
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        circleHelper.setOnClickListener(l);
    }

    /* (non-Documentation)
     * @see android.view.View#setOnTouchListener(android.view.View.OnTouchListener)
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        // Stored in the helper and not passed to super.
        circleHelper.setOnTouchListener(l);
    }
}
