/*
 * Lays out a news card and forwards layer settings, padding and size to the inherited
 * scanListener, which draws its layer over the children. Every forwarding call is skipped while
 * that listener is null, so settings given before it exists are not kept here.
 */
package com.cm.content.onews.ui.wave;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import base.ui.card.effect.layer.draw.ScanListener;
import com.special.base.application.BaseApplication;

import lib.common.util.DensityUtils;

/**
 * 作用: 新闻卡片根布局
 */
public class NewsItemRootLayout extends RectClickRelativeLayout {
    /**
     * When false, dispatchDraw still draws the children but skips the listener's layer.
     */
    public boolean drawEnabled = true;

    public NewsItemRootLayout(Context context) {
        super(context);
        initLayout();
    }

    public NewsItemRootLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initLayout();
    }

    /**
     * Called by both constructors after super, so it runs only once the parent class is set up.
     */
    public final void initLayout() {
        int layerSize = 328965;
        updateSize(layerSize, layerSize);
        setLayerParams(18, 0, 4, 5);
        setIsDispatchDraw(true);
        // Gives 8 dp of padding on the left and right and none on the top or bottom.
        int horizontalPadding = DensityUtils.dp2px(BaseApplication.getContext(), 8.0F);
        setPadding(horizontalPadding, 0, horizontalPadding, 0);
    }

    public void updateSize(int topRoundRadius, int bottomRoundRadius) {
        ScanListener listener = this.scanListener;
        if (listener != null) {
            listener.updateSize(topRoundRadius, bottomRoundRadius);
        }
    }

    public void setLayerParams(int dark, int shadow, int stroke, int radius) {
        ScanListener listener = this.scanListener;
        if (listener != null) {
            listener.setLayerParams(dark, shadow, stroke, radius);
        }
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        // Any exception from the children or the layer is printed and dropped, so it does not
        // leave this draw pass.
        try {
            super.dispatchDraw(canvas);
            // The layer is drawn on top of the children
            if (scanListener != null && drawEnabled) {
                scanListener.draw(canvas);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // Zero or negative sizes are ignored.
        if (height > 0 && width > 0) {
            ScanListener listener = this.scanListener;
            if (listener != null) {
                // Padding is passed in the order left, right, top, bottom, and setSize takes
                // height before width.
                listener.setPadding((float) getPaddingLeft(), (float) getPaddingRight(), (float) getPaddingTop(),
                        (float) getPaddingBottom());
                this.scanListener.setSize((float) height, (float) width);
            }
        }
    }

}
