/*
 * Guide overlay that dims the screen and cuts an oval hole sized from one or two target views. It
 * draws a highlight bitmap over the hole, then below it a tip bitmap, centred text and a centred
 * rounded button. The constructor registers a global layout listener built from this view, and
 * static helpers fill the bitmaps and texts. createHoleBitmap also fixes highlightRect, from which
 * the rest of the layout hangs. onDraw stays blank until all four bitmaps exist. A release
 * anywhere reports click 1, hides the view and recycles the bitmaps.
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
import common.lib.home.guide.HighLineLayoutListener;

public class HighLineView extends View {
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
    public Paint buttonPaint;
    public HighLightCallbacks.ClickCallback clickListener;

    public ViewTreeObserver.OnGlobalLayoutListener layoutListener = new HighLineLayoutListener(this);

    public HighLineView(Context context, View[] targetViews, HighLightCallbacks.ClickCallback clickListener) {
        super(context);
        this.targetViews = targetViews;
        this.clickListener = clickListener;
        maskPaint = new Paint();
        tipPaint = new Paint();
        tipPaint.setColor(Color.WHITE);
        // Centre alignment makes drawText's x the middle of the text; this paint also draws the
        // button label.
        tipPaint.setTextAlign(Paint.Align.CENTER);
        tipPaint.setTypeface(Typeface.DEFAULT_BOLD);
        tipPaint.setTextSize(DensityUtils.dp2px(getContext(),15));

        buttonPaint = new Paint();
        buttonPaint.setColor(0xff66c844);
        buttonPaint.setAntiAlias(true);
        buttonPaint.setTypeface(Typeface.DEFAULT);



        getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 镂空效果：禁用硬件加速
        if (targetViews == null || targetViews.length <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }

        // Nothing, including the dim, is drawn until all four bitmaps are supplied. highlightRect
        // must already be set by createHoleBitmap.
        if (dimBitmap == null || holeBitmap == null || highlightBitmap == null || tipBitmap == null) {
            return;
        }

        // The saveLayer keeps DST_OUT limited to the dim and hole layers.
        setLayerType(LAYER_TYPE_SOFTWARE, null);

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
        float padding = DensityUtils.dp2px(getContext(),7);
        // Stretches the highlight over the hole grown by 7dp per side, so it frames the oval with
        // a margin.
        RectF dst = new RectF(highlightRect.left-padding,highlightRect.top-padding,highlightRect.right+padding,highlightRect.bottom+padding);
        canvas.drawBitmap(highlightBitmap, null, dst, maskPaint);

        // 绘制提示文字和图标
        float centerX = getWidth() / 2;
        // centerX is half the width, computed by integer division. The tip bitmap's left edge sits
        // there at its own pixel size, 5dp below the highlight.
        RectF tipDst = new RectF(centerX,dst.bottom+DensityUtils.dp2px(getContext(),5),centerX+tipBitmap.getWidth(),dst.bottom+tipBitmap.getHeight()+DensityUtils.dp2px(getContext(),5));
        canvas.drawBitmap(tipBitmap, null, tipDst, maskPaint);
        //绘制文字
        Paint.FontMetrics fontMetrics = tipPaint.getFontMetrics();
        // The text is centred on the view; subtracting the negative FontMetrics.top puts the glyph
        // tops 3dp below the tip bitmap.
        canvas.drawText(tipText, centerX,tipDst.bottom-fontMetrics.top + DensityUtils.dp2px(getContext(),3), tipPaint);

        //绘制按钮
        float buttonTop = tipDst.bottom+(fontMetrics.bottom - fontMetrics.top + DensityUtils.dp2px(getContext(),3));
        // The button is 100dp wide, centred horizontally, and 38dp tall, starting 18dp below the
        // text line; 19dp corners give fully rounded ends.
        RectF buttonRect = new RectF(centerX - DensityUtils.dp2px(getContext(),50),buttonTop+DensityUtils.dp2px(getContext(),18),centerX + DensityUtils.dp2px(getContext(),50),buttonTop+ DensityUtils.dp2px(getContext(),56));
        canvas.drawRoundRect(buttonRect,DensityUtils.dp2px(getContext(),19),DensityUtils.dp2px(getContext(),19),buttonPaint);
        //绘制按钮文字
        Paint.FontMetrics fontMetricsButton = tipPaint.getFontMetrics();
        // Baseline offset that centres the label vertically in the button, measured with the same
        // centre-aligned paint as the tip text.
        float distance = (fontMetricsButton.bottom - fontMetricsButton.top) / 2 - fontMetricsButton.bottom;
        canvas.drawText(buttonText,buttonRect.centerX(),buttonRect.centerY()+distance,tipPaint);




        // Writes the layer with the cut-out dim back to the view's canvas; it pairs with the
        // saveLayer above.
        canvas.restoreToCount(layId);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Any release dismisses the guide and reports 1, where HighLineItemView reports 0.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (clickListener != null) {
                clickListener.onClick(1);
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
        // Consuming every event keeps the gesture, so the UP arrives, and stops touches reaching
        // views under the overlay.
        return true;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses are not consumed, so they continue to other handlers.
        return false;
    }

    public void setOnHighLightClick(HighLightCallbacks.ClickCallback clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Static accessors that write or read one field of the given view and return the value,
     * letting the overlay be filled in from outside.
     */
    public static Bitmap setHighlightBitmap(
            HighLineView v, Bitmap b) {
        return v.highlightBitmap = b;
    }

    public static View[] getTargetViews(HighLineView v) {
        return v.targetViews;
    }

    /**
     * The factories size their bitmap to this view, so they need a laid-out view:
     * Bitmap.createBitmap throws for a zero width or height.
     */
    public static Bitmap newHoleBitmap(HighLineView v,
                                            View[] targetViews) {
        return v.createHoleBitmap(targetViews);
    }

    public static Bitmap newDimBitmap(HighLineView v) {
        return v.createDimBitmap();
    }

    public static Bitmap setDimBitmap(
            HighLineView v, Bitmap dimBitmap) {
        return v.dimBitmap = dimBitmap;
    }

    public static Bitmap setHoleBitmap(
            HighLineView v, Bitmap holeBitmap) {
        return v.holeBitmap = holeBitmap;
    }

    public static String setTipText(
            HighLineView v, String s) {
        return v.tipText = s;
    }
    public static Bitmap setTipBitmap(
            HighLineView v, Bitmap tipBitmap) {
        return v.tipBitmap = tipBitmap;
    }

    public static String setButtonText(
            HighLineView v, String s) {
        return v.buttonText = s;
    }

    public static ViewTreeObserver.OnGlobalLayoutListener getLayoutListener(HighLineView v) {
        return v.layoutListener;
    }

    public final Bitmap createHoleBitmap(View[] views) {
        // A missing view becomes null. With an empty array highlightBounds stays all zero, so the
        // oval is empty and no hole is cut.
        View v1 = views.length >= 1 ? views[0] : null;
        View v2 = views.length >= 2 ? views[1] : null;
        Bitmap bm = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(bm);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        int[] location = new int[2];


        highlightBounds = new int[4];

        if(v1 != null){
            // 第一个 view
            v1.getLocationInWindow(location);
            //绝对坐标
            int[] windowLocation = new int[2];
            getLocationInWindow(windowLocation);
            Rect rect1 = new Rect();
            v1.getLocalVisibleRect(rect1);

            // With two views the circle's diameter is 90% of the second view's height, with its
            // halves truncated to int. It is centred horizontally on the first view's visible
            // middle and vertically v2H/2 below the second view's top. E.g. v1 at window x 100
            // with visible right 200, and v2 at window y 500 and 100 tall, with the overlay at
            // window y 60, give half-side 45, centre 200,545 and bounds 155,440,245,530.
            if (v2 != null) {
                double v2H = v2.getHeight();
                v2H = v2H*0.9;
                // 第二个 view
                int[] location2 = new int[2];
                v2.getLocationInWindow(location2);
                int centerX = location[0]+ rect1.right / 2;
                int centerY = location2[1] + (int)v2H / 2 ;
                highlightBounds[0] = centerX - (int) v2H / 2;
                highlightBounds[1] = centerY- (int) v2H / 2 - windowLocation[1] ;
                highlightBounds[2] = centerX + (int) v2H / 2;
                highlightBounds[3] = centerY + (int) v2H / 2 - windowLocation[1];

            } else {
                // 第一个 view
                int centerX = location[0]+ rect1.right / 2;
                int centerY = location[1]+ rect1.bottom / 2 ;
                int offset = DensityUtils.dp2px(getContext(),18);
                highlightBounds[0] = centerX - rect1.bottom / 2 + offset;
                highlightBounds[1] = centerY - rect1.bottom / 2 - windowLocation[1] + offset;
                highlightBounds[2] = centerX + rect1.bottom / 2 - offset;
                highlightBounds[3] = centerY + rect1.bottom / 2 - windowLocation[1] - offset;
            }

        }
        // Only the vertical bounds were shifted into overlay space; x values remain window
        // coordinates. DST_OUT removes the dim under this opaque white oval.
        highlightRect = new RectF(highlightBounds[0] , highlightBounds[1] , highlightBounds[2], highlightBounds[3]);
        canvas.drawOval(highlightRect,paint);
        return bm;
    }

    public final Bitmap createDimBitmap() {
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // Alpha 0x99 over black gives a semi-transparent dim across the whole view.
        paint.setColor(0x99000000);
        canvas.drawRect(new Rect(0, 0, getWidth(), getHeight()), paint);

        return bitmap;
    }
}
