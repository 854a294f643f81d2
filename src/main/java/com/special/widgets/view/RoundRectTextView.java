/*
 * A TextView that paints a pill-shaped orange gradient behind its text. onDraw paints the
 * background before the text. The gradient and corner radius are built once, on the first draw,
 * from the height at that moment, so later height changes do not update them. The constructors set
 * 8dp horizontal and 3dp vertical padding and a transparent background.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import lib.ui.common.util.DensityUtil;

/**
 * 圆角矩形背景的TextView
 */
public final class RoundRectTextView extends AppCompatTextView {

    public boolean gradientReady;
    public Paint gradientPaint;
    public int cornerRadius;

    public RoundRectTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPadding();
    }

    public RoundRectTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPadding();
    }

    public RoundRectTextView(Context context) {
        super(context);
        initPadding();
    }

    public final void drawRoundBackground(Canvas canvas) {
        initGradient();
        int width = getWidth();
        int height = getHeight();
        RectF rectf = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectf, cornerRadius, cornerRadius, gradientPaint);
    }

    /**
     * The radius is half the height, so the ends are semicircles. Example: height 40 gives radius
     * 20 and a vertical gradient from 0 to 40.
     */
    public final void initGradient() {
        if (!gradientReady) {
            gradientReady = true;
            cornerRadius = getHeight() / 2;
            gradientPaint = new Paint();
            gradientPaint.setAntiAlias(true);
            LinearGradient gradient = new LinearGradient(0, 0, 0,
                    cornerRadius * 2, 0xFFEC6536, 0xFFE94618, Shader.TileMode.CLAMP);
            gradientPaint.setShader(gradient);
        }
    }

    public final void initPadding() {
        int h = DensityUtil.dp2px(getContext(), 8f);
        int v = DensityUtil.dp2px(getContext(), 3f);
        setPadding(h, v, h, v);
        setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onDraw(Canvas canvas) {
        drawRoundBackground(canvas);
        super.onDraw(canvas);
    }
}
