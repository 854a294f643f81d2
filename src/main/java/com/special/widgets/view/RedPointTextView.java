/*
 * A text view that, after its normal drawing, overlays extra marks: a red rounded badge with text;
 * a message-box bitmap with a flag bitmap at its corner; or, with no message box, the flag at the
 * top-right of the top compound drawable. Every overlay position is a fraction of the view's size
 * or is derived from the text and drawable sizes. On each layout, adjustTextPadding recomputes the
 * top padding so the top drawable, the gap and one line of text are centred vertically. The
 * setters store state and invalidate so onDraw repaints.
 */
package com.special.widgets.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;

import androidx.annotation.Nullable;

import lib.common.util.DensityUtils;

/**
* 带红点角标的textView
**/
public class RedPointTextView extends CircleClickTextView {
    public Paint bitmapPaint = new Paint(); //画图片
    public Paint textPaint = new Paint();   //画文字
    public Paint cornerPaint = new Paint();   //画圆角矩形

    /**
     * Inputs of the last padding pass; adjustTextPadding returns early when both are unchanged, so
     * repeated layouts do not reset the padding.
     */
    public int lastHeight;
    public Drawable lastTopDrawable;
    /**
     * Must be a BitmapDrawable; setFlagDrawable casts to it.
     */
    public BitmapDrawable flagDrawable = null; //标识
    public BitmapDrawable msgBoxDrawable = null;//消息背景
    /**
     * 4dp; the flag is shifted up and left by this much from the message box corner.
     */
    public int cornerPadding; //标识相对消息背景的偏移

    /** 矩形角标内的文字*/
    public String cornerContent;

    public RedPointTextView(Context context) {
        super(context);
        initPaints(context);
    }

    public RedPointTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    /**
     * 初始化画笔
     *
     * @param context
     */
    public final void initPaints(Context context) {
        bitmapPaint.setAntiAlias(true);
        cornerPaint.setAntiAlias(true);
        cornerPaint.setColor(Color.parseColor("#eb5347"));

        textPaint.setTextSize(DensityUtils.spToPx(context,12f));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);

        cornerPadding = DensityUtils.dp2px(context, 4f);
    }

    public void clearFlagDrawable() {
        flagDrawable = null;
        invalidate();
    }

    public void adjustTextPadding() {
        int measuredHeight = getHeight();
        // Index 1 of the compound drawables is the top one.
        Drawable topDrawable = getCompoundDrawables()[1];
        if (lastHeight == measuredHeight && lastTopDrawable == topDrawable) {
            return;
        }
        lastHeight = measuredHeight;
        lastTopDrawable = topDrawable;
        int topHeight = 0;
        if (topDrawable != null) {
            Rect bounds = topDrawable.getBounds();
            // The height comes from the drawable's bounds, which
            // setCompoundDrawablesWithIntrinsicBounds sets to the intrinsic size.
            topHeight = bounds.height();
        }
        Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
        int padding = getCompoundDrawablePadding();
        int content = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
        // Example: height 120, top drawable 48, gap 8 and text 40 give (120-48-8-40)/2 = 12. A
        // result can be negative when the content is taller than the view.
        int paddingTop = (lastHeight - topHeight - padding - content) / 2;
        setPadding(getPaddingLeft(), paddingTop, getPaddingRight(), getPaddingBottom());
    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制文字角标
        if (!TextUtils.isEmpty(cornerContent)) {
            // The badge starts at 3/5 of the width and a quarter of the height, e.g. (120, 25) on
            // a 200x100 view. It is as wide as the text plus 3dp on each side and as tall as one
            // text line.
            int cornerLeft = getWidth() * 3 / 5;
            int cornerTop = (int) (getHeight() * 0.25);
            int padding = DensityUtils.dp2px(getContext(), 3f);
            Paint.FontMetrics fontMetrics = textPaint.getFontMetrics();
            int texthwidth = (int) textPaint.measureText(cornerContent);
            int texthheight = (int) Math.ceil(fontMetrics.bottom - fontMetrics.top);
            int cornerRight = cornerLeft + padding * 2 + texthwidth;
            int cornerBottom = cornerTop + texthheight;
            int cornerHeight = cornerBottom - cornerTop;
            int radius = DensityUtils.dp2px(getContext(), 5f);
            RectF dstrectf = new RectF(cornerLeft, cornerTop, cornerRight, cornerBottom);
            canvas.drawRoundRect(dstrectf, radius, radius, cornerPaint);
            // The box height equals the text height, so the centring term is 0 and the baseline
            // sits at the box bottom minus the font's bottom extent.
            float texttop = cornerHeight - (cornerHeight - texthheight) / 2 - fontMetrics.bottom;
            // The box is wider than the text by twice the padding, so the text starts one padding
            // in from the box's left.
            canvas.drawText(cornerContent, cornerLeft + (cornerRight - cornerLeft - texthwidth) / 2, cornerTop + texttop, textPaint);
        }
        //设置图片
        if (msgBoxDrawable != null) {
            if (msgBoxDrawable.getBitmap() != null) {
                // The box spans 1/5 to 1/2 of the width and 1/3 to 3/5 of the height, e.g.
                // (40,50,100,90) on a 200x150 view.
                Rect msgRect = new Rect(getWidth() / 5, getHeight() / 3, getWidth() / 2, getHeight() * 3 / 5);
                canvas.drawBitmap(msgBoxDrawable.getBitmap(), null, msgRect, bitmapPaint);
            }
            if (flagDrawable != null && flagDrawable.getBitmap() != null) {
                // The flag's top-left is the message box's top-right corner moved up and left by
                // cornerPadding. Its size is intrinsic, clamped to the view's right and bottom
                // edges.
                int flagLeft = getWidth() / 2 - cornerPadding;
                int flagTop = getHeight() / 3 - cornerPadding;
                int flagBottom = Math.min((flagDrawable).getIntrinsicHeight() + flagTop, getHeight());
                int flagRight = Math.min(flagDrawable.getIntrinsicWidth() + flagLeft, getWidth());
                Rect markRect = new Rect(flagLeft, flagTop, flagRight, flagBottom);
                canvas.drawBitmap(flagDrawable.getBitmap(), null, markRect, bitmapPaint);
            }
        }
        // This runs only when there is no message box and places the flag at the top
        // drawable's top-right corner.
        if (msgBoxDrawable == null && flagDrawable != null && flagDrawable.getBitmap() != null) {
            Drawable topDrawable = getCompoundDrawables()[1];
            if (topDrawable != null) {
                Paint.FontMetrics fontMetrics = getPaint().getFontMetrics();
                int contentHeight = (int) Math.ceil(fontMetrics.descent - fontMetrics.ascent);
                // Uses the same centring formula as adjustTextPadding, but with the intrinsic
                // height, so the flag top lines up with the top drawable's top.
                int flagTop = (getHeight() - topDrawable.getIntrinsicHeight() - getCompoundDrawablePadding() - contentHeight) / 2;
                // Centred drawable's left edge plus its width, i.e. its right edge.
                int flagLeft = (getWidth() - topDrawable.getIntrinsicWidth()) / 2 + topDrawable.getIntrinsicWidth();
                int flagBottom = Math.min((flagDrawable).getIntrinsicHeight() + flagTop, getHeight());
                int flagRight = Math.min(flagDrawable.getIntrinsicWidth() + flagLeft, getWidth());
                Rect markRect = new Rect(flagLeft, flagTop, flagRight, flagBottom);
                canvas.drawBitmap(flagDrawable.getBitmap(), null, markRect, bitmapPaint);
            }
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after every layout so the padding follows size or drawable changes.
        adjustTextPadding();
    }

    /**
     * Each drawable's bounds are set to its intrinsic size before being applied, so
     * adjustTextPadding can read a real height from getBounds.
     */
    @Override
    public void setCompoundDrawablesWithIntrinsicBounds(@Nullable Drawable left, @Nullable Drawable top,
                                                        @Nullable Drawable right, @Nullable Drawable bottom) {
        if (left != null) {
            left.setBounds(0, 0, left.getIntrinsicWidth(), left.getIntrinsicHeight());
        }
        if (right != null) {
            right.setBounds(0, 0, right.getIntrinsicWidth(), right.getIntrinsicHeight());
        }
        if (top != null) {
            top.setBounds(0, 0, top.getIntrinsicWidth(), top.getIntrinsicHeight());
        }
        if (bottom != null) {
            bottom.setBounds(0, 0, bottom.getIntrinsicWidth(), bottom.getIntrinsicHeight());
        }
        setCompoundDrawables(left, top, right, bottom);
    }

    public void setCornerContent(String content) {
        cornerContent = content;
        invalidate();
    }

    public void setCornerContentInstead(String content) {
        // Removes the flag so only the text badge shows.
        clearFlagDrawable();
        setCornerContent(content);
    }

    public void setFlagDrawable(int resId) {
        try {
            // A missing resource is only logged and leaves the current flag in place. A drawable
            // that is not a BitmapDrawable throws ClassCastException, which is not caught.
            Drawable resDrawable = getResources().getDrawable(resId);
            flagDrawable = (BitmapDrawable) resDrawable;
            invalidate();
        } catch (Resources.NotFoundException e) {
            Log.e("Widgets", "" + e);
        }

    }

    public void setMsgBoxDrawable(int resId) {
        BitmapDrawable msgBoxDrawable = (BitmapDrawable) getResources().getDrawable(resId);
        // Compared by reference; the view is repainted only when a different object is stored.
        if (msgBoxDrawable != this.msgBoxDrawable) {
            this.msgBoxDrawable = msgBoxDrawable;
            invalidate();
        }
    }
}
