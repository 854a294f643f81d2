/*
 * Draws a scanning-shield effect in which a horizontal scan line at scanOffset splits the picture
 * into two parts. The background bitmap appears outside the band that starts at the line, and the
 * foreground bitmap, the dots and an overlay that moves with the line appear in the clipped part.
 * Progress maps to scanOffset in the same way in setPercent and in ScanAnimation: progress 0 gives
 * startY + height and progress 1 gives startY, so the line rises as progress grows. start prepares
 * paints and the scan animation and hands bounds and the ready callback to a pre-draw listener,
 * while onDraw draws nothing until scanning is true. addDots lays out dots into layoutDots and
 * keeps a copy in savedDots for reset, but onDraw iterates the separate dots list.
 */
package com.special.widgets.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import androidx.collection.ArraySet;

import lib.common.util.DensityUtils;
import app.common.util.ViewAnimUtils;
import app.common.widget.shield.PulseAnimationListener;
import app.common.widget.shield.ScanAnimationListener;
import app.common.widget.shield.ShieldHandler;
import app.common.widget.shield.ShieldPreDrawListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Set;

public class ScanningShieldView extends View {

    /**
     * Per-type counts passed to redDotListener from onDraw, each only while it is above zero;
     * reset sets all three to zero.
     */
    public int countOne;
    public int countTwo;
    public int countThree;
    public RedDotListener redDotListener;

    public Paint bitmapPaint = new Paint();
    public Paint secondaryPaint = new Paint();
    public Paint overlayPaint = new Paint();
    public PaintFlagsDrawFilter drawFilter = null;

    public ScanAnimation scanAnimation;
    public DotPulseAnimation pulseAnimation;
    /**
     * Gates onDraw and makes start call its callback at once and return when already true; it is
     * set only through setScanning.
     */
    public boolean scanning = false;
    public boolean shimmerEnabled = true;
    public Random random;

    public boolean hidden = false;

    public int offsetX = 0;
    public int offsetY = 0;
    public int marginBottom = 0;

    public int dotWidth = 72;
    public int dotHeight = 48;

    /**
     * Converted with dpToPx in clipToBottom and subtracted from the limit placed on
     * clipRect.bottom.
     */
    public int paddingDp = 13;

    /**
     * startY and height define the scan range: scanOffset moves between startY + height and
     * startY.
     */
    public int startY = 0;
    public int height = 0;
    public int percent = 0;
    /**
     * layoutRects raises bg and fg by dpToPx(marginDp / 2), which with integer division is
     * dpToPx(9), and lowers the overlay by dpToPx(marginDp) / 2; the two can differ by rounding.
     */
    public int marginDp = 18;
    public float scanOffset = 0;
    /**
     * Stays 1 unless DotPulseAnimation drives it between 1 and 1.5; onDraw applies it only to
     * highlighted dots.
     */
    public float dotScale = 1;
    public float shieldRatio = 0.45f;

    public Rect shieldBounds = new Rect();
    public Rect lineBounds = new Rect();
    /**
     * clipRect is changed only by clipToBottom; the rect actually clipped in onDraw is
     * clipTopRect, whose left and right come from whatever rect setClipTopRect installed.
     */
    public Rect clipRect = new Rect();
    public Rect clipTopRect = new Rect();
    public Rect backgroundRect = new Rect();
    public Rect foregroundRect = new Rect();
    public Rect overlayRect = new Rect();

    public Bitmap background = null;
    public Bitmap foreground = null;
    public Bitmap overlay = null;

    public Bitmap dotBitmapOne = null;
    public Bitmap dotBitmapTwo = null;
    public Bitmap dotBitmapThree = null;

    /**
     * dots is what onDraw draws, layoutDots is what addDots builds, and savedDots is the copy
     * reset uses to rebuild layoutDots.
     */
    public List<Dot> dots = new ArrayList<>();
    public List<Dot> layoutDots = new ArrayList<>();
    public List<Dot> savedDots = new ArrayList<>();

    /**
     * onDraw reads only element 0 as the type to highlight; reset clears both this list and the
     * set.
     */
    public List<Integer> activeTypes = new ArrayList<>();
    public Set<Integer> activeTypeSet = new ArraySet<>();

    /**
     * stopped blocks highlighting in onDraw, and skipAnimation turns startPulse into a no-op;
     * reset sets both back to false.
     */
    public boolean stopped = false;
    public boolean skipAnimation = false;
    public Handler handler = new ShieldHandler(this);
    public SizeCallback sizeCallback = null;
    public FinishCallback finishCallback = null;
    public TwinklingFinishedCallback twinklingFinishedCallback;

    public void setAllTwinklingFinishedCallback(TwinklingFinishedCallback twinklingFinishedCallback) {
        this.twinklingFinishedCallback = twinklingFinishedCallback;
    }

    public interface TwinklingFinishedCallback {
        void onAllTwinklingFinished();
    }

    public ScanningShieldView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewAnimUtils.attach(this);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn until scanning is set, so the bitmaps and rects only need to be ready
        // by then.
        if (!scanning) {
            return;
        }

        // drawFilter sets anti-alias, bitmap filtering and dither on every paint used for this
        // canvas, even though bitmapPaint itself has dither off.
        canvas.setDrawFilter(drawFilter);

        // First pass: the band from scanOffset + 1 to scanOffset + height is excluded, so the
        // background shows only outside it; with scanOffset 100 and height 300, rows 101 to 399
        // are cut out.
        clipTopRect.top = (int) scanOffset + 1;
        clipTopRect.bottom = (int) (height + scanOffset);
        canvas.save();
        canvas.clipRect(clipTopRect, Region.Op.DIFFERENCE);
        if (background != null) {
            canvas.drawBitmap(background, null, backgroundRect, bitmapPaint);
        }
        // top goes back to scanOffset for the second pass, so row scanOffset is painted by both
        // passes and no uncovered row appears at the line.
        clipTopRect.top = (int) scanOffset;
        canvas.restore();

        canvas.save();
        // Receives the line position but changes only clipRect.bottom; the clip applied next still
        // uses clipTopRect.
        clipToBottom(clipTopRect.top);
        canvas.clipRect(clipTopRect, Region.Op.INTERSECT);

        if (background != null) {
            canvas.drawBitmap(foreground, null, foregroundRect, bitmapPaint);
        }

        if (dotBitmapOne != null && !hidden && dots != null && dots.size() > 0) {
            for (int i = 0; i < dots.size(); i++) {
                canvas.save();

                // A dot is highlighted when its type equals the first active type, the view is not
                // stopped, and its y is at or below the line. Every frame this holds fires the
                // listener and calls startPulse again.
                if (activeTypes != null && !stopped && activeTypes.size() > 0 && dots.get(i).getType() == activeTypes.get(0) && Dot.getY(dots.get(i)) >= scanOffset) {
                    if (redDotListener != null) {
                        if (dots.get(i).getType() == 1 && countOne > 0) {
                            redDotListener.onTypeOneCount(countOne);
                        } else if (dots.get(i).getType() == 2 && countTwo > 0) {
                            redDotListener.onTypeTwoCount(countTwo);
                        } else if (dots.get(i).getType() == 3 && countThree > 0) {
                            redDotListener.onTypeThreeCount(countThree);
                        }
                    }

                    startPulse();

                    // Scales about the dot centre by moving the origin there, scaling and moving
                    // back. All types use dotBitmapOne's size: a dot at (40,200) with a 24x24
                    // bitmap and scale 1.5 covers 36x36 from (34,194).
                    canvas.translate(Dot.getX(dots.get(i)) + dotBitmapOne.getWidth() / 2, Dot.getY(dots.get(i)) + dotBitmapOne.getHeight() / 2);
                    canvas.scale(dotScale, dotScale);
                    canvas.translate(-Dot.getX(dots.get(i)) - dotBitmapOne.getWidth() / 2, -Dot.getY(dots.get(i)) - dotBitmapOne.getHeight() / 2);
                }
                if (dotBitmapOne != null && dots.get(i).getType() == 1) {
                    canvas.drawBitmap(dotBitmapOne, Dot.getX(dots.get(i)), Dot.getY(dots.get(i)), bitmapPaint);
                } else if (dotBitmapTwo != null && dots.get(i).getType() == 2) {
                    canvas.drawBitmap(dotBitmapTwo, Dot.getX(dots.get(i)), Dot.getY(dots.get(i)), bitmapPaint);
                } else if (dotBitmapThree != null && dots.get(i).getType() == 3) {
                    canvas.drawBitmap(dotBitmapThree, Dot.getX(dots.get(i)), Dot.getY(dots.get(i)), bitmapPaint);
                }
                canvas.restore();
            }
        }

        // The overlay moves down with scanOffset, so overlayRect is relative to the line rather
        // than to the view top.
        canvas.translate(0, scanOffset);
        if (background != null) {
            canvas.drawBitmap(overlay, null, overlayRect, overlayPaint);
        }
        canvas.restore();

        // The pulse is attached to no view, so it advances only here, once per onDraw, and its
        // applyTransformation writes dotScale for the next frame.
        if (pulseAnimation != null) {
            pulseAnimation.getTransformation(getDrawingTime(), null);
        }
    }


    /**
     * Example: startY 50, height 400, percent 0.25 gives scanOffset 50 + 400 * 0.75 = 350 and a
     * stored percent of 25; the cast truncates, so 0.257 gives 25.
     */
    public void setPercent(float percent) {
        scanOffset = startY + height * (1 - percent);
        setPercentValue((int) (100 * percent));
        invalidate();
    }

    public void setRedDotListener(RedDotListener listener) {
        this.redDotListener = listener;
    }

    public static void layoutDotsAt(ScanningShieldView view, Rect cadidate) {
        view.addDots(cadidate);
    }

    /**
     * Places three dots relative to dotRect. With rect (0,0,200,150) and a 30px-wide type-3
     * bitmap: type 3 at (100,150), type 2 at (10,120) and type 1 at (170,0). The width also serves
     * as the vertical step, and dotBitmapThree must be loaded first.
     */
    public final void addDots(Rect dotRect) {
        Dot dotThree;
        Dot dotTwo;
        Dot dotOne;
        int size = dotBitmapThree.getWidth();

        dotThree = new Dot();
        dotTwo = new Dot();
        dotOne = new Dot();

        dotThree.setType(3);
        dotThree.setX((dotRect.right + dotRect.left) / 2);
        dotThree.setY(dotRect.bottom);

        layoutDots.add(dotThree);

        dotTwo.setType(2);
        dotTwo.setX(dotRect.left + 10);
        dotTwo.setY(dotRect.bottom - size);

        layoutDots.add(dotTwo);

        dotOne.setType(1);
        dotOne.setX(dotRect.right - size);
        dotOne.setY(dotRect.top);

        layoutDots.add(dotOne);

        // Copies the whole of layoutDots, including dots from earlier calls, into savedDots.
        savedDots.addAll(layoutDots);
    }

    public static void layoutRectsOf(ScanningShieldView view, Rect bgRect, Rect fgRect, Rect overlayRect, Rect collectRect) {
        view.layoutRects(bgRect, fgRect, overlayRect, collectRect);
    }

    /**
     * Heights are read before bgRect is overwritten, so the in-place set doesn't change them.
     * Example with a 400x600 collectRect, a 200x200 bg, a 300x80 overlay and dpToPx(9) = 27: bg
     * becomes (100,153,300,353), fg the same, and the overlay (50,367,350,447), keeping its own
     * height.
     */
    public final void layoutRects(Rect bgRect, Rect fgRect, Rect overlayRect, Rect collectRect) {
        int bgHeight = bgRect.height();
        int overlayHeight = overlayRect.height();
        int collectHeight = collectRect.height();
        int left = (collectRect.width() - bgRect.width()) / 2;
        int top = (collectHeight / 2 - bgHeight / 2 - overlayHeight / 4) - DensityUtils.dpToPx(getContext(), marginDp / 2);
        int right = (collectRect.width() + bgRect.width()) / 2;
        int bottom = (collectHeight / 2 + bgHeight / 2 - overlayHeight / 4) - DensityUtils.dpToPx(getContext(), marginDp / 2);
        bgRect.set(left, top, right, bottom);

        // fg is set to exactly bg's new bounds, since it uses bgRect's width, which is unchanged
        // by the set, and the same vertical formula; fgRect's incoming size is ignored.
        fgRect.set((collectRect.width() - bgRect.width()) / 2, (collectHeight / 2 - bgHeight / 2 - overlayHeight / 4) - DensityUtils.dpToPx(getContext(), marginDp / 2), //top
                (collectRect.width() + bgRect.width()) / 2, (collectHeight / 2 + bgHeight / 2 - overlayHeight / 4) - DensityUtils.dpToPx(getContext(), marginDp / 2) //bottom
        );

        // The overlay is centred horizontally and sits three quarters of its height above the bg
        // bottom, before the margin shift.
        overlayRect.set((collectRect.width() - overlayRect.width()) / 2, (collectHeight / 2 + bgHeight / 2 - overlayHeight * 3 / 4) + DensityUtils.dpToPx(getContext(), marginDp) / 2, //top
                (collectRect.width() + overlayRect.width()) / 2, (collectHeight / 2 + bgHeight / 2 + overlayHeight / 4) + DensityUtils.dpToPx(getContext(), marginDp) / 2 //bottom
        );
    }

    /**
     * Caps the bottom at backgroundRect.top + (bg height + clip height) / 2 minus the padding in
     * px; with top 100, heights 200 and 40 and a 26px padding, the cap is 194. The value is
     * written only if it lies below clipRect.top.
     */
    public final void clipToBottom(int clipBottom) {
        if (clipBottom > backgroundRect.top + (backgroundRect.height() + clipRect.height()) / 2 - DensityUtils.dpToPx(getContext(), paddingDp)) {
            clipBottom = backgroundRect.top + (backgroundRect.height() + clipRect.height()) / 2 - DensityUtils.dpToPx(getContext(), paddingDp);
        }
        if (clipBottom - clipRect.top > 0) {
            clipRect.bottom = clipBottom;
        }
    }

    public boolean isShimmerEnabled() {
        return shimmerEnabled;
    }

    public void reset() {
        countOne = 0;
        countTwo = 0;
        countThree = 0;
        if (activeTypes != null) {
            activeTypes.clear();
        }
        if (activeTypeSet != null) {
            activeTypeSet.clear();
        }
        if (dots != null) {
            dots.clear();
        }
        if (layoutDots != null) {
            layoutDots.clear();
            layoutDots.addAll(savedDots);
        }
        // Moves the line back to startY + height, sets percent to 0 and invalidates.
        setPercent(0);
        stopped = false;
        skipAnimation = false;
        // Clears only an animation set on the view itself; scanAnimation and pulseAnimation are
        // neither cancelled nor reset here.
        super.clearAnimation();
    }

    /**
     * Cancels the scan animation and recycles each loaded bitmap; the fields keep their
     * references, so the view must not draw them again.
     */
    public void release() {
        finishCallback = null;
        if (scanAnimation != null) {
            scanAnimation.cancel();
        }
        if (background != null) {
            background.recycle();
        }
        if (foreground != null) {
            foreground.recycle();
        }
        if (overlay != null) {
            overlay.recycle();
        }
        if (dotBitmapOne != null) {
            dotBitmapOne.recycle();
        }
        if (dotBitmapTwo != null) {
            dotBitmapTwo.recycle();
        }
        if (dotBitmapThree != null) {
            dotBitmapThree.recycle();
        }
    }

    public final void startPulse() {
        if (skipAnimation) {
            return;
        }
        // Created on first use: 300ms up, then one reverse, so the scale goes 1 to 1.5 and back
        // over 600ms.
        if (pulseAnimation == null) {
            pulseAnimation = new DotPulseAnimation();
            pulseAnimation.setDuration(300);
            pulseAnimation.setRepeatMode(Animation.REVERSE);
            pulseAnimation.setInterpolator(new AccelerateInterpolator(2f));
            pulseAnimation.setRepeatCount(1);
            pulseAnimation.setAnimationListener(new PulseAnimationListener(this));
        }
        // Calling start on a running pulse resets its start time, so frames that keep calling
        // startPulse restart it.
        pulseAnimation.start();
    }

    /**
     * 扫描准备
     */
    public void start(ReadyCallback callback, int left, int top, int right, int bottom) {
        // A second start while scanning skips setup and only reports ready.
        if (scanning) {
            if (callback != null) {
                callback.onReady();
            }
            return;
        }
        random = new Random();

        bitmapPaint.setDither(false);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);

        createScanAnimation();
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // Setup is finished by ShieldPreDrawListener, which gets the bounds in the order right,
        // bottom, left, top together with the callback.
        viewTreeObserver.addOnPreDrawListener(new ShieldPreDrawListener(this, right, bottom, left, top, callback));
    }


    public final void createScanAnimation() {
        scanAnimation = new ScanAnimation();
        // 500ms up and one reverse: the line rises to startY and returns over 1000ms. The
        // animation is only built here, not started.
        scanAnimation.setDuration(500);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        scanAnimation.setRepeatCount(1);
        scanAnimation.setAnimationListener(new ScanAnimationListener(this));
    }


    public void setPercentValue(int percent) {
        this.percent = percent;
    }

    /**
     * Returns the bitmap joined side by side with its horizontal mirror image and recycles the
     * source; if memory runs out, the source bitmap is returned unchanged.
     */
    public static Bitmap mirrorDouble(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        boolean failed = false;
        int width = 0;
        Bitmap mirror = null;
        Bitmap doubled = null;
        try {
            width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            Matrix m = new Matrix();
            // A negative x scale flips the copy horizontally.
            m.preScale(-1, 1);
            mirror = Bitmap.createBitmap(bitmap, 0, 0, width, height, m, false);

            // The result is twice as wide: a 50x30 source gives 100x30, with the mirror drawn from
            // x = 50.
            width += width;
            doubled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(doubled);
            canvas.drawBitmap(bitmap, 0, 0, null);

            Paint paint = new Paint();
            canvas.drawRect(width / 2, 0, width / 2, height, paint);

            canvas.drawBitmap(mirror, width / 2, 0, null);

            paint = new Paint();
            canvas.drawRect(width / 2, 0, width / 2, doubled.getHeight(), paint);
        } catch (OutOfMemoryError e) {
            failed = true;
            System.gc();
        }

        if (failed) {
            if (mirror != null) mirror.recycle();
            if (doubled != null) doubled.recycle();
            return bitmap;
        } else {
            mirror.recycle();
            bitmap.recycle();
            return doubled;
        }
    }

    /**
     * Static accessors read and assign fields; each setter returns the value it assigned.
     */
    public static boolean isScanning(ScanningShieldView view) {
        return view.scanning;
    }

    public static int getDotWidth(ScanningShieldView view) {
        return view.dotWidth;
    }

    public static int getDotHeight(ScanningShieldView view) {
        return view.dotHeight;
    }

    public static int getPaddingDp(ScanningShieldView view) {
        return view.paddingDp;
    }

    public static int getOffsetY(ScanningShieldView view) {
        return view.offsetY;
    }

    public static int getOffsetX(ScanningShieldView view) {
        return view.offsetX;
    }

    public static int getMarginBottom(ScanningShieldView view) {
        return view.marginBottom;
    }

    public static int setHeight(ScanningShieldView view, int height) {
        return view.height = height;
    }

    public static int setStartY(ScanningShieldView view, int startY) {
        return view.startY = startY;
    }

    public static int setOffsetY(ScanningShieldView view, int newOffsetY) {
        return view.offsetY = newOffsetY;
    }

    public static int setOffsetX(ScanningShieldView view, int newOffsetX) {
        return view.offsetX = newOffsetX;
    }

    public static int setMarginBottom(ScanningShieldView view, int newMarginBottom) {
        return view.marginBottom = newMarginBottom;
    }

    public static int setDotWidth(ScanningShieldView view, int newDotWidth) {
        return view.dotWidth = newDotWidth;
    }

    public static int setDotHeight(ScanningShieldView view, int newDotHeight) {
        return view.dotHeight = newDotHeight;
    }

    public static int setPadding(ScanningShieldView view, int newPadding) {
        return view.paddingDp = newPadding;
    }

    public static float setDotScale(ScanningShieldView view, float newDotScale) {
        return view.dotScale = newDotScale;
    }

    public static float setScanOffset(ScanningShieldView view, float newScanOffset) {
        return view.scanOffset = newScanOffset;
    }

    public static SizeCallback getSizeCallback(ScanningShieldView view) {
        return view.sizeCallback;
    }

    public static Rect getShieldBounds(ScanningShieldView view) {
        return view.shieldBounds;
    }

    public static Rect getLineBounds(ScanningShieldView view) {
        return view.lineBounds;
    }

    /**
     * Replaces the rect object whose top and bottom onDraw overwrites every frame.
     */
    public static Rect setClipTopRect(ScanningShieldView view, Rect newClipRect) {
        return view.clipTopRect = newClipRect;
    }

    public static Rect getClipRect(ScanningShieldView view) {
        return view.clipRect;
    }

    public static boolean setHidden(ScanningShieldView view, boolean isHidden) {
        return view.hidden = isHidden;
    }

    public static int getStartY(ScanningShieldView view) {
        return view.startY;
    }

    public static int getHeight(ScanningShieldView view) {
        return view.height;
    }

    public static float getShieldRatio(ScanningShieldView view) {
        return view.shieldRatio;
    }

    /**
     * Setting this true is what lets onDraw draw anything.
     */
    public static boolean setScanning(ScanningShieldView view, boolean newScanning) {
        return view.scanning = newScanning;
    }

    public static Bitmap setOverlay(ScanningShieldView view, Bitmap bitmap) {
        return view.overlay = bitmap;
    }

    public static Bitmap setForeground(ScanningShieldView view, Bitmap bitmap) {
        return view.foreground = bitmap;
    }

    public static Bitmap setBackground(ScanningShieldView view, Bitmap bitmap) {
        return view.background = bitmap;
    }

    public static Bitmap setDotBitmapOne(ScanningShieldView view, Bitmap bitmap) {
        return view.dotBitmapOne = bitmap;
    }

    public static Bitmap setDotBitmapTwo(ScanningShieldView view, Bitmap bitmap) {
        return view.dotBitmapTwo = bitmap;
    }

    public static Bitmap setDotBitmapThree(ScanningShieldView view, Bitmap bitmap) {
        return view.dotBitmapThree = bitmap;
    }

    public static Paint getBitmapPaint(ScanningShieldView view) {
        return view.bitmapPaint;
    }

    public static Paint getOverlayPaint(ScanningShieldView view) {
        return view.overlayPaint;
    }

    public static Paint getSecondaryPaint(ScanningShieldView view) {
        return view.secondaryPaint;
    }

    public static FinishCallback getFinishCallback(ScanningShieldView view) {
        return view.finishCallback;
    }

    public static List<Integer> getActiveTypes(ScanningShieldView view) {
        return view.activeTypes;
    }

    public static List<Dot> getDots(ScanningShieldView view) {
        return view.dots;
    }

    public static boolean isStopped(ScanningShieldView view) {
        return view.stopped;
    }

    public static boolean setSkipAnimation(ScanningShieldView view, boolean skipAnimation) {
        return view.skipAnimation = skipAnimation;
    }

    public static TwinklingFinishedCallback getTwinklingFinishedCallback(ScanningShieldView view) {
        return view.twinklingFinishedCallback;
    }

    public static Bitmap getForeground(ScanningShieldView view) {
        return view.foreground;
    }

    public static Bitmap getOverlay(ScanningShieldView view) {
        return view.overlay;
    }

    public static Bitmap getBackground(ScanningShieldView view) {
        return view.background;
    }

    public static Rect getBackgroundRect(ScanningShieldView view) {
        return view.backgroundRect;
    }

    public static Rect getForegroundRect(ScanningShieldView view) {
        return view.foregroundRect;
    }

    public static Rect getOverlayRect(ScanningShieldView view) {
        return view.overlayRect;
    }

    /**
     * Called from onDraw on every frame in which a highlighted dot of that type is on or below the
     * line with a positive count, so the same count can arrive many times.
     */
    public interface RedDotListener {

        void onTypeOneCount(int count);

        void onTypeTwoCount(int count);

        void onTypeThreeCount(int count);
    }

    /**
     * Only stored here; other code reads it through getSizeCallback.
     */
    public interface SizeCallback {
        void onSizeChanged(int height, int width);
    }

    public interface ReadyCallback {
        void onReady();
    }

    public interface FinishCallback {
        void onFinished();
    }

    /**
     * x and y give the top-left drawing position in view pixels; types 1 to 3 choose the bitmap,
     * and any other type draws nothing.
     */
    public static class Dot {
        public float x;
        public float y;
        public int type;

        public static float getY(Dot dot) {
            return dot.y;
        }

        public static float getX(Dot dot) {
            return dot.x;
        }

        public void setX(float left) {
            this.x = left;
        }

        public void setY(float top) {
            this.y = top;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Maps progress 0..1 to dotScale 1..1.5; with REVERSE repeat the second pass brings it back to
     * 1.
     */
    private class DotPulseAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            setDotScale(ScanningShieldView.this, 1 + interpolatedTime * 0.5f);
        }
    }

    /**
     * Uses the same mapping as setPercent but leaves percent alone, and redraws only when
     * ViewAnimUtils.shouldInvalidate returns true.
     */
    private class ScanAnimation extends Animation {
        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            setScanOffset(ScanningShieldView.this, getStartY(ScanningShieldView.this) + getHeight(ScanningShieldView.this) * (1 - interpolatedTime));
            if (ViewAnimUtils.shouldInvalidate(ScanningShieldView.this)) {
                invalidate();
            }
        }
    }
}
