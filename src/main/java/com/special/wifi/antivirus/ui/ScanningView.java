/*
 * Draws an animated scan: a left bitmap as the base, an optional overlay drawable and bitmap, then
 * a clip band that follows the scan position, and finally a line of text. Inside the band a right
 * bitmap and a shield image are drawn. startScan registers a ScanPreDrawListener with the start
 * position, margin and durations. initAnimations builds two ScanAnimation instances that move
 * scanY and scanX and invalidate the view on each frame, and playScan starts the primary one.
 * Static getters and setters expose this state to code outside the class, and release recycles the
 * bitmaps and cancels the animations and timer.
 */
package com.special.wifi.antivirus.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.alterel.wifi.R;

import lib.common.log.AppLogger;
import lib.common.module.antivirus.view.ViewAttachHelper;
import lib.common.module.antivirus.widget.PrimaryScanListener;
import lib.common.module.antivirus.widget.ScanListener;
import lib.common.module.antivirus.widget.ScanPreDrawListener;

import java.util.Timer;

public class ScanningView extends View
{
    /**
     * Progress hook that takes a current value and a maximum; this class only stores and returns
     * it.
     */
    public interface ScanCallback{
        void onScanProgress(int progress, int max);
    }
    
    /**
     * Declares no methods; the view only keeps a reference to it, which release clears.
     */
    public interface AnimFinishCallback{
    }
    
    public interface AnimStartCallback{
        void onAnimationStart();
    }

    /**
     * bitmapPaint draws the left, right and overlay bitmaps, coverPaint the vertical-mode shield
     * and textPaint the label; strokePaint is reached only through its static getter.
     */
    public Paint bitmapPaint = new Paint();
    public Paint strokePaint = new Paint();
    public Paint textPaint = new Paint();
    public Paint coverPaint = new Paint();
    /**
     * Built in startScan and applied to the canvas at the start of every onDraw; null before then.
     */
    public PaintFlagsDrawFilter drawFilter = null;
    /**
     * Gates both onDraw and startScan: nothing is drawn until it is set, and startScan returns
     * early once it is.
     */
    public boolean scanStarted = false;
    /**
     * When true, detaching from the window calls release; otherwise the owner must call release
     * itself.
     */
    public boolean recycleOnDetach = false;
    
    public ScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    public static final String TAG = ScanningView.class.getSimpleName();
    
    public int scanState = 0;
    public String scanningText;
    
    /**
     * scanStartY, scanStartX, scanDeltaY and scanDeltaX set the start and travel of the scan,
     * which ScanAnimation and onDraw read; scanMarginY and scanIndex are only stored and exposed
     * here.
     */
    public int scanIndex = 0;
    public int scanMarginY = 0;
    public int scanStartY  = 0;
    public int scanStartX  = 0;
    public  int scanDeltaY = 0;
    public  int scanDeltaX = 0;
    
    // 晃动的Y坐标
    public float scanY = 0;
    // 晃动的X 坐标
    public float scanX = 0;
    
    public int scanningStrRes = R.string.intl_url_clean_private_scanning_text;
    public Rect frameRect = new Rect();
    /**
     * Clip applied to the right bitmap and the shield. Each frame onDraw rewrites its top and
     * bottom in vertical mode, or its left and right in horizontal mode, so the other two edges
     * must be set beforehand.
     */
    public Rect clipRect = new Rect();
    
    public Rect leftBitmapRect = new Rect();
    public Rect rightBitmapRect = new Rect();
    public Rect shieldRect = new Rect();
    public Drawable overlayDrawable;
    public Rect overlayDrawableRect = new Rect();
    public Rect overlayBitmapRect = new Rect();
    public Bitmap leftBitmap = null;
    public Bitmap rightBitmap = null;
    public Bitmap shieldBitmap = null;
    
    public Bitmap overlayBitmap = null;
    public Drawable shieldDrawable = null;
    
    public int[] multipleScanningStrs;
    public int multipleIndex = 0;
    /**
     * Built by initAnimations; playScan does nothing with a null primary animation.
     */
    public ScanAnimation primaryAnimation;
    public ScanAnimation secondaryAnimation;
    public boolean paused = false;
    
    public Timer scanTimer;
    public ScanCallback scanCallback = null;
    public AnimFinishCallback animFinishCallBack = null;
    public AnimStartCallback animStartCallBack = null;
    
    public float textX;
    public int textY;
    /**
     * Chooses the scan axis: false moves the band along Y and draws shieldBitmap, true moves it
     * along X and draws shieldDrawable.
     */
    public boolean scanHorizontally = false;
    public boolean fillWithShieldCover = false;
    public boolean finished;
    /**
     * initAnimations does not reset this; playScan clears it, and while it is true ScanAnimation
     * leaves the scan position unchanged.
     */
    public boolean animationStopped = false;

    public ScanCallback getCallback() {
        return scanCallback;
    }

    /**
     * Turns the animation's interpolated time into scan coordinates rather than filling the
     * Transformation, then asks for a redraw.
     */
    public class ScanAnimation extends Animation
    {
        
        @Override
        public void applyTransformation(final float interpolatedTime, final Transformation t) {
            if (ScanningView.this.animationStopped) {
                return;
            }
            // [0, 1]
            AppLogger.debug(ScanningView.TAG, "mScanningY::" + ScanningView.this.scanY + ", interpolatedTime::" + interpolatedTime+" mScanningX:"+scanX);
            // Y runs against time and X runs with it: with scanStartY 100, scanDeltaY 200 and time
            // 0.25, scanY is 100 + 0.75 * 200 = 250, and it reaches 100 at time 1.
            ScanningView.this.scanY = ScanningView.this.scanStartY + (1.0f - interpolatedTime) * ScanningView.this.scanDeltaY;
            ScanningView.this.scanX = ScanningView.this.scanStartX + interpolatedTime * ScanningView.this.scanDeltaX;
            // Redraw requests are made only while the view is attached to a window.
            if(ViewAttachHelper.isAttached(ScanningView.this)) {
                invalidate();
            }
        }
    }
    
    public AnimFinishCallback getmAnimFinishCallBack() {
        return ScanningView.this.animFinishCallBack;
    }
    
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(recycleOnDetach) release();
    }
    
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDraw(final Canvas canvas) {
        super.onDraw(canvas);
        // Before the scan starts, only what the base View draws is shown.
        if(!scanStarted)
            return;
        canvas.setDrawFilter(drawFilter);
        if(!scanHorizontally){
            // The vertical band spans scanDeltaY pixels from scanY; top is set again below before
            // the clip is applied.
            clipRect.top = (int)scanY + 1;
            clipRect.bottom = (int)(scanY + scanDeltaY);
        }
        canvas.save();
        if (leftBitmap != null) {
            canvas.drawBitmap(leftBitmap, null, leftBitmapRect, bitmapPaint);
        }
        if(!scanHorizontally){
            clipRect.top = (int)scanY;
        }
        else{
            // The horizontal band starts at scanStartX and ends one shield width past scanX, so it
            // widens as the shield moves right.
            clipRect.left = scanStartX;
            clipRect.right = (int) scanX + shieldRect.width();
        } 
        canvas.restore();
        // The overlay bitmap is drawn whenever an overlay drawable is present, so both need to be
        // provided together.
        if (overlayDrawable != null) {
            canvas.save();
            overlayDrawable.setBounds(overlayDrawableRect);
            overlayDrawable.draw(canvas);
            canvas.drawBitmap(overlayBitmap, null, overlayBitmapRect, bitmapPaint);
            canvas.restore();
        }
        canvas.save();
        // INTERSECT limits the following drawing to the band, so the right bitmap shows over the
        // left one only where the band currently is.
        canvas.clipRect(clipRect, Region.Op.INTERSECT);
        if(rightBitmap!=null){
            canvas.drawBitmap(rightBitmap, null, rightBitmapRect, bitmapPaint);
        }
        // The canvas is moved by scanY or scanX before the shield is drawn, so shieldRect is given
        // relative to the scan position.
        if(!scanHorizontally){
            canvas.translate(0, scanY);
     
        }
        else{
            canvas.translate(scanX, 0);
        }
        if(!scanHorizontally){
            canvas.drawBitmap(shieldBitmap, null, shieldRect, coverPaint);
        }
        else{
            shieldDrawable.setBounds(shieldRect);
            shieldDrawable.draw(canvas);
        }
        canvas.restore();
        canvas.save();
        // The text is drawn after the clip is restored, so the band does not limit it.
        canvas.drawText(scanningText, textX, textY, textPaint);
        canvas.restore();
    }
    
    public void setAnimFinishCallBack(AnimFinishCallback mAnimFinishCallBack) {
        this.animFinishCallBack = mAnimFinishCallBack;
    }
    
    public void setAnimStartCallBack(AnimStartCallback mAnimStartCallBack) {
        this.animStartCallBack = mAnimStartCallBack;
    }

    public void setCallback(ScanCallback callback) {
        this.scanCallback = callback;
    }
    
    public void setFillWithShieldCover(boolean fillWithShieldCover) {
        this.fillWithShieldCover = fillWithShieldCover;
    }
    
    public void setMultipleScanningStr(int[] strs) {
        // Resetting the index makes a new array start from its first entry.
        this.multipleIndex = 0;
        this.multipleScanningStrs = strs;
    }
    
    public void setScanHorizontally(final boolean scanHorizontally) {
        this.scanHorizontally = scanHorizontally;
    }
    
    public void setScanningStr(final int scanningStrRes) {
        this.scanningStrRes = scanningStrRes;
    }
    
    public void setScanningStr(final String scanningText) {
        this.scanningText = scanningText;
    }

    /**
     * Static accessors that read the fields of a given view; the setters further down return the
     * value they store, so a caller can assign and use it in one expression.
     */
    public static Paint getBitmapPaint(ScanningView view) {
        return view.bitmapPaint;
    }

    public static Paint getCoverPaint(ScanningView view) {
        return view.coverPaint;
    }

    public static Paint getStrokePaint(ScanningView view) {
        return view.strokePaint;
    }

    public static boolean isFinished(ScanningView view) {
        return view.finished;
    }

    public static AnimStartCallback getAnimStartCallBack(ScanningView view) {
        return view.animStartCallBack;
    }

    public static Bitmap getLeftBitmap(ScanningView view) {
        return view.leftBitmap;
    }

    public static Bitmap getRightBitmap(ScanningView view) {
        return view.rightBitmap;
    }

    public static boolean isScanHorizontally(ScanningView view) {
        return view.scanHorizontally;
    }

    public static Bitmap getShieldBitmap(ScanningView view) {
        return view.shieldBitmap;
    }

    public static Drawable getShieldDrawable(ScanningView view) {
        return view.shieldDrawable;
    }

    public static boolean isScanStarted(ScanningView view) {
        return view.scanStarted;
    }

    public static int getScanState(ScanningView view) {
        return view.scanState;
    }

    public static boolean isPaused(ScanningView view) {
        return view.paused;
    }

    public static Rect getFrameRect(ScanningView view) {
        return view.frameRect;
    }

    public static Rect getLeftBitmapRect(ScanningView view) {
        return view.leftBitmapRect;
    }

    public static boolean isFillWithShieldCover(ScanningView view) {
        return view.fillWithShieldCover;
    }

    public static Rect getRightBitmapRect(ScanningView view) {
        return view.rightBitmapRect;
    }

    public static Rect getOverlayDrawableRect(ScanningView view) {
        return view.overlayDrawableRect;
    }

    public static Rect getOverlayBitmapRect(ScanningView view) {
        return view.overlayBitmapRect;
    }

    public static int getScanIndex(ScanningView view) {
        return view.scanIndex;
    }

    public static int[] getMultipleScanningStrs(ScanningView view) {
        return view.multipleScanningStrs;
    }

    public static ScanAnimation getPrimaryAnimation(ScanningView view) {
        return view.primaryAnimation;
    }

    public static ScanAnimation getSecondaryAnimation(ScanningView view) {
        return view.secondaryAnimation;
    }

    public static Timer getScanTimer(ScanningView view) {
        return view.scanTimer;
    }

    // Returns the current index and advances it
    public static int nextMultipleIndex(ScanningView view) {
        // No bound is applied here, so the caller must keep the returned index within
        // multipleScanningStrs.
        return view.multipleIndex++;
    }

    public static Paint getTextPaint(ScanningView view) {
        return view.textPaint;
    }

    public static int getScanningStrRes(ScanningView view) {
        return view.scanningStrRes;
    }

    public static Rect getShieldRect(ScanningView view) {
        return view.shieldRect;
    }

    public static int getScanStartY(ScanningView view) {
        return view.scanStartY;
    }

    public static int getScanMarginY(ScanningView view) {
        return view.scanMarginY;
    }

    public static int getScanStartX(ScanningView view) {
        return view.scanStartX;
    }

    public static int getScanDeltaY(ScanningView view) {
        return view.scanDeltaY;
    }

    public static int getScanDeltaX(ScanningView view) {
        return view.scanDeltaX;
    }

    public static float getScanY(ScanningView view) {
        return view.scanY;
    }

    public static float getScanX(ScanningView view) {
        return view.scanX;
    }

    public static ScanCallback getScanCallback(ScanningView view) {
        return view.scanCallback;
    }

    public static boolean setScanStarted(ScanningView view, boolean scanStarted) {
        view.scanStarted = scanStarted;
        return scanStarted;
    }

    public static int setScanIndex(ScanningView view, int scanIndex) {
        view.scanIndex = scanIndex;
        return scanIndex;
    }

    public static int setTextY(ScanningView view, int textY) {
        view.textY = textY;
        return textY;
    }

    public static int setScanStartY(ScanningView view, int scanStartY) {
        view.scanStartY = scanStartY;
        return scanStartY;
    }

    public static int setScanStartX(ScanningView view, int scanStartX) {
        view.scanStartX = scanStartX;
        return scanStartX;
    }

    public static int setScanMarginY(ScanningView view, int scanMarginY) {
        view.scanMarginY = scanMarginY;
        return scanMarginY;
    }

    public static int setScanDeltaY(ScanningView view, int scanDeltaY) {
        view.scanDeltaY = scanDeltaY;
        return scanDeltaY;
    }

    public static int setScanDeltaX(ScanningView view, int scanDeltaX) {
        view.scanDeltaX = scanDeltaX;
        return scanDeltaX;
    }

    public static Bitmap setOverlayBitmap(ScanningView view, Bitmap bitmap) {
        view.overlayBitmap = bitmap;
        return bitmap;
    }

    public static float setScanX(ScanningView view, float scanX) {
        view.scanX = scanX;
        return scanX;
    }

    public static Bitmap setRightBitmap(ScanningView view, Bitmap bitmap) {
        view.rightBitmap = bitmap;
        return bitmap;
    }

    public static Bitmap setShieldBitmap(ScanningView view, Bitmap bitmap) {
        view.shieldBitmap = bitmap;
        return bitmap;
    }

    public static int setScanState(ScanningView view, int scanState) {
        view.scanState = scanState;
        return scanState;
    }

    public static boolean setFinished(ScanningView view, boolean finished) {
        view.finished = finished;
        return finished;
    }

    public static Rect setClipRect(ScanningView view, Rect clipRect) {
        view.clipRect = clipRect;
        return clipRect;
    }

    public static Bitmap setLeftBitmap(ScanningView view, Bitmap bitmap) {
        view.leftBitmap = bitmap;
        return bitmap;
    }

    /**
     * Delegates to centerRect, which rewrites inRect in place.
     */
    public static void applyCenterRect(ScanningView view, Rect inRect, Rect centerIn) {
        view.centerRect(inRect, centerIn);
    }

    public static Timer setScanTimer(ScanningView view, Timer timer) {
        view.scanTimer = timer;
        return timer;
    }

    public static float setScanY(ScanningView view, float scanY) {
        view.scanY = scanY;
        return scanY;
    }

    public static String getLogTag() {
        return TAG;
    }

    public static Drawable setShieldDrawable(ScanningView view, Drawable drawable) {
        view.shieldDrawable = drawable;
        return drawable;
    }

    /**
     * initAnimations must run first; otherwise only the stopped flag changes.
     */
    public void playScan() {
        if(primaryAnimation != null){
            super.startAnimation(primaryAnimation);
        }
        animationStopped = false;
    }

    /**
     * Clears the finish callback and cancels both animations before recycling any bitmap. It then
     * recycles each non-null bitmap and cancels and drops the timer.
     */
    public void release() {
        animFinishCallBack = null;
        if(primaryAnimation != null)
        	primaryAnimation.cancel();
        if(secondaryAnimation != null)
        	secondaryAnimation.cancel();
        if (leftBitmap != null) {
            leftBitmap.recycle();
        }
        if (rightBitmap != null) {
            rightBitmap.recycle();
        }
        if (shieldBitmap != null) {
            shieldBitmap.recycle();
        }
        if (overlayBitmap != null) {
            overlayBitmap.recycle();
        }
        if(scanTimer != null){
            scanTimer.cancel();
            scanTimer = null;
        }
    }
    
    /**
     * Returns a bitmap twice as wide as the input, with the input on the left and its horizontal
     * mirror on the right: a 100x50 input gives 200x50, with the mirror starting at x 100. On
     * success the input is recycled, so the caller keeps only the result; a null input returns
     * null.
     */
    public static Bitmap flipBitmap(final Bitmap bitmap) {
    	if (bitmap == null) {
    		return null;
    	}
    	
    	Bitmap srcBitmap = bitmap;
    	boolean bitmapCreateOk = false;
        Bitmap createBitmap = null;
        Bitmap bmpRev = null;
		try {
			final int width = srcBitmap.getWidth();
		    final int height = srcBitmap.getHeight();
		    //define a matrix object
		    final Matrix matrix = new Matrix();
		    //Using the preScale method to flip the image
		    matrix.preScale(-1f, 1f);
		    //Create a mirror image corresponding to the original size bitmap
		    bmpRev = Bitmap.createBitmap(srcBitmap, 0, 0, width, height, matrix, false);
		    //create a new bitmap with two times the original size
		    createBitmap = Bitmap.createBitmap(2 * width, height, Bitmap.Config.ARGB_8888);
		    //Instantiate a canvas object
		    final Canvas composeCanvas = new Canvas(createBitmap);
		    //Draw the original image on the left first
		    composeCanvas.drawBitmap(srcBitmap, 0, 0, null);
		    //Use the Paint object to draw the vertical midline between the two maps
			Paint p = new Paint();
		    composeCanvas.drawRect((float)width, 0f, (float)width, (float)height, p);
		    //Draw the mirror image on the right
		    composeCanvas.drawBitmap(bmpRev, width, 0, null);
		    p = new Paint();
		    composeCanvas.drawRect((float)width, 0f, (float)width, (float)createBitmap.getHeight(), p);
			bitmapCreateOk = true;
		}
		catch (OutOfMemoryError e) {
			// Running out of memory falls back to the input: the partial bitmaps are recycled
			// below and the original is returned unrecycled.
			System.gc();
			bitmapCreateOk = false;
		}
		
		if (bitmapCreateOk == false) {
			if (bmpRev != null) {
				bmpRev.recycle();
				bmpRev = null;
			}

			if (createBitmap != null) {
				createBitmap.recycle();
				createBitmap = null;
			}
			
			return srcBitmap;
		}
		
		// The mirror image is only needed for composing, so it is recycled on success as well.
		if (bmpRev != null) {
			bmpRev.recycle();
			bmpRev = null;
		}
		
		if (srcBitmap != null) {
			srcBitmap.recycle();
		}
		
		return createBitmap;
    }
    
    /**
     * Positions inRect at the center of a box the size of centerIn whose corner is 0,0, ignoring
     * centerIn's own offset. With centerIn 300x200 and inRect 100x50, inRect becomes (100, 75,
     * 200, 125); integer division truncates odd differences.
     */
    public final void centerRect(final Rect inRect, final Rect centerIn) {
        final int startX = (centerIn.width() - inRect.width()) / 2;
        final int startY = (centerIn.height() - inRect.height()) / 2;
        inRect.set(startX, startY, inRect.width() + startX, inRect.height() + startY);
    }

    /**
     * Stores the overlay, sets up the drawing flags and hands the rest to a pre-draw listener;
     * this method does not set scanStarted itself.
     */
    public void startScan(final int primaryDuration, final int secondaryDuration, final Drawable overlayDrawable, final int startY, final int extraMarginY) {
        if (scanStarted) {
            return;
        }
        this.overlayDrawable = overlayDrawable;
        bitmapPaint.setDither(false);
        // Clears no paint flags and adds filtering, anti-aliasing and dithering to every paint
        // drawn while this filter is on the canvas, bitmapPaint included.
        drawFilter = new PaintFlagsDrawFilter(0, Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        // The listener receives the start Y, the extra margin and both durations; pre-draw
        // listeners run after layout, just before a frame is drawn.
        getViewTreeObserver().addOnPreDrawListener(new ScanPreDrawListener(this, startY, extraMarginY, primaryDuration, secondaryDuration));
    }

    /**
     * Each duration is halved because Animation.REVERSE with one repeat plays forward and then
     * back: n of 2000 gives 1000 ms each way, 2000 ms in total. The two animations differ only in
     * their duration and listener.
     */
    public void initAnimations(final int n, final int n2) {
        this.finished = false;
        this.primaryAnimation = new ScanAnimation();
        (this.primaryAnimation).setDuration((long)(n / 2));
        (this.primaryAnimation).setRepeatMode(Animation.REVERSE);
        (this.primaryAnimation).setInterpolator(new AccelerateDecelerateInterpolator());
        (this.primaryAnimation).setRepeatCount(1);
        (this.primaryAnimation).setAnimationListener(new PrimaryScanListener(this));
        this.secondaryAnimation = new ScanAnimation();
        (this.secondaryAnimation).setDuration((long)(n2 / 2));
        (this.secondaryAnimation).setRepeatMode(Animation.REVERSE);
        (this.secondaryAnimation).setRepeatCount(1);
        (this.secondaryAnimation).setInterpolator(new AccelerateDecelerateInterpolator());
        (this.secondaryAnimation).setAnimationListener(new ScanListener(this));
    }

}
