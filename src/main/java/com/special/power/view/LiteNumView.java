/*
 * Draws the number text and the small corner text in onDraw from two paints, both white by
 * default. Each setter changes a field or a paint and then calls invalidate, so the next draw
 * picks up the change. Sizes are given in sp and turned into pixels with the display metrics.
 */
package com.special.power.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * A number drawn large and centred, with a small text (such as "%") at its top right.
 */
public class LiteNumView extends View {
    public Paint numPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint rightTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public String number = "0";
    public String rightTopText = "";

    public LiteNumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        numPaint.setColor(Color.WHITE);
        rightTopPaint.setColor(Color.WHITE);
        setNumFontSize(60.0f);
        setRightTopFontSize(22.0f);
    }

    /** Size in sp. */
    public void setNumFontSize(float size) {
        numPaint.setTextSize(toPx(size));
        invalidate();
    }

    /** Size in sp. */
    public void setRightTopFontSize(float size) {
        rightTopPaint.setTextSize(toPx(size));
        invalidate();
    }

    public void setRightTopText(String text) {
        rightTopText = text;
        invalidate();
    }

    public void setNumber(int value) {
        number = String.valueOf(value);
        invalidate();
    }

    /**
     * Scales by the user's font size setting as well as density, because it uses the sp unit.
     */
    public final float toPx(float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
    }

    @Override
    public void onDraw(Canvas canvas) {
        float numWidth = numPaint.measureText(number);
        // Centres the number and the corner text as one block; for example, a width of 300 with
        // text widths 100 and 20 starts the number at x 90.
        float x = (getWidth() - numWidth - rightTopPaint.measureText(rightTopText)) / 2;
        // ascent is negative, so this puts the middle of the number's ascent-to-descent box at the
        // view's middle; height 200 with ascent -56 and descent 15 gives a baseline of (200 + 56 -
        // 15) / 2 = 120.5.
        float baseline = (getHeight() - numPaint.ascent() - numPaint.descent()) / 2;
        canvas.drawText(number, x, baseline, numPaint);
        // Starts the corner text where the number ends, and lowers its baseline so that its ascent
        // line meets the number's ascent line, aligning the tops of the two texts.
        canvas.drawText(rightTopText, x + numWidth, baseline + numPaint.ascent() - rightTopPaint.ascent(), rightTopPaint);
    }
}
