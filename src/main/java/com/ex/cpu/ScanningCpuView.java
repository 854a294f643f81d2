/*
 * Draws a CPU scan effect as a band that starts at scanY and is travelHeight tall: outside it the
 * top and bottom bitmaps are drawn, inside it the overlay and bottom bitmaps, and the line bitmap
 * is shifted to scanY. Both setPercent and the internal ScanAnimation map progress t to scanY =
 * startY + (1 - t) * travelHeight and redraw. startScan goes through prepareScan, which computes
 * scaled sizes, creates the animation and registers a pre-draw listener; playAnimation then runs
 * it. onDraw draws nothing until started is true.
 */
package com.ex.cpu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Region;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.boost.cpu.AnimationEndListener;
import app.boost.cpu.PreDrawListener;
import app.common.util.DeviceUtils;
import app.common.util.ViewAnimUtils;

/**
 * 扫描中CPU降温动画
 * 
 */
public class ScanningCpuView extends View {
    /** 图片画笔 */
    public Paint bitmapPaint = new Paint();

    public Paint glowPaint = new Paint();

    /** 扫描线 */
    public Paint scanPaint = new Paint();

    /**
     * Null until initAnimation runs; playAnimation is a no-op before that.
     */
    public ScanAnimation scanAnimation;

    /** 动画开始标记 */
    public boolean started = false;

    public int baseOffset = 0;

    public int lineHeight = 0;

    /** 原始宽度 */
    public int designWidth = 1280;

    public int designHeight = 720;

    /** 起始位置 */
    public int startY;

    /** 扫描区域高度 */
    public int travelHeight;

    /** 扫描线Y位置 */
    public float scanY;

    /**
     * Screen size, filled in by prepareScan.
     */
    public int screenWidth = 0;

    public int screenHeight = 0;

    public Rect boundsRect = new Rect();

    public Rect clipRect = new Rect();

    public Rect topRect = new Rect();

    public Rect bottomRect = new Rect();

    public Rect midRect = new Rect();

    public Rect lineRect = new Rect();

    public Bitmap topBitmap = null;

    public Bitmap overlayBitmap = null;

    public Bitmap lineBitmap = null;

    public Bitmap bottomBitmap = null;

    public PreAnimFinishCallback preAnimCallback = null;

    public ScanningCpuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewAnimUtils.attach(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Before the scan starts, only the default View drawing happens.
        if (!started) {
            return;
        }

        // 扫描带以外的区域
        clipRect.top = (int) (scanY) + 1;
        clipRect.bottom = (int) (scanY + travelHeight);
        // save/restore keeps each clip from affecting the next pass.
        canvas.save();
        canvas.clipRect(clipRect, Region.Op.DIFFERENCE);
        if (null != topBitmap && !topBitmap.isRecycled()) {
            canvas.drawBitmap(topBitmap, null, topRect, bitmapPaint);
        }
        if (null != bottomBitmap && !bottomBitmap.isRecycled()) {
            canvas.drawBitmap(bottomBitmap, null, midRect, bitmapPaint);
        }
        clipRect.top = (int) scanY;
        canvas.restore();

        // 扫描带以内的区域
        canvas.save();
        clipRect.top = (int) scanY;
        clipRect.bottom = (int) (scanY + travelHeight);
        // Second pass draws only inside the band, rows scanY to scanY + travelHeight.
        canvas.clipRect(clipRect, Region.Op.INTERSECT);
        if (null != topBitmap && !topBitmap.isRecycled()) {
            canvas.drawBitmap(overlayBitmap, null, bottomRect, bitmapPaint);
        }
        if (null != bottomBitmap && !bottomBitmap.isRecycled()) {
            canvas.drawBitmap(bottomBitmap, null, midRect, bitmapPaint);
        }

        // Translating by scanY lets lineRect stay fixed while the line follows the band.
        canvas.translate(0, scanY);
        if (null != topBitmap && !topBitmap.isRecycled()) {
            canvas.drawBitmap(lineBitmap, null, lineRect, scanPaint);
        }
        canvas.restore();
    }

    /**
     * 设置进度百分比
     * 
     * @param percent 进度
     */
    public void setPercent(float percent) {
        // Example: startY 50, travelHeight 400, percent 0.25 gives 50 + 0.75 * 400 = 350; percent
        // 1 puts the line at startY.
        scanY = startY + (1 - percent) * travelHeight;
        invalidate();
    }

    public void setPreAnimFinishCallBack(PreAnimFinishCallback callback) {
        this.preAnimCallback = callback;
    }

    public void startScan() {
        prepareScan(0, 0);
    }

    public final void initAnimation() {
        scanAnimation = new ScanAnimation();
        // REVERSE with one repeat plays forward and then back, 1000 ms in total, before the end
        // listener fires.
        scanAnimation.setDuration(500);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(1);
        scanAnimation.setAnimationListener(new AnimationEndListener(this));
    }

    public void playAnimation() {
        if (scanAnimation != null) {
            super.startAnimation(scanAnimation);
        }
    }

    public int referenceWidth = 440;
    public int referenceHeight = 248;

    public int scaledWidth = 0;
    public int scaledHeight = 0;

    public void prepareScan(int x, int y) {
        // Once started, a second prepare is ignored so the listener and animation are not
        // duplicated.
        if (started) {
            return;
        }

        screenWidth = DeviceUtils.getScreenWidth(getContext());
        screenHeight = DeviceUtils.getScreenHeight(getContext());
        // Example: a 1080x600 screen gives scaledWidth 440 * 1080 / 1280 = 371 and scaledHeight
        // 248 * 600 / 720 = 206 (integer division).
        if (screenHeight < designHeight || screenWidth < designHeight) {
            scaledWidth = referenceWidth * screenWidth / designWidth;
            scaledHeight = referenceHeight * screenHeight / designHeight;
        }

        bitmapPaint.setDither(false);
        initAnimation();
        getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(this, x, y));
    }

    /**
     * 居中矩形
     * 
     * @param drawRect 绘制矩形
     * @param parentRect 父矩形
     */
    public final void centerRect(Rect drawRect, Rect parentRect) {
        // Centers relative to (0,0), not to parentRect's own left/top: parent 1000x600 and draw
        // 400x200 give (300, 200, 700, 400).
        drawRect.set((parentRect.width() - drawRect.width()) / 2, (parentRect.height() - drawRect.height()) / 2,
                     (parentRect.width() + drawRect.width()) / 2, (parentRect.height() + drawRect.height()) / 2);
    }

    /**
     * onDraw checks isRecycled before drawing, so the view can still be drawn after this.
     */
    public void recycleBitmaps() {
        if (null != topBitmap) {
            topBitmap.recycle();
        }
        if (null != overlayBitmap) {
            overlayBitmap.recycle();
        }
        if (null != lineBitmap) {
            lineBitmap.recycle();
        }
    }

    private class ScanAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation transformation) {
            // On the forward pass t goes from 0 to 1, moving the line from startY + travelHeight
            // up to startY; the reverse pass moves it back down.
            scanY = startY + (1 - interpolatedTime) * travelHeight;
            // Redraws only when ViewAnimUtils allows it for this attached view.
            if (ViewAnimUtils.shouldInvalidate(ScanningCpuView.this)) {
                invalidate();
            }
        }
    }

    /**
     * Set through setPreAnimFinishCallBack before startScan; onFinish takes no arguments.
     */
    public interface PreAnimFinishCallback {
        void onFinish();
    }
}
