/*
 * Draws a circular scan-progress widget: a hand bitmap scaled to the view's smaller side and
 * rotated by rotationAngle, a centre bitmap drawn through shaderPaint, an optional rotated overlay
 * with adjustable alpha, and a white stroked arc drawn onto a separate mask canvas. Each animation
 * step builds two ValueAnimators, plays them together in an AnimatorSet, and hands each animator a
 * listener object built with this view. The public static accessors at the end give outside
 * classes, such as those listeners, read and write access to the fields. Drawing happens only once
 * drawEnabled is true and cancelScan is false. optimizationState picks the end angles used by the
 * sweep, overshoot, exit and reset steps.
 */
package com.special.wifi.lib.antivirus.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import com.alterel.wifi.R;

import lib.common.util.AppLogger;
import lib.common.util.BitmapDecodeHelper;
import lib.common.util.DensityUtils;
import lib.common.wifi.ui.view.ViewAttachHelper;
import lib.common.wifi.image.loader.core.BitmapLoader;
import lib.common.wifi.scan.progress.anim.ArcSweepUpdateListener;
import lib.common.wifi.scan.progress.anim.DelayedSweepRunnable;
import lib.common.wifi.scan.progress.anim.ExitAngleUpdateListener;
import lib.common.wifi.scan.progress.anim.ExitListener;
import lib.common.wifi.scan.progress.anim.ExitSweepUpdateListener;
import lib.common.wifi.scan.progress.anim.ExpandListener;
import lib.common.wifi.scan.progress.anim.FadeListener;
import lib.common.wifi.scan.progress.anim.FadeUpdateListener;
import lib.common.wifi.scan.progress.anim.OverlayAngleUpdateListener;
import lib.common.wifi.scan.progress.anim.OvershootAngleUpdateListener;
import lib.common.wifi.scan.progress.anim.OvershootListener;
import lib.common.wifi.scan.progress.anim.OvershootSweepUpdateListener;
import lib.common.wifi.scan.progress.anim.PreDrawListener;
import lib.common.wifi.scan.progress.anim.RingAnimListener;
import lib.common.wifi.scan.progress.anim.RotationUpdateListener;
import lib.common.wifi.scan.progress.anim.ScanContext;
import lib.common.wifi.scan.progress.anim.ScanListener;
import lib.common.wifi.scan.progress.anim.SecondaryArcAccelUpdateListener;
import lib.common.wifi.scan.progress.anim.SecondaryArcUpdateListener;

import java.util.Arrays;
import java.util.HashSet;

/**
 * All state lives in public fields, which this class, its listener objects and the static setters
 * below may each change; onDraw reads whatever values they hold at the moment a frame is drawn.
 */
public class WiFiBoostScanProgressView extends View {
    /**
     * -1 means no state has been chosen yet. startSweepAnimation and applyOptimizationState check
     * for 5, 6 and 7, while resetDrawState, startOvershootAnimation and startExitAnimation check
     * for 1 and 2. Any other value falls through to the default angles in each of them.
     */
    public int optimizationState = -1;
    public int circleSize;
    public int circleRadius;
    public float strokeWidth = 0;
    public float circleMargin = 0;
    /**
     * Final, and set to false by the only constructor.
     */
    public final boolean disabled;
    public boolean drawEnabled = false;
    public boolean spinning;
    public boolean reverseAnim = false;
    public boolean finishing = false;
    public boolean outerAnimating = false;
    public boolean overlayVisible = false;
    public boolean scanDone = false;
    public long startTime = -1;
    /**
     * Starts at 95, which is the first value of the entrance animator (95 to 135). drawFrame
     * rotates the hand bitmap by this many degrees, clockwise, about the centre of imageBounds.
     */
    public int rotationAngle = 95;
    public int overlayAngle = 0;
    public int overlayAlpha = 0;
    public int secondaryArcAngle = 0;
    /**
     * Degrees clockwise from the 3 o'clock position, as Canvas.drawArc expects. 135 starts the arc
     * at the lower-left of the circle.
     */
    public int arcStartAngle = 135;
    /**
     * Starts at 230, the first value of the entrance sweep animator (230 to 270).
     */
    public int arcSweepAngle = 230;
    /**
     * Stays 0 until startExitAnimation sets it to that step's end sweep. startOvershootAnimation
     * then starts its sweep animator from this value.
     */
    public int arcSweepTarget = 0;
    public Bitmap centerBitmap;
    public Bitmap outerBitmap = null;
    public Bitmap overlayBitmap = null;
    public Bitmap shaderBitmap = null;
    /**
     * Rewritten by updateShaderPosition and attached to each new BitmapShader it builds, so it
     * must be a single instance owned by this view.
     */
    public final Matrix shaderMatrix = new Matrix();
    public final Paint arcPaint = new Paint();
    public final Paint shaderPaint = new Paint();
    public boolean scaleToFit = true;
    public Paint bitmapPaint = new Paint();
    public Paint overlayPaint = new Paint();
    /**
     * drawFrame clears and draws on this canvas with no null check, so it must be supplied through
     * setMaskCanvas before drawEnabled becomes true.
     */
    public Canvas maskCanvas;
    public boolean legacyDevice;
    /**
     * Both view sizes are set only through the static setters, not from measurement.
     * loadOuterBitmap, initOuterBounds and drawFrame all read them, so they must be set before
     * those methods run.
     */
    public int viewHeight = 0;
    public int viewWidth = 0;
    public final RectF outerBounds = new RectF();
    public RectF imageBounds = new RectF();
    public RectF overlayBounds = new RectF();
    public final RectF centerBounds = new RectF();
    /**
     * Checked only by initView and onDraw. Setting it stops drawing but leaves any animators
     * already started running.
     */
    public boolean cancelScan = false;

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The model lookup sits in a try block. On any exception the stack trace is printed and
        // legacyDevice keeps its earlier value.
        try {
            String model = Build.MODEL;
            // An exact, case-sensitive match of Build.MODEL against the entries in
            // unsupportedModels.
            legacyDevice = unsupportedModels.contains(model);
            if(legacyDevice){
                ViewAttachHelper.applyModelWorkaround(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setAnimFinishCallBack(AnimFinishCallback mAnimFinishCallback) {
        animFinishCallback = mAnimFinishCallback;
    }

    public void setAnimStartCallBack(AnimStartCallback mAnimStartCallback) {
        animStartCallback = mAnimStartCallback;
    }

    public void setBackGroundChangeCallBack(BackgroundChangeCallback callBack) {
        backgroundChangeCallback = callBack;
    }

    public void setCancelScan(boolean cancelScan) {
        this.cancelScan = cancelScan;
    }

    /**
     * Only stores the value. Unlike applyOptimizationState, it starts no animation.
     */
    public void setOptimizationState(int a) {
        optimizationState = a;
    }

    /**
     * Inside this class the flag is read only through the isScaleToFit accessor.
     */
    public void setScaleType(boolean scaleToFit) {
        this.scaleToFit = scaleToFit;
    }
    /**
     * Runs at most once while drawing is enabled or cancelled, because both early returns skip all
     * setup. The arc paint gets a 5dp white stroke here. initOuterBounds later replaces the stroke
     * width and circleMargin with 20dp values but leaves the white colour in place.
     */
    public void initView() {
        if (drawEnabled) return;
        if (cancelScan) return;
        bitmapPaint.setAntiAlias(true);
        bitmapPaint.setFilterBitmap(true);
        overlayPaint.setAntiAlias(true);
        overlayPaint.setFilterBitmap(true);
        shaderPaint.setAntiAlias(true);
        shaderPaint.setDither(false);
        strokeWidth = DensityUtils.dpToPx(getContext(), 5.0f);
        // The margin comes from a dimension resource, and initOuterBounds overwrites it with a
        // fixed 20dp.
        circleMargin = getContext().getResources().getDimension(R.dimen.intl_wifi_boost_scan_circle_stroke_margin_outside);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setColor(Color.WHITE);
        arcPaint.setStyle(Paint.Style.STROKE);

        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        // The pre-draw listener receives both this view and the exact observer instance taken
        // here, rather than fetching a new one later.
        viewTreeObserver.addOnPreDrawListener(new PreDrawListener(this, viewTreeObserver));
    }

    /**
     * A static, mutable set shared by every instance, holding one model name matched in
     * onAttachedToWindow.
     */
    public static HashSet<String> unsupportedModels = new HashSet<String>(Arrays.asList(new String[]{"LG-E425g"}));

    /**
     * initOuterBounds runs first so the arc rectangle and its 20dp stroke exist before any frame
     * of this animation. Both animators last 300ms and decelerate. They end at 135 and 270, which
     * are the start values startExitAnimation later animates from.
     */
    public final void startEntranceAnimation() {
        initOuterBounds();

        ValueAnimator flashAnimatorEnter = ValueAnimator.ofInt(95, 135);
        flashAnimatorEnter.addUpdateListener(new RotationUpdateListener(this));
        flashAnimatorEnter.addListener(new ExpandListener(this));
        flashAnimatorEnter.setInterpolator(new DecelerateInterpolator());
        flashAnimatorEnter.setDuration(300);

        ValueAnimator flashSweepBigger = ValueAnimator.ofInt(230, 270);
        flashSweepBigger.addUpdateListener(new ArcSweepUpdateListener(this));
        flashSweepBigger.setInterpolator(new DecelerateInterpolator());
        flashSweepBigger.setDuration(300);

        AnimatorSet bouncer = new AnimatorSet();
        bouncer.playTogether(flashAnimatorEnter, flashSweepBigger);
        bouncer.start();
    }

    public final void startRingAnimation() {
        // The current overlayAngle is saved before being overwritten. The animator therefore runs
        // from wherever the overlay was, to 135, while the field already holds the target.
        int flashBackEndAngle = overlayAngle;
        overlayAngle = 135;

        ValueAnimator flashAnimatorBackwards = ValueAnimator.ofInt(flashBackEndAngle, overlayAngle);
        flashAnimatorBackwards.addUpdateListener(new OverlayAngleUpdateListener(this));
        flashAnimatorBackwards.addListener(new RingAnimListener(this));
        flashAnimatorBackwards.setInterpolator(new DecelerateInterpolator());
        flashAnimatorBackwards.setDuration(900);

        int secondarySweepEndAngle = 270;
        // Starts from the current secondaryArcAngle. After startSweepAnimation that value is 187,
        // 220 or 255, so the arc grows to 270 over 900ms.
        ValueAnimator secondarySweepBigger = ValueAnimator.ofInt(secondaryArcAngle, secondarySweepEndAngle);
        secondarySweepBigger.addUpdateListener(new SecondaryArcUpdateListener(this));
        secondarySweepBigger.setInterpolator(new DecelerateInterpolator());
        secondarySweepBigger.setDuration(900);

        AnimatorSet bouncer2 = new AnimatorSet();
        bouncer2.playTogether(flashAnimatorBackwards, secondarySweepBigger);
        bouncer2.start();
    }


    /**
     * States 5, 6 and 7 start the sweep at once. Every other state is handed to
     * DelayedSweepRunnable after 400ms.
     */
    public void applyOptimizationState(int a) {
        optimizationState = a;

        if (optimizationState == 7 || optimizationState == 6 || optimizationState == 5) {
            startSweepAnimation();
        }else{
            //set Delayed
            new Handler().postDelayed(new DelayedSweepRunnable(this), 400);
        }
    }

    /**
     * Jumps straight to the final pose without animating. The pairs are state 1: rotation -33 and
     * sweep 105; state 2: 35 and 170; anything else: 105 and 240. These match the end values
     * startOvershootAnimation animates to for the same states.
     */
    public void resetDrawState() {
        scanDone = true;
        switch (optimizationState) {
            case 1:
                rotationAngle = -33;
                break;
            case 2:
                rotationAngle = 35;
                break;
            default:
                rotationAngle = 105;
                break;
        }
        switch (optimizationState) {
            case 1:
                arcSweepAngle = 105;
                break;
            case 2:
                arcSweepAngle = 170;
                break;
            default:
                arcSweepAngle = 240;
        }
        // Requests a redraw so the new angles appear even when no animator is running.
        invalidate();
    }

    public final void startSweepAnimation() {
        // State 7 maps to -33, 6 to 35, and anything else to 105. These are the same bases that
        // states 1, 2 and default use in resetDrawState.
        int flashBackEndAngleSweep = optimizationState == 7 ? -33 : optimizationState == 6 ? 35 : 105;
        // Integer arithmetic on the absolute value. For 7: (135-33)/2 + (-33) = 51 - 33 = 18. For
        // 6: (135-35)/2 + 35 = 85. Otherwise: (135-105)/2 + 105 = 120. The field holds this target
        // at once, and the animator runs from the base to it.
        overlayAngle = (135 - Math.abs(flashBackEndAngleSweep)) / 2 + flashBackEndAngleSweep;
        ValueAnimator flashAnimatorSweepBackwards = ValueAnimator.ofInt(flashBackEndAngleSweep, overlayAngle);
        flashAnimatorSweepBackwards.addUpdateListener(new ScanListener(this));
        flashAnimatorSweepBackwards.addListener(new ScanContext(this));
        flashAnimatorSweepBackwards.setInterpolator(new AccelerateInterpolator());
        flashAnimatorSweepBackwards.setDuration(300);

        int secondarySweepEndAngleSweep = optimizationState == 7 ? 105 : optimizationState == 6 ? 170 : 240;
        // Half the gap to 270, truncated by integer division. For 7: 105 + 165/2 = 105 + 82 = 187.
        // For 6: 170 + 50 = 220. Otherwise: 240 + 15 = 255.
        int secondarySweepPlus = (270 - secondarySweepEndAngleSweep) / 2;
        secondaryArcAngle = secondarySweepEndAngleSweep + secondarySweepPlus;
        ValueAnimator secondarySweepBiggerSweep = ValueAnimator.ofInt(secondarySweepEndAngleSweep, secondaryArcAngle);
        secondarySweepBiggerSweep.addUpdateListener(new SecondaryArcAccelUpdateListener(this));
        secondarySweepBiggerSweep.setInterpolator(new AccelerateInterpolator());
        secondarySweepBiggerSweep.setDuration(300);

        AnimatorSet bouncerSweep = new AnimatorSet();
        bouncerSweep.playTogether(flashAnimatorSweepBackwards, secondarySweepBiggerSweep);
        // Both animators accelerate over 300ms and start together. ScanContext is attached only to
        // the angle animator, so it sees that animator's lifecycle events.
        bouncerSweep.start();
    }

    public final void startOvershootAnimation() {
        // The end angles follow resetDrawState: state 1 gives -33, state 2 gives 35, and anything
        // else gives 105.
        int endAngle = 105;
        if (optimizationState == 1) endAngle = -33;
        else if (optimizationState == 2) endAngle = 35;

        // The start is the overlay's current angle. After startExitAnimation that is 24, 65 or
        // 112.
        int flashBackEndAngle = overlayAngle;
        overlayAngle = endAngle;
        ValueAnimator flashAnimatorSweepReach = ValueAnimator.ofInt(flashBackEndAngle, overlayAngle);
        flashAnimatorSweepReach.addUpdateListener(new OvershootAngleUpdateListener(this));
        flashAnimatorSweepReach.addListener(new OvershootListener(this));
        // With a tension of 3 the value passes the end angle and then settles back on it, so
        // listeners see values beyond the target near the finish.
        flashAnimatorSweepReach.setInterpolator(new OvershootInterpolator(3f));
        flashAnimatorSweepReach.setDuration(400);

        int endAngleSweep = 240;
        if (optimizationState == 1) endAngleSweep = 105;
        else if (optimizationState == 2) endAngleSweep = 170;
        // The sweep starts at arcSweepTarget. For state 1 after an exit, it moves from 161 to 105.
        ValueAnimator flashAnimatorSweepReachForSweep = ValueAnimator.ofInt(arcSweepTarget, endAngleSweep);
        flashAnimatorSweepReachForSweep.addUpdateListener(new OvershootSweepUpdateListener(this));
        flashAnimatorSweepReachForSweep.setInterpolator(new OvershootInterpolator(3f));
        flashAnimatorSweepReachForSweep.setDuration(400);

        AnimatorSet bouncerSweep2 = new AnimatorSet();
        bouncerSweep2.playTogether(flashAnimatorSweepReach, flashAnimatorSweepReachForSweep);
        bouncerSweep2.start();
    }

    public final void startFadeAnimation() {
        // Keyframes 0, 255 and 0 fit Paint's alpha range. drawFrame applies overlayAlpha to
        // overlayPaint, so the overlay fades in to full opacity halfway through the 1000ms and
        // then fades out.
        ValueAnimator flashAnimatorXFade = ValueAnimator.ofInt(0, 255, 0);
        flashAnimatorXFade.setDuration(1000);
        flashAnimatorXFade.addUpdateListener(new FadeUpdateListener(this));
        flashAnimatorXFade.addListener(new FadeListener(this));
        flashAnimatorXFade.start();
    }

    public final void startExitAnimation() {
        // State 1 ends at 24, state 2 at 65, and anything else at 112. Each animation starts at
        // 135, the entrance animation's final angle.
        int endAngle = 112;
        if (optimizationState == 1) endAngle = 24;
        else if (optimizationState == 2) endAngle = 65;

        // The target is stored before the animation starts, so a later startOvershootAnimation
        // starts from this end angle.
        overlayAngle = endAngle;
        ValueAnimator flashAnimatorExit = ValueAnimator.ofInt(135, endAngle);
        flashAnimatorExit.addUpdateListener(new ExitAngleUpdateListener(this));
        flashAnimatorExit.addListener(new ExitListener(this));
        flashAnimatorExit.setInterpolator(new AccelerateInterpolator());
        flashAnimatorExit.setDuration(400);

        // State 1 ends at 161, state 2 at 200, and anything else at 247. Each starts from the
        // entrance sweep's 270.
        int endAngleSweep = 247;
        if (optimizationState == 1) endAngleSweep = 161;
        else if (optimizationState == 2) endAngleSweep = 200;

        // Stored for startOvershootAnimation, which uses it as its sweep start.
        arcSweepTarget = endAngleSweep;
        ValueAnimator flashAnimatorExitSweep = ValueAnimator.ofInt(270, endAngleSweep);
        flashAnimatorExitSweep.addUpdateListener(new ExitSweepUpdateListener(this));
        flashAnimatorExitSweep.setInterpolator(new AccelerateInterpolator());
        flashAnimatorExitSweep.setDuration(400);

        AnimatorSet bouncerExit = new AnimatorSet();
        bouncerExit.playTogether(flashAnimatorExit, flashAnimatorExitSweep);
        bouncerExit.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both flags are checked on every frame, so clearing drawEnabled or setting cancelScan
        // blanks the view on its next draw.
        if (!drawEnabled) return;
        if (cancelScan) return;
        drawFrame(canvas);
    }

    /**
     * Only below API 21 and not on listed models. The shader is translated back by the view's screen
     * position, so the shader bitmap lines up with screen coordinates. CLAMP repeats edge pixels
     * outside the bitmap. If shaderBitmap is null, the matrix still changes but the paint keeps
     * its previous shader.
     */
    public void updateShaderPosition() {
        // This log line is written on every call, even when the API check skips all the work.
        AppLogger.log("WiFiBoostScanProgressView", "updateShaderPosition");
        if (Build.VERSION.SDK_INT < 21 && !legacyDevice) {
            int[] viewLocationOnScreen = {0, 0};
            // Fills the array with the screen x and y of the view's top-left corner. For a view at
            // (40, 300) the matrix becomes translate(-40, -300), so the view's pixel (0, 0)
            // samples bitmap pixel (40, 300).
            getLocationOnScreen(viewLocationOnScreen);
            AppLogger.log("WiFiBoostScanProgressView", "viewLocationOnScreen[0] : " + viewLocationOnScreen[0]);
            AppLogger.log("WiFiBoostScanProgressView", "viewLocationOnScreen[1] : " + viewLocationOnScreen[1]);
            shaderMatrix.setTranslate(-viewLocationOnScreen[0], -viewLocationOnScreen[1]);
            Bitmap bitmap = shaderBitmap;
            if (bitmap != null) {
                // A new shader is built on each call and replaces the one on shaderPaint.
                Shader shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                shader.setLocalMatrix(shaderMatrix);
                shaderPaint.setShader(shader);
            }
        }
    }

    /**
     * Draws in a fixed order: the rotated hand, the arc on the mask canvas, the centre bitmap,
     * then the overlay, which lands on top. If the hand bitmap is still missing after a load
     * attempt, nothing is drawn this frame and the load is retried on the next frame.
     */
    public final void drawFrame(Canvas canvas) {
        if (outerBitmap == null) {
            loadOuterBitmap();
            if (outerBitmap == null) {
                return;
            }
        }

        // save and restore keep the hand's rotation from carrying over to the centre and overlay
        // bitmaps drawn later.
        canvas.save();

        canvas.rotate(rotationAngle, imageBounds.centerX(), imageBounds.centerY());
        canvas.drawBitmap(outerBitmap, null, imageBounds, bitmapPaint);
        canvas.restore();

        // CLEAR wipes the previous frame's arc, so only the current sweep remains on the mask.
        maskCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        // The arc goes onto maskCanvas's backing bitmap, not onto the view canvas, so it appears
        // only through whatever draws that bitmap.
        maskCanvas.drawArc(outerBounds, arcStartAngle, arcSweepAngle, false, arcPaint);

        // These are integer halves of the canvas and view sizes. A 301-wide canvas with viewWidth
        // 200 gives left = 150 - 100 = 50 and right = 250, centring the bitmap to within a pixel.
        centerBounds.left = ((canvas.getWidth() / 2) - (viewWidth / 2));
        centerBounds.top = ((canvas.getHeight() / 2) - (viewHeight / 2));
        centerBounds.right = ((canvas.getWidth() / 2) + (viewWidth / 2));
        centerBounds.bottom = ((canvas.getHeight() / 2) + (viewHeight / 2));
        // Only left and top are used. The bitmap is drawn at its natural size with shaderPaint,
        // whose shader updateShaderPosition may have set.
        canvas.drawBitmap(centerBitmap, centerBounds.left, centerBounds.top, shaderPaint);

        if (overlayVisible && overlayBitmap != null) {
            canvas.save();
            // The pivot is the centre of imageBounds, the same pivot as the hand, so both turn
            // about one point.
            canvas.rotate(overlayAngle, imageBounds.centerX(), imageBounds.centerY());
            overlayPaint.setAlpha(overlayAlpha);
            canvas.drawBitmap(overlayBitmap, null, overlayBounds, overlayPaint);
            canvas.restore();
        }

    }

    public final void loadOuterBitmap() {
        // The square side is the smaller view dimension. A 300x400 view gives a 300x300 bitmap. A
        // zero dimension reaches Bitmap.createScaledBitmap, which rejects sizes that are not
        // positive unless the loaded bitmap already matches, so both sizes must be set first.
        circleSize = Math.min(viewWidth, viewHeight);
        int outerResId = R.drawable.wifi_scan_optimizer_hand;
        this.outerBitmap = this.createScaledBitmap(outerResId, circleSize, circleSize);
    }

    /**
     * Returns the loaded bitmap untouched when it already has the requested size. Otherwise it
     * returns a scaled copy and recycles the original, so the caller never holds a recycled
     * bitmap. It returns null when the loader yields nothing.
     */
    public final Bitmap createScaledBitmap(int outerResId, int circleSize, int circleSize1) {
        Bitmap dst = null;
        Bitmap src = BitmapLoader.loadBitmap("drawable://" + outerResId, 2);
        if (src != null) {
            if (src.getWidth() != circleSize || src.getHeight() != circleSize1) {
                // Filtering is off, so scaling picks the nearest pixels instead of blending them.
                // Because the size differs here, the result is a new bitmap and not the source.
                dst = Bitmap.createScaledBitmap(src, circleSize, circleSize1, false);
                // The source is recycled only after the scaled copy exists, and src is cleared so
                // it cannot be returned afterwards.
                src.recycle();
                src = null;
            }
            if (dst != null) {
                return dst;
            }
            return src;
        }
        return null;
    }

    public final void initOuterBounds() {
        // Overrides the 5dp stroke set in initView with a 20dp stroke for the entrance arc.
        strokeWidth = DensityUtils.dpToPx(getContext(), 20.0f);
        arcPaint.setAntiAlias(true);
        arcPaint.setStrokeWidth(strokeWidth);
        arcPaint.setStyle(Paint.Style.STROKE);

        circleMargin = DensityUtils.dpToPx(getContext(), 20.0f);
        // The radius comes from the width alone, with integer halving before the float margin is
        // subtracted. With viewWidth 400, viewHeight 500 and a 40px margin: radius 160, centre
        // (200, 250), bounds (40, 90, 360, 410).
        float radius = (viewWidth / 2) - circleMargin;
        int cX = viewWidth / 2;
        int cY = viewHeight / 2;

        outerBounds.left = cX - radius;
        outerBounds.top = cY - radius;
        outerBounds.right = cX + radius;
        outerBounds.bottom = cY + radius;
    }

    /**
     * All three callbacks stay null until their setters run. They are exposed to outside classes
     * only through the static getters.
     */
    public AnimStartCallback animStartCallback = null;
    public AnimFinishCallback animFinishCallback = null;
    public BackgroundChangeCallback backgroundChangeCallback = null;

    /**
     * Implemented by the view's owner. This class only stores the instance; whoever fetches it
     * through getAnimStartCallback decides when it is called.
     */
    public interface AnimStartCallback {
        void onAnimStarted();
    }

    public interface BackgroundChangeCallback {
        void onBackgroundChanged();
    }

    public interface AnimFinishCallback {
        void onAnimFinished();
    }


    /**
     * One static instance shared by every view. Any change to it affects every decode that uses
     * it.
     */
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    static {
        BitmapDecodeHelper.initOptions(decodeOptions);
        // inMutable exists only from API 11 on, so older versions keep the helper's settings.
        if (Build.VERSION.SDK_INT >= 11) {
            decodeOptions.inMutable = true;
        }
    }

    /**
     * The only constructor takes the (Context, AttributeSet) form used when the view is inflated
     * from XML. Code that creates the view directly must pass attrs as well.
     */
    public WiFiBoostScanProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.disabled = false;
        this.startTime = -1;
    }

    // Static accessors used by the animation listener classes.

    public static AnimFinishCallback getAnimFinishCallback(WiFiBoostScanProgressView view) {
        return view.animFinishCallback;
    }

    /**
     * Each invoke wrapper starts a fresh AnimatorSet. Nothing here cancels one started earlier, so
     * repeated calls run sets side by side.
     */
    public static void invokeStartRingAnimation(WiFiBoostScanProgressView view) {
        view.startRingAnimation();
    }

    public static void invokeLoadOuterBitmap(WiFiBoostScanProgressView view) {
        view.loadOuterBitmap();
    }

    public static Bitmap getShaderBitmap(WiFiBoostScanProgressView view) {
        return view.shaderBitmap;
    }

    public static int getCircleSize(WiFiBoostScanProgressView view) {
        return view.circleSize;
    }

    public static boolean isSpinning(WiFiBoostScanProgressView view) {
        return view.spinning;
    }

    public static boolean isScaleToFit(WiFiBoostScanProgressView view) {
        return view.scaleToFit;
    }

    public static boolean isDrawEnabled(WiFiBoostScanProgressView view) {
        return view.drawEnabled;
    }

    public static int getViewHeight(WiFiBoostScanProgressView view) {
        return view.viewHeight;
    }

    /**
     * Returns the view's own Matrix, not a copy. Changes made by the caller affect the next shader
     * built in updateShaderPosition.
     */
    public static Matrix getShaderMatrix(WiFiBoostScanProgressView view) {
        return view.shaderMatrix;
    }

    public static Paint getShaderPaint(WiFiBoostScanProgressView view) {
        return view.shaderPaint;
    }

    public static Bitmap getCenterBitmap(WiFiBoostScanProgressView view) {
        return view.centerBitmap;
    }

    /**
     * Returns the live RectF. Whoever mutates it sets the hand's drawing rectangle and the
     * rotation pivot that drawFrame uses.
     */
    public static RectF getImageBounds(WiFiBoostScanProgressView view) {
        return view.imageBounds;
    }

    public static float getCircleMargin(WiFiBoostScanProgressView view) {
        return view.circleMargin;
    }

    public static RectF getOuterBounds(WiFiBoostScanProgressView view) {
        return view.outerBounds;
    }

    public static int getCircleRadius(WiFiBoostScanProgressView view) {
        return view.circleRadius;
    }

    public static RectF getOverlayBounds(WiFiBoostScanProgressView view) {
        return view.overlayBounds;
    }

    public static int getViewWidth(WiFiBoostScanProgressView view) {
        return view.viewWidth;
    }

    public static void invokeStartEntranceAnimation(WiFiBoostScanProgressView view) {
        view.startEntranceAnimation();
    }

    public static int getRotationAngle(WiFiBoostScanProgressView view) {
        return view.rotationAngle;
    }

    public static boolean isReverseAnim(WiFiBoostScanProgressView view) {
        return view.reverseAnim;
    }

    public static int getOptimizationState(WiFiBoostScanProgressView view) {
        return view.optimizationState;
    }

    public static boolean isOverlayVisible(WiFiBoostScanProgressView view) {
        return view.overlayVisible;
    }

    public static int getOverlayAngle(WiFiBoostScanProgressView view) {
        return view.overlayAngle;
    }

    public static void invokeStartFadeAnimation(WiFiBoostScanProgressView view) {
        view.startFadeAnimation();
    }

    public static void invokeStartExitAnimation(WiFiBoostScanProgressView view) {
        view.startExitAnimation();
    }

    public static AnimStartCallback getAnimStartCallback(WiFiBoostScanProgressView view) {
        return view.animStartCallback;
    }

    public static boolean isLegacyDevice(WiFiBoostScanProgressView view) {
        return view.legacyDevice;
    }

    public static boolean isFinishing(WiFiBoostScanProgressView view) {
        return view.finishing;
    }

    public static BackgroundChangeCallback getBackgroundChangeCallback(WiFiBoostScanProgressView view) {
        return view.backgroundChangeCallback;
    }

    public static void invokeStartOvershootAnimation(WiFiBoostScanProgressView view) {
        view.startOvershootAnimation();
    }

    public static int getOverlayAlpha(WiFiBoostScanProgressView view) {
        return view.overlayAlpha;
    }

    public static boolean isOuterAnimating(WiFiBoostScanProgressView view) {
        return view.outerAnimating;
    }

    /**
     * Each static setter stores its argument and returns it unchanged, so a caller can assign and
     * use the value in one expression.
     */
    public static boolean setDrawEnabled(WiFiBoostScanProgressView view, boolean drawEnabled) {
        view.drawEnabled = drawEnabled;
        return drawEnabled;
    }

    public static Bitmap setCenterBitmap(WiFiBoostScanProgressView view, Bitmap bitmap) {
        view.centerBitmap = bitmap;
        return bitmap;
    }

    public static int setViewWidth(WiFiBoostScanProgressView view, int viewWidth) {
        view.viewWidth = viewWidth;
        return viewWidth;
    }

    public static int setRotationAngle(WiFiBoostScanProgressView view, int rotationAngle) {
        view.rotationAngle = rotationAngle;
        return rotationAngle;
    }

    public static int setOverlayAngle(WiFiBoostScanProgressView view, int overlayAngle) {
        view.overlayAngle = overlayAngle;
        return overlayAngle;
    }

    public static int setArcSweepAngle(WiFiBoostScanProgressView view, int arcSweepAngle) {
        view.arcSweepAngle = arcSweepAngle;
        return arcSweepAngle;
    }

    public static int setOverlayAlpha(WiFiBoostScanProgressView view, int overlayAlpha) {
        view.overlayAlpha = overlayAlpha;
        return overlayAlpha;
    }

    public static int setViewHeight(WiFiBoostScanProgressView view, int viewHeight) {
        view.viewHeight = viewHeight;
        return viewHeight;
    }

    public static int setCircleRadius(WiFiBoostScanProgressView view, int circleRadius) {
        view.circleRadius = circleRadius;
        return circleRadius;
    }

    public static boolean setOverlayVisible(WiFiBoostScanProgressView view, boolean overlayVisible) {
        view.overlayVisible = overlayVisible;
        return overlayVisible;
    }

    public static boolean setFinishing(WiFiBoostScanProgressView view, boolean finishing) {
        view.finishing = finishing;
        return finishing;
    }

    public static boolean setOuterAnimating(WiFiBoostScanProgressView view, boolean outerAnimating) {
        view.outerAnimating = outerAnimating;
        return outerAnimating;
    }

    public static boolean setSpinning(WiFiBoostScanProgressView view, boolean spinning) {
        view.spinning = spinning;
        return spinning;
    }

    public static Bitmap setOverlayBitmap(WiFiBoostScanProgressView view, Bitmap bitmap) {
        view.overlayBitmap = bitmap;
        return bitmap;
    }

    public static boolean setReverseAnim(WiFiBoostScanProgressView view, boolean reverseAnim) {
        view.reverseAnim = reverseAnim;
        return reverseAnim;
    }

    public static Bitmap setShaderBitmap(WiFiBoostScanProgressView view, Bitmap bitmap) {
        view.shaderBitmap = bitmap;
        return bitmap;
    }

    /**
     * Must be called before drawing is enabled, since drawFrame draws on this canvas every frame.
     */
    public static Canvas setMaskCanvas(WiFiBoostScanProgressView view, Canvas canvas) {
        view.maskCanvas = canvas;
        return canvas;
    }

    public static Bitmap invokeCreateScaledBitmap(WiFiBoostScanProgressView view, int resId, int width, int height) {
        // Passes width and height straight to createScaledBitmap, including its null return when
        // the loader yields nothing.
        return view.createScaledBitmap(resId, width, height);
    }

}
