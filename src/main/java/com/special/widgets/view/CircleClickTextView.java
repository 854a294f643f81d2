/*
 * Text view whose press effect and click handling go through a ScanListener. The platform click
 * slot holds an internal ViewClickListener built around this view, while callers' click and touch
 * listeners are handed to the helper. Every touch reaches the helper before TextView processes it,
 * and the effect is painted beneath the text.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import lib.common.widget.listener.ViewClickListener;
import lib.common.widget.touch.ScanListener;

/**
 * 可设置点击效果的文本
 */
public class CircleClickTextView extends AppCompatTextView {

    public ScanListener helper = null;

    /* (non-Documentation)
     * @see android.widget.TextView#TextView(android.content.Context, android.util.AttributeSet)
     */
    public CircleClickTextView(Context context) {
        // Delegating means every instance builds and configures the helper.
        this(context, null);
    }

    /* (non-Documentation)
     * @see android.widget.TextView#TextView(android.content.Context, android.util.AttributeSet)
     */
    public CircleClickTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        helper = new ScanListener(this);
        helper.setDurations(180, 100, 600, 350);
        super.setOnClickListener(new ViewClickListener(this));
    }

    /* (non-Documentation)
     * @see android.widget.TextView#onSizeChanged(int, int, int, int)
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Height is passed first. Zero sizes are skipped, so the helper keeps its previous size.
        if (h > 0 && w > 0 && helper != null) {
            helper.setSize(h, w);
        }
    }

    /* (non-Documentation)
     * @see android.view.View#onDraw(android.graphics.Canvas)
     */
    @Override
    public void onDraw(Canvas canvas) {
        // Drawn before the text so the text sits above the effect.
        helper.drawEffect(canvas);
        super.onDraw(canvas);
    }

    /* (non-Documentation)
     * @see android.view.View#onTouchEvent(android.view.MotionEvent)
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        helper.onTouch(event);
        return super.onTouchEvent(event);
    }

    /* (non-Documentation)
     * @see android.view.View#setOnClickListener(android.view.View.OnClickListener)
     */
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // Not passed to super, so the platform click slot keeps the internal listener set in the
        // constructor.
        helper.setOnClickListener(l);
    }

    /* (non-Documentation)
     * @see android.view.View#setOnTouchListener(android.view.View.OnTouchListener)
     */
    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        helper.setOnTouchListener(l);
    }
}
