/*
 * Full-screen guide overlay that dims everything and cuts a rounded-rectangle hole around the
 * first target view. Over the hole it draws a highlight bitmap, then a tip bitmap with text
 * beneath it and a rounded button with a label. The constructor registers a global layout listener
 * built from this view. The static helpers fill the dim, hole, highlight and tip bitmaps and both
 * texts, and onDraw shows nothing until all four bitmaps are set. createHoleBitmap also fixes
 * highlightRect, which the rest of the layout is measured from. A release anywhere reports click
 * 0, hides the overlay and recycles the bitmaps.
 */
package com.special.home.guide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import lib.common.util.DensityUtils;
import common.lib.home.guide.HighLightCallbacks;
import common.lib.home.guide.HighLineItemLayoutListener;

public class HighLineItemView extends View {
    public Paint maskPaint;
    public Bitmap highlightBitmap;
    public Bitmap holeBitmap;
    public Paint tipPaint;
    public Bitmap dimBitmap;
    public String tipText;
    public Bitmap tipBitmap;
    public View[] targetViews;
    public int[] highlightBounds;
    public RectF highlightRect;
    public String buttonText;
    public Paint buttonTextPaint;
    public Paint buttonPaint;
    public HighLightCallbacks.ClickCallback clickListener;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new HighLineItemLayoutListener(this);

    public HighLineItemView(Context context, View[] targetViews, HighLightCallbacks.ClickCallback clickListener) {
        super(context);
        this.targetViews = targetViews;
        this.clickListener = clickListener;
        maskPaint = new Paint();
        tipPaint = new Paint();
        tipPaint.setColor(Color.WHITE);
        tipPaint.setTypeface(Typeface.DEFAULT_BOLD);
        tipPaint.setTextSize(DensityUtils.dp2px(getContext(),15));

        buttonTextPaint = new Paint();
        buttonTextPaint.setColor(Color.WHITE);
        buttonTextPaint.setTextAlign(Paint.Align.CENTER);
        buttonTextPaint.setTypeface(Typeface.DEFAULT_BOLD);
        buttonTextPaint.setTextSize(DensityUtils.dp2px(getContext(),15));

        buttonPaint = new Paint();
        buttonPaint.setColor(0xff66c844);
        buttonPaint.setAntiAlias(true);
        buttonPaint.setTypeface(Typeface.DEFAULT);

        // Fixed horizontal pixel offsets for the tip bitmap (118dp), the tip text (29dp) and the
        // button's left edge (69dp). Only the vertical layout follows the target view.
        tipX = DensityUtils.dp2px(getContext(),118);
        tipTextX = DensityUtils.dp2px(getContext(),29);
        buttonX = DensityUtils.dp2px(getContext(),69);

        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 镂空效果：禁用硬件加速
        if (targetViews == null || targetViews.length <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // All four bitmaps are required, so until they are supplied the overlay draws nothing at
        // all, not even the dim. highlightRect is assigned only in createHoleBitmap, so that must
        // have run before a draw gets past this point.
        if (dimBitmap == null || holeBitmap == null || highlightBitmap == null || tipBitmap == null) {
            return;
        }

        // Runs on every draw. The saveLayer below isolates compositing, so DST_OUT combines the
        // hole only with the dim layer, not with what lies beneath the view.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

        // DST_OUT clears the dim wherever the hole bitmap is opaque. Because the dim covers the
        // whole layer, the hole's own white never shows.
        final int layId = canvas.saveLayer(0, 0, getWidth(), getHeight(), null,
                Canvas.ALL_SAVE_FLAG);

        // 先绘制遮罩
        canvas.drawBitmap(dimBitmap, 0, 0, maskPaint);
        // 设置 Xfermode 为 DST_OUT
        maskPaint.setXfermode(new PorterDuffXfermode(
                PorterDuff.Mode.DST_OUT));
        // 绘制镂空图层
        canvas.drawBitmap(holeBitmap, 0, 0, maskPaint);
        // 清除 Xfermode
        maskPaint.setXfermode(null);


        // 绘制高亮图
        float padding = DensityUtils.dp2px(getContext(),4);
        // Stretches the highlight bitmap over the hole bounds grown by 4dp per side; e.g. a hole
        // of 40,240,240,320 at 3x density (12px) becomes 28,228,252,332.
        RectF dst = new RectF(highlightRect.left-padding,highlightRect.top-padding,highlightRect.right+padding,highlightRect.bottom+padding);
        canvas.drawBitmap(highlightBitmap, null, dst, maskPaint);

        // 绘制提示文字和图标
        int centerX = getWidth() / 2;
        // The tip bitmap keeps its own pixel size, with its left edge at tipX and its top 5dp
        // below the stretched highlight.
        RectF tipDst = new RectF(tipX,dst.bottom+DensityUtils.dp2px(getContext(),5),tipX+tipBitmap.getWidth(),dst.bottom+tipBitmap.getHeight()+DensityUtils.dp2px(getContext(),5));
        canvas.drawBitmap(tipBitmap, null, tipDst, maskPaint);
        //绘制文字
        Paint.FontMetrics fontMetrics = tipPaint.getFontMetrics();
        // FontMetrics.top is negative, so subtracting it moves the baseline down far enough that
        // the tallest glyphs start 3dp below the tip bitmap.
        canvas.drawText(tipText, tipTextX,tipDst.bottom-fontMetrics.top + DensityUtils.dp2px(getContext(),3), tipPaint);

        //绘制按钮
        float buttonTop = tipDst.bottom+(fontMetrics.bottom -fontMetrics.top + DensityUtils.dp2px(getContext(),3));
        // buttonTop sits one text line plus 3dp below the tip. The button starts 18dp lower and
        // spans 100dp by 38dp; its 19dp corner radius is half its height, giving fully rounded
        // ends.
        RectF buttonRect = new RectF(buttonX,buttonTop+DensityUtils.dp2px(getContext(),18),buttonX+DensityUtils.dp2px(getContext(),100),buttonTop+ DensityUtils.dp2px(getContext(),56));
        canvas.drawRoundRect(buttonRect,DensityUtils.dp2px(getContext(),19),DensityUtils.dp2px(getContext(),19),buttonPaint);
        //绘制按钮文字
        Paint.FontMetrics fontMetricsButton = buttonTextPaint.getFontMetrics();
        // Distance from the vertical centre to the baseline that centres the text box; e.g. top
        // -16 and bottom 4 give 20/2 - 4 = 6, so glyphs span centre-10 to centre+10.
        float distance = (fontMetricsButton.bottom - fontMetricsButton.top) / 2 - fontMetricsButton.bottom;
        canvas.drawText(buttonText,buttonRect.centerX(),buttonRect.centerY()+distance,buttonTextPaint);




        // Composites the layer, holding the dim with its cut-out, back onto the view's canvas; it
        // pairs with the saveLayer above.
        canvas.restoreToCount(layId);
    }

    public int tipX ;
    public int tipTextX ;
    public int buttonX ;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release, wherever it lands, dismisses the guide. The callback gets 0 here, whereas
        // HighLineView reports 1.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick(0);
            }
            setVisibility(GONE);

            if(highlightBitmap != null){
                highlightBitmap.recycle();
            }
            if(tipBitmap != null){
                tipBitmap.recycle();
            }
            if(holeBitmap != null){
                holeBitmap.recycle();
            }
            if(dimBitmap != null){
                dimBitmap.recycle();
            }
        }
        // Returning true for every event keeps the DOWN, so this view also receives the UP, and no
        // touch reaches views beneath the overlay.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are not consumed here, so they pass on to other handlers.
        return false;
    }

    public void setOnHighLightClick(HighLightCallbacks.ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Static accessors that write or read one field of the given view and return that value, so
     * the overlay can be filled in from outside the class.
     */
    public static Bitmap setHighlightBitmap(
            HighLineItemView v, Bitmap b) {
        return v.highlightBitmap = b;
    }

    public static View[] getTargetViews(HighLineItemView v) {
        return v.targetViews;
    }

    /**
     * Both factories size their bitmap to this view, so they need a laid-out view:
     * Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap newHoleBitmap(HighLineItemView v,
                                            View[] targetViews) {
        return v.createHoleBitmap(targetViews);
    }

    public static Bitmap newDimBitmap(HighLineItemView v) {
        return v.createDimBitmap();
    }

    public static Bitmap setDimBitmap(
            HighLineItemView v, Bitmap dimBitmap) {
        return v.dimBitmap = dimBitmap;
    }

    public static Bitmap setHoleBitmap(
            HighLineItemView v, Bitmap holeBitmap) {
        return v.holeBitmap = holeBitmap;
    }

    public static String setTipText(
            HighLineItemView v, String s) {
        return v.tipText = s;
    }
    public static Bitmap setTipBitmap(
            HighLineItemView v, Bitmap tipBitmap) {
        return v.tipBitmap = tipBitmap;
    }

    public static String setButtonText(
            HighLineItemView v, String s) {
        return v.buttonText = s;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(HighLineItemView v) {
        return v.layoutListener;
    }

    public final Bitmap createHoleBitmap(View[] views) {
        // views must hold at least one element; only the first is highlighted.
        View v1 = views[0];
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        int[] location = new int[2];

        // 第一个 view
        v1.getLocationInWindow(location);
        //绝对坐标
        int[] windowLocation = new int[2];
        getLocationInWindow(windowLocation);
        Rect rect1 = new Rect();
        v1.getLocalVisibleRect(rect1);
        int offset = DensityUtils.dp2px(getContext(),0);
        highlightBounds = new int[4];
        // x stays in window coordinates while y is shifted by this view's window top. E.g. a
        // 200x80 target at window 40,300 with the overlay at window y 60 gives 40,240,240,320.
        highlightBounds[0] = location[0];
        highlightBounds[1] = location[1] - windowLocation[1]+offset;
        highlightBounds[2] = location[0] + v1.getWidth();
        highlightBounds[3] = location[1] + v1.getHeight() - windowLocation[1];
        highlightRect = new RectF(highlightBounds[0] , highlightBounds[1] , highlightBounds[2], highlightBounds[3]);
        int padding = DensityUtils.dp2px(getContext(),6);
        // Opaque white rounded rectangle with 6dp corners; under DST_OUT its full alpha removes
        // the dim completely inside the shape.
        canvas.drawRoundRect(highlightRect,padding,padding,paint);
        return bm;
    }

    public final Bitmap createDimBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x99 over black gives a semi-transparent dim for the whole view, which the hole
        // later cuts through.
        paint.setColor(0x99000000);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);

        return bitmap;
    }
}
