/*
 * Draws a pill-shaped page indicator: one rounded translucent-white strip holding itemCount equal
 * slots, with the selected slot painted over it in opaque white. initPaints converts the dp sizes
 * to pixels once, during construction, and onMeasure and both draw helpers use only those pixel
 * values. setSize changes the slot count and requests a new layout, because the measured width
 * depends on it; setSelectedPos only redraws. With itemCount at 0 nothing is drawn and measuring
 * falls back to the default View behaviour.
 */
package com.special.weather.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import lib.common.util.DensityUtils;

/**
 * 类似ViewPager指示器
 */
public class CircleDotView extends View {
    //圆点的颜色
    public Paint bgPaint; //背景(非选中态)
    public Paint selectedPaint;//选中态
    /**
     * Field initializers run before the constructor body, so initPaints sees these values;
     * changing them later has no effect until initPaints runs again.
     */
    public int dotWidthDp = 9;
    public int dotHeightDp = 4;
    public int cornerRadiusDp = 4;

    public int itemCount;//总数
    public int selectedPos;//选中的位置
    /**
     * Pixel sizes filled in by initPaints; they stay 0 until then.
     */
    public int dotHeightPx = 0;
    public int dotWidthPx = 0;
    public int cornerRadiusPx = 0;

    public CircleDotView(Context context) {
        this(context, null);
    }

    public CircleDotView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDotView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaints();
    }

    public final void initPaints() {
        bgPaint = new Paint();
        bgPaint.setColor(0x4DFFFFFF);
        bgPaint.setStyle(Paint.Style.FILL);
        bgPaint.setAntiAlias(true);

        selectedPaint = new Paint();
        selectedPaint.setColor(0xFFFFFFFF);
        selectedPaint.setStyle(Paint.Style.FILL);
        selectedPaint.setAntiAlias(true);

        dotWidthPx = DensityUtils.dip2px(getContext(), dotWidthDp);
        dotHeightPx = DensityUtils.dip2px(getContext(), dotHeightDp);
        cornerRadiusPx = DensityUtils.dip2px(getContext(), cornerRadiusDp);
    }

    public final void drawBackground(Canvas canvas) {
        // The background covers every slot at once, e.g. 5 items with dotWidthPx 27 give a strip
        // 135 px wide.
        RectF rectF = new RectF(0, 0, dotWidthPx * itemCount, dotHeightPx);
        canvas.drawRoundRect(rectF, cornerRadiusPx, cornerRadiusPx, bgPaint);
    }

    public final void drawSelectedDot(Canvas canvas) {
        if (selectedPos >= 0 && selectedPos <= itemCount) {
            // Slot i spans i*width to (i+1)*width, so position 2 with a 27 px slot is drawn from
            // 54 to 81 px.
            RectF rectF = new RectF(selectedPos * dotWidthPx, 0, ((selectedPos + 1) * dotWidthPx), dotHeightPx);
            canvas.drawRoundRect(rectF, cornerRadiusPx, cornerRadiusPx, selectedPaint);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No items means no background or selection is drawn.
        if (itemCount == 0){
            return;
        }
        drawBackground(canvas);
        drawSelectedDot(canvas);
    }

    /**
     * itemCount为0时使用默认测量，大于0则按item个数计算宽高，一个item宽9dp
     * @param widthMeasureSpec
     * @param heightMeasureSpec
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (itemCount > 0){
            // The measure specs are ignored here: 5 items with a 27 px slot and a 12 px height
            // always measure 135 by 12.
            setMeasuredDimension(itemCount * dotWidthPx, dotHeightPx);
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setSelectedPos(int pos){
        this.selectedPos = pos;
        invalidate();
    }

    public void setSize(int size){
        this.itemCount = size;
        requestLayout();
    }
}
