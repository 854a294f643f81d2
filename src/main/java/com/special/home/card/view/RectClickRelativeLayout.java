/*
 * Relative layout whose clicks, touches and extra drawing go to a ScanListener created in the
 * constructor. The view registers its own RectClickListener internally. Click listeners from
 * callers, click areas, sizes and corner radius are handed to the helper instead. onDraw lets the
 * helper paint after the layout's own drawing, beneath the children, unless isDispatchDraw is set.
 */
package com.special.home.card.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import common.lib.ui.click.ScanListener;
import common.lib.home.card.view.RectClickListener;

/**
 * 相对布局，点击、触摸与绘制交给 ScanListener 处理
 */
public class RectClickRelativeLayout extends RelativeLayout {
    /**
     * Created in the two-argument constructor, which the one-argument constructor reaches through
     * this(context, null), so it is set once construction ends.
     */
    public ScanListener rectClickHelper = null;
    public boolean touchEnabled = true;
    public boolean isDispatchDraw = false;

    public RectClickRelativeLayout(Context context) {
        this(context, null);
    }

    public void setClickSize(int halfX, int halfY) {
        rectClickHelper.setClickSize(halfX, halfY);
    }

    public RectClickRelativeLayout(Context context, AttributeSet attrs){
        super(context, attrs);
        // 设置 WillNotDraw 为 false 使得 View 自己的 onDraw 调用生效
        setWillNotDraw(false);

        rectClickHelper = new ScanListener(this, false);
        rectClickHelper.init();

        // Uses the superclass setter because this class overrides setOnClickListener. Registering
        // a listener also makes the view clickable, so super.onTouchEvent returns true for touches
        // while the view is enabled.
        super.setOnClickListener(new RectClickListener(this));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isDispatchDraw) {
            rectClickHelper.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth,
                                 int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // Zero sizes from early layout passes are skipped, so the helper only receives positive
        // dimensions, passed height first.
        if (height > 0 && width > 0 && rectClickHelper != null) {
            rectClickHelper.setSize(height, width);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = super.onTouchEvent(event);
        // The helper sees an event only when the base class consumed it and touchEnabled is true.
        if (touchEnabled && result) {
            rectClickHelper.onTouch(event);
        }
        return result;
    }

    public void setClickRect(int left, int top, int right, int bottom) {
        rectClickHelper.setClickRect(left, top, right, bottom);
    }

    public void setCorner(float corner) {
        rectClickHelper.setCorner(corner);
    }

    public void setIsDispatchDraw(boolean isReturn) {
        this.isDispatchDraw = isReturn;
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        rectClickHelper.setOnClickListener(l);
    }

}
