/*
 * A view that draws a number ending at a point near its horizontal centre, with a unit and an
 * extra text starting at that point and an optional bitmap placed relative to the number. Vertical
 * gradients can shade the number and the unit. Text sizes come from maxTextSize unless set
 * explicitly, and the gradients are rebuilt whenever view height or paint sizes change through
 * setMaxTextSize or onSizeChanged, because they use absolute y coordinates. onDraw computes textX
 * once, and the bitmap, number, unit and extra drawing all read it.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import shared.ui.internal.widget.ShadowTextLayoutListener;

/**
 * <p/>
 * 使用方法：数字和单位可以在同一行显示，也可以分别设置数字和单位字号的大小
 * 1.setNumberTextSize 设置数字字号
 * 2.setUnitTextSize 设置单位字号
 * 3.setNumber 设置数字
 * 4.setUnit 设置单位
 */
public class ShadowText extends View {
    /**
     * Both start null, and drawBitmap draws only when bitmapPaint is non-null.
     */
    public Paint bitmapPaint = null;
    public Bitmap bitmap = null;
    public Paint numberPaint;
    public Paint unitPaint;
    public Paint extraPaint;
    public String number = "";
    public String unit = "";
    public String extra = "";
    public float viewWidth = 0;
    public float viewHeight = 0;
    public float maxTextSize = 0;
    public float baselineOffset = 0;
    public float spacing = 0;
    public Rect textBounds;
    public float bitmapOffsetY;
    public float shadowOffset = 0;

    /**
     * Each flag is set by an explicit size setter and stops setMaxTextSize from overwriting that
     * size.
     */
    public boolean numberSizeSet = false;
    public boolean unitSizeSet = false;
    public boolean extraSizeSet = false;

    public boolean needShader = true;
    /**
     * Paired by index with shaderPositions; LinearGradient needs the two arrays to have the same
     * length, ten each here.
     */
    public int[] shaderColors = new int[]{
            0xC0FFFFFF,
            0x9FFFFFFF,
            0x98FFFFFF,
            0xA5FFFFFF,
            0xB3FFFFFF,
            0xBEFFFFFF,
            0xCCFFFFFF,
            0xD8FFFFFF,
            0xE5FFFFFF,
            0xFFFFFFFF
    };
    public float[] shaderPositions = new float[]{0.0f, 0.05f, 0.3f, 0.4f, 0.5f, 0.6f, 0.7f, 0.8f, 0.9f, 1.0f};

    public ShadowText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /*更新数字的渐变色*/
    public static void refreshNumberShader(ShadowText text) {
        text.updateNumberShader();
    }

    /*更新单位的渐变色*/
    public static void refreshUnitShader(ShadowText text) {
        text.updateUnitShader();
    }

    /*更新"%"的渐变色*/
    public final void updateUnitShader() {
        if (needShader) {
            //%的渐变色
            float unitBaselineOffset = (unitPaint.descent() - unitPaint.ascent()) / 2 - unitPaint.descent();
            Rect unitRect = new Rect();
            unitPaint.getTextBounds("%", 0, 1, unitRect);
            // The gradient runs from the unit's raised baseline up by the height of "%", so the
            // unit is shaded bottom to top.
            LinearGradient shader = new LinearGradient(
                    0,
                    viewHeight / 2 + unitBaselineOffset - maxTextSize / 100 * 22,
                    0,
                    viewHeight / 2 + unitBaselineOffset - maxTextSize / 100 * 22 - unitRect.height(),
                    shaderColors,
                    shaderPositions,
                    Shader.TileMode.CLAMP);
            unitPaint.setShader(shader);
        } else {
            unitPaint.setShader(null);
        }
    }

    public float textX = 0;

    /**
     * 单位的x坐标
     */
    private float getUnitXOffset() {
        if (null != textBounds) {
            numberPaint.getTextBounds("1", 0, 1, textBounds);
        }
        // 显示整体右对齐
        return viewWidth / 2 + numberPaint.measureText(number) / 2.4f + spacing / 2;
    }

    /*画单位*/
    public final void drawUnit(Canvas canvas) {
        if (!TextUtils.isEmpty(unit)) {
            float unitBaselineOffset = (unitPaint.descent() - unitPaint.ascent()) / 2 - unitPaint.descent() - baselineOffset;
            // The unit is lifted by 22% of maxTextSize toward the top of the number: 90 gives 19.8
            // px.
            canvas.drawText(unit, textX, viewHeight / 2 + unitBaselineOffset - maxTextSize / 100 * 22, unitPaint);
        }
    }

    public String getExtra() {
        return extra;
    }

    public String getNumber() {
        return number;
    }

    public String getUnit() {
        return unit;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        textX = getUnitXOffset();
        drawBitmap(canvas);
        drawNumber(canvas);
        drawUnit(canvas);
        drawExtra(canvas);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradients use absolute y from viewHeight, so they are rebuilt here.
        viewWidth = w;
        viewHeight = h;
        updateNumberShader();
        updateUnitShader();
    }

    public void setColors(int[] shaderColors) {
        // The shaders are not rebuilt here; new colours take effect on the next size change,
        // setMaxTextSize or setNeedShader.
        this.shaderColors = shaderColors;
    }

    public void setExtra(String extra) {
        this.extra = extra;
        invalidate();
    }

    public void setExtraTextSize(int textSize) {
        extraSizeSet = true;
        // Neither redraws nor rebuilds a shader, so it should be called before setMaxTextSize or a
        // size change.
        extraPaint.setTextSize(textSize);
    }

    public void setHeight(float viewHeight) {
        // Stored without a redraw; the next onSizeChanged overwrites it.
        this.viewHeight = viewHeight;
    }

    /**
     * Example: 90 gives number 90, unit 30 and extra 18 for any size not already set explicitly.
     */
    public void setMaxTextSize(int maxTextSize) {
        this.maxTextSize = maxTextSize;
        if (!numberSizeSet) {
            numberPaint.setTextSize(this.maxTextSize);
        }
        if (!unitSizeSet) {
            unitPaint.setTextSize(this.maxTextSize / 3.0f);
        }
        if (!extraSizeSet) {
            extraPaint.setTextSize(this.maxTextSize / 5.0f);
        }
        textBounds = new Rect();
        numberPaint.getTextBounds("1", 0, 1, textBounds);
        updateNumberShader();
        updateUnitShader();
        invalidate();
    }

    public void setNeedShader(boolean needShader) {
        this.needShader = needShader;
        updateUnitShader();
        updateNumberShader();
    }

    public void setNumber(String number) {
        this.number = number;
        invalidate();
    }

    public void setNumberTextSize(int textSize) {
        numberSizeSet = true;
        numberPaint.setTextSize(textSize);
    }

    /**
     * Changes the text without requesting a redraw, leaving the caller to invalidate later.
     */
    public void setNumberWithOutInvalidate(String number) {
        this.number = number;
    }

    public void setUnit(String unit) {
        this.unit = unit;
        invalidate();
    }

    public void setUnitTextSize(int textSize) {
        unitSizeSet = true;
        unitPaint.setTextSize(textSize);
    }

    public void setUnitWithOutInvalidate(String unit) {
        this.unit = unit;
    }

    /*初始化画笔*/
    public final void initPaints() {
        // Both typefaces are loaded from assets at construction, before any size is known.
        Typeface fontFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/cm_main_percent.ttf");
        Typeface unitFace = Typeface.createFromAsset(getContext().getAssets(), "fonts/unit.ttf");

        numberPaint = new Paint();
        numberPaint.setColor(Color.WHITE);
        numberPaint.setAntiAlias(true);
        numberPaint.setTypeface(fontFace);

        unitPaint = new Paint();
        unitPaint.setColor(Color.WHITE);
        unitPaint.setAntiAlias(true);
        unitPaint.setTypeface(unitFace);

        extraPaint = new Paint();
        extraPaint.setColor(0xFFADBBD9);
        extraPaint.setAntiAlias(true);

        getViewTreeObserver().addOnGlobalLayoutListener(new ShadowTextLayoutListener(this));
    }

    /*更新number的渐变色*/
    public final void updateNumberShader() {
        if (needShader) {
            // Same centring as the unit; the gradient spans the height of "1" upward from the
            // number's baseline.
            float baselineOffset = (numberPaint.descent() - numberPaint.ascent()) / 2 - numberPaint.descent();
            Rect rect = new Rect();
            numberPaint.getTextBounds("1", 0, 1, rect);
            LinearGradient shader = new LinearGradient(0, viewHeight / 2 + baselineOffset, 0,
                    viewHeight / 2 + baselineOffset - rect.height(), shaderColors, shaderPositions, Shader.TileMode.CLAMP);
            numberPaint.setShader(shader);
        } else {
            numberPaint.setShader(null);
        }

    }

    /*画图片*/
    public final void drawBitmap(Canvas canvas) {
        if (null != bitmapPaint && !TextUtils.isEmpty(number)) {
            float numberLeft = numberPaint.measureText(number);
            // The bitmap's left edge sits spacing pixels left of where the number starts.
            float offsetX = textX - numberLeft - spacing;
            int bitmapHeight = bitmap.getHeight();
            float heightOffset = (bitmapHeight / 2);
            // The bitmap is centred on the view's middle, then raised by baselineOffset and
            // bitmapOffsetY.
            float offsetY = viewHeight / 2 - heightOffset - baselineOffset - bitmapOffsetY;
            canvas.drawBitmap(bitmap, offsetX, offsetY, bitmapPaint);
        }
    }

    /*画数字*/
    public final void drawNumber(Canvas canvas) {
        if (!TextUtils.isEmpty(number)) {
            float numberBaselineOffset = (numberPaint.descent() - numberPaint.ascent()) / 2 - numberPaint.descent() - baselineOffset;
            float numberLeft = numberPaint.measureText(number);
            // Subtracting the measured width makes the number end exactly at textX.
            float offsetX = textX - numberLeft;
            float offsetY = viewHeight / 2 + numberBaselineOffset;
            canvas.drawText(number, offsetX, offsetY, numberPaint);
        }
    }

    /*画extra text*/
    public final void drawExtra(Canvas canvas) {
        if (!TextUtils.isEmpty(extra)) {
            float unitBaselineOffset = (extraPaint.descent() - extraPaint.ascent()) / 2 - extraPaint.descent() - baselineOffset;
            // The extra text is dropped below the centred baseline by maxTextSize × 11/36: 90
            // gives 27.5 px.
            canvas.drawText(extra, textX, viewHeight / 2 + unitBaselineOffset + maxTextSize * 11 / 36, extraPaint);
        }
    }
}
