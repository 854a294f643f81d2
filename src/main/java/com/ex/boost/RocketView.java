/*
 * Paints a rocket-launch sequence on a custom View: a rocket bitmap rises into place, holds, then
 * flies off the top, with smoke cloud, jet, flickering flame, pulsing header arrows, an expanding
 * ring, falling light streaks and white bubbles layered around it. Three Animation subclasses turn
 * interpolated time into rocketProgress, cloudProgress and bubbleProgress and invalidate; onDraw
 * reads those values plus a set of boolean flags to choose which layers to paint and where. The
 * state field picks the rocket formula (APPEARANCE, WAIT, EXIT), and the draw methods write
 * rocketY so every other layer can align to the rocket. Bitmaps are decoded in the constructor,
 * geometry is fixed once by the first onSizeChanged, and release recycles the bitmaps and stops
 * drawing. Bubbles move separately through ObjectAnimators that call setBubblePoint0 to
 * setBubblePoint4 by property name.
 */
package com.ex.boost;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Transformation;

import boost.rocket.anim.BgColorUpdateListener;
import boost.rocket.anim.BubbleAnimationListener;
import boost.rocket.anim.BubbleAnimatorListener;
import boost.rocket.anim.BubbleCurve;
import boost.rocket.anim.BubbleCurveEvaluator;
import boost.rocket.anim.BubblePoint;
import boost.rocket.anim.CloudAnimationListener;
import boost.rocket.anim.ExitAnimationListener;
import boost.rocket.anim.WaitAnimationListener;
import lib.ui.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * 火箭控件，由火箭体，喷射出尾烟两部分组成
 */
public class RocketView extends View {
    public final String TAG = RocketView.class.getSimpleName();
    /**
     * Starts at APPEARANCE, so the first frames after layout use drawAppearRocket.
     */
    public State state = State.APPEARANCE;

    public int viewWidth, viewHeight;      // 控件的宽高
    /**
     * Set once by the first onSizeChanged; until then onDraw paints only the background, and later
     * size changes are ignored.
     */
    public boolean sizeReady = false;      // 宽高是否准备好
    /**
     * Set by release so onDraw returns before touching recycled bitmaps.
     */
    public boolean released = false;

    /**
     * Milliseconds. appearDuration also derives the cloud and bubble timings in startAppearance:
     * with 1000, the cloud runs 1200 ms after a 200 ms offset and the bubbles run 1400 ms after a
     * 400 ms offset.
     */
    public long appearDuration = 1000;     // 出现的时长
    /**
     * Repeated without end, so this only sets the length of one cycle.
     */
    public long waitDuration = 3000;       // 等待动画的时长，无限循环
    public long exitDuration = 600;        // 消失的时长

    public int rocketHeight, rocketWidth;  // 火箭宽高
    /**
     * Each progress value is the interpolated time written by applyTransformation of the matching
     * Animation subclass.
     */
    public float rocketProgress = 0f;      // 火箭运动的进度
    public float cloudProgress = 0f;
    public float bubbleProgress = 0f;
    /**
     * onDraw gates layers on these flags: cloudFast also turns on the falling particles and widens
     * the flame jitter, bubblesActive turns on drawHeaders, and burstActive turns on
     * drawFlameEffect.
     */
    public boolean smokeVisible = false;      // 烟是否可见
    public boolean burstActive = false;
    public boolean bubblesActive = false;
    public boolean cloudFast = false;
    public boolean bubblesVisible = false;
    public boolean ringActive = false;
    /**
     * Zero means no fill; any other value is painted over the whole view before every other check
     * in onDraw.
     */
    public int bgColor = 0;
    /**
     * Treated as the rocket's bottom edge: each rocket draw method sets it to viewHeight minus the
     * rise, and headers, ring, flame and jet are placed relative to it, with rocketY -
     * rocketHeight as the rocket's top.
     */
    public float rocketY;                     // 火箭绘制到控件中的Y坐标
    /**
     * Jet top recorded while the jet still follows the rocket; drawFlame later slides the jet from
     * here down to viewHeight.
     */
    public float startY;
    public Bitmap rocketBitmap, cloudBitmap, flameBitmap;
    public Bitmap unusedBitmap; // 未使用
    public Bitmap jetBitmap;
    public Bitmap headerInBitmap;  // 内箭头
    public Bitmap headerOutBitmap; // 外箭头
    public Bitmap lightBitmap;
    public boolean flipFlag = true;
    /**
     * In drawHeaders cloudAlpha sets the alpha and scale of headerInBitmap, and headerInAlpha
     * those of headerOutBitmap; every target is redrawn in 100..255.
     */
    public int cloudAlpha = 255; // 内箭头透明度
    public int cloudTargetAlpha = 255; // 内箭头透明度目标
    public int headerInAlpha = 255; // 外箭头透明度
    public int headerInTarget = 255; // 外箭头透明度目标
    /**
     * Alpha change per frame; going from 255 down to a target of 100 takes 31 frames.
     */
    public int alphaStep = 5;
    public Rect cloudSrcRect, flameSrcRect, jetSrcRect;
    public Rect headerOutSrcRect;
    public Rect headerInSrcRect;
    public RectF cloudRect, flameRect, jetRect;
    public RectF headerOutRect, headerInRect;
    public Paint cloudPaint, flamePaint, rocketPaint, headerPaint;
    public Paint jetPaint;
    public Paint lightPaint;

    public Matrix matrix;                   // 这里创建Matrix只为了3D变换
    public Camera camera;                   // 3D相机，具备3D效果
    public RocketAnimation appearAnimation;
    public RocketAnimation waitAnimation;
    public RocketAnimation exitAnimation;
    public CloudAnimation cloudAnimation;
    public BubbleAnimation bubbleAnimation;
    public Animation.AnimationListener animationListener;
    public Random random = new Random();
    /**
     * Built lazily with 10 entries on the first drawParticles, after the size is known.
     */
    public List<Particle> particles = null;
    public Paint bubblePaint;
    /**
     * Parallel arrays indexed 0..4, one slot per bubble; bubbleDelays both shorten each bubble's
     * animator and make it start shrinking earlier.
     */
    public BubbleCurve[] bubbleCurves = new BubbleCurve[5];
    public BubblePoint[] bubblePoints = new BubblePoint[5];
    public int[] bubbleRadii = new int[]{15, 25, 30, 20, 15};
    public float[] bubbleDelays = new float[]{0.2f, 0, 0.1f, 0.2f, 0};
    public Paint ringPaint;
    /**
     * Replaced by viewWidth / 15 on the first initRing, and reset to that value after each pulse.
     */
    public int ringRadius = 40;
    public float ringMaxRadius = 0;
    public int ringStep = 7;
    public ColorChangeListener colorListener;

    /**
     * While true, onDraw paints only the background colour.
     */
    public boolean paused = false;

    /**
     * Loads every bitmap, paint and animation object right away, so all of them exist before the
     * first layout or draw.
     */
    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBitmaps();
    }

    /**
     * Told the new colour each time setBgColor runs.
     */
    public interface ColorChangeListener {
        void onBgColorChanged(int color);
    }

    /**
     * 初始化位图
     */
    public final void initBitmaps() {
        rocketBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_new_result_rocketx);
        cloudBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_new_result_icon_rocket_cloud);
        flameBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_new_result_icon_rocket_fire);
        jetBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_new_result_icon_rocket_jet);
        headerOutBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_new_result_icon_rocket_header_outside);
        headerInBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_new_result_icon_rocket_header_inside);
        lightBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.boost_tag_new_result_rocket_light_line);

        appearAnimation = new RocketAnimation();
        waitAnimation = new RocketAnimation();
        exitAnimation = new RocketAnimation();

        cloudAnimation = new CloudAnimation();
        bubbleAnimation = new BubbleAnimation();

        matrix = new Matrix();
        camera = new Camera();
        camera.save();
        // Rocket size comes from the bitmap's pixel size and feeds baseOffset and the rocket
        // placement.
        rocketHeight = rocketBitmap.getHeight();
        rocketWidth = rocketBitmap.getWidth();
        cloudPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        cloudPaint.setDither(true);
        // The copy constructor carries over anti-aliasing and dithering while giving each layer
        // its own Paint, so setting one layer's alpha does not change another's.
        flamePaint = new Paint(cloudPaint);

        rocketPaint = new Paint(cloudPaint);
        jetPaint = new Paint(cloudPaint);
        headerPaint = new Paint(cloudPaint);
        lightPaint = new Paint(cloudPaint);

        // Source rects cover each whole bitmap; drawHeaders writes the header bottoms again each
        // frame.
        cloudSrcRect = new Rect(0, 0, cloudBitmap.getWidth(), cloudBitmap.getHeight());
        flameSrcRect = new Rect(0, 0, flameBitmap.getWidth(), flameBitmap.getHeight());
        jetSrcRect = new Rect(0, 0, jetBitmap.getWidth(), jetBitmap.getHeight());
        headerOutSrcRect = new Rect(0, 0, headerOutBitmap.getWidth(), headerOutBitmap.getHeight());
        headerInSrcRect = new Rect(0, 0, headerInBitmap.getWidth(), headerInBitmap.getHeight());

        released = false;
        sizeReady = false;
    }

    /**
     * How far the rocket rises to its resting spot: viewHeight 1000 and rocketHeight 200 give
     * (1200 - 200) / 2 = 500, so the resting rocket's bottom is at y 500.
     */
    public float baseOffset; // 初始偏移量，以此为基准值运动

    /**
     * 出现动画
     */
    public void startAppearance() {
        // Stops whatever wait or exit animation is running before the state changes.
        clearAnimation();
        state = State.APPEARANCE;

        appearAnimation.setDuration(appearDuration);
        appearAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        // The (int) cast binds to appearDuration before the division, so 1000 gives offsets 1000 /
        // 4 - 50 = 200 and 1000 / 2 - 100 = 400.
        startCloudAnimation(appearDuration + 200, (int) appearDuration / 4 - 50);
        startBubbleAnimation(appearDuration + 400, (int) appearDuration / 2 - 100);

        // With false, each child keeps its own interpolator, duration and start offset, so rocket,
        // cloud and bubbles run side by side on their own timing.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(appearAnimation);
        set.addAnimation(cloudAnimation);
        set.addAnimation(bubbleAnimation);
        // The external listener is attached only to the appearance set, and only if
        // setAnimationListener ran before this call.
        if (animationListener != null) {
            set.setAnimationListener(animationListener);
        }
        startAnimation(set);
    }

    /**
     * 等待动画
     */
    public void startWait() {
        state = State.WAIT;
        waitAnimation.setDuration(waitDuration);
        // drawWaitRocket ignores rocketProgress, so the endless wait animation mostly serves to
        // invalidate every frame, which keeps the flicker, particles and ring moving.
        waitAnimation.setRepeatCount(Animation.INFINITE);
        waitAnimation.setAnimationListener(new WaitAnimationListener(this));
        startAnimation(waitAnimation);
    }

    /**
     * 开始退出动画
     */
    public void startExit() {
        // Turning the ring off first means no half-finished pulse is drawn over the exit.
        ringActive = false;
        clearAnimation();
        state = State.EXIT;
        exitAnimation.setDuration(exitDuration);
        exitAnimation.setInterpolator(new AccelerateInterpolator());
        // Zero offsets make the cloud and bubbles start together with the rocket and last the same
        // 600 ms.
        startCloudAnimation(exitDuration, 0);
        startBubbleAnimation(exitDuration, 0);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(exitAnimation);
        set.addAnimation(cloudAnimation);
        set.addAnimation(bubbleAnimation);
        // The exit set gets its own listener instead of animationListener.
        set.setAnimationListener(new ExitAnimationListener(this));
        startAnimation(set);
    }

    /**
     * Only flips flags: headers and particles turn on and the ring stops, showing up on the next
     * onDraw, for example during the wait animation, which redraws every frame.
     */
    public void startLaunch() {
        bubblesActive = true;
        cloudFast = true;
        ringActive = false;

    }

    /**
     * Only configures bubbleAnimation; it runs once it is added to an AnimationSet that is
     * started.
     */
    public final void startBubbleAnimation(long duration, int offset) {
        bubbleAnimation.setDuration(duration);
        bubbleAnimation.setStartOffset(offset);
        bubbleAnimation.setInterpolator(new DecelerateInterpolator());
        bubbleAnimation.setAnimationListener(new BubbleAnimationListener(this, duration, offset));
    }

    /**
     * Same pattern for the cloud: configuration only, started as part of a set.
     */
    public void startCloudAnimation(long duration, int offset) {
        cloudAnimation.setDuration(duration);
        cloudAnimation.setStartOffset(offset);
        cloudAnimation.setInterpolator(new AccelerateInterpolator());
        cloudAnimation.setAnimationListener(new CloudAnimationListener(this));
    }

    /**
     * The invalidate makes the next frame paint just the background.
     */
    public void pause() {
        paused = true;
        invalidate();
    }

    /**
     * Static entry to animateBubbles, which builds the curves once and starts one ObjectAnimator
     * per bubble.
     */
    public static void runBubbleAnimation(RocketView view, long duration, long startDelay) {

        view.animateBubbles(duration, startDelay);

    }

    /**
     * 火箭运动的动画
     */
    private class RocketAnimation extends Animation {


        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            setRocketProgress(RocketView.this, interpolatedTime);
            // The Transformation is left as identity, so this invalidate is what makes each
            // animation step repaint the view.
            invalidate();
        }
    }

    /**
     * Feeds bubbleProgress, which drawBubblePoints uses for fading and shrinking.
     */
    private class BubbleAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            setBubbleProgress(RocketView.this, interpolatedTime);
            invalidate();
        }
    }

    /**
     * Feeds cloudProgress, which drives the cloud in drawCloud and the jet slide in drawFlame.
     */
    private class CloudAnimation extends Animation {

        @Override
        public void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            setCloudProgress(RocketView.this, interpolatedTime);
            invalidate();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the first size is kept, so a later resize keeps the old rects and baseOffset.
        if (sizeReady) return;
        sizeReady = true;
        viewWidth = w;
        viewHeight = h;
        layoutViews();
    }

    /**
     * Each bitmap is centred horizontally with integer halving: viewWidth 1080 and a 300 px wide
     * flame give left 390 and right 690. rocketY starts a flame-height below the view, so nothing
     * rocket-aligned is visible before the first rocket draw.
     */
    public final void layoutViews() {
        baseOffset = (viewHeight * 1.2f - rocketHeight) / 2;
        rocketY = viewHeight + flameBitmap.getHeight();

        // drawCloud later moves only the top, so the cloud is stretched between that top and this
        // bottom, which lies the bitmap's height minus 50 dp below the view.
        cloudRect = new RectF(
                (viewWidth - cloudBitmap.getWidth()) / 2,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()),
                (viewWidth + (cloudBitmap.getWidth() - viewWidth) / 2),
                viewHeight + (cloudBitmap.getHeight() - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics()))
        );

        flameRect = new RectF(
                (viewWidth - flameBitmap.getWidth()) / 2,
                viewHeight - flameBitmap.getHeight(),
                (viewWidth + flameBitmap.getWidth()) / 2.0f,
                viewHeight
        );

        jetRect = new RectF(
                (viewWidth - jetBitmap.getWidth()) / 2,
                viewHeight - jetBitmap.getHeight(),
                (viewWidth + jetBitmap.getWidth()) / 2.0f,
                viewHeight
        );

        headerOutRect = new RectF(
                (viewWidth - headerOutBitmap.getWidth()) / 2,
                viewHeight - headerOutBitmap.getHeight(),
                (viewWidth + headerOutBitmap.getWidth()) / 2.0f,
                viewHeight
        );

        headerInRect = new RectF(
                (viewWidth - headerInBitmap.getWidth()) / 2,
                viewHeight - headerInBitmap.getHeight(),
                (viewWidth + headerInBitmap.getWidth()) / 2.0f,
                viewHeight
        );

    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is filled before the released and size checks, so even a released or
        // unmeasured view shows bgColor.
        if (bgColor != 0) canvas.drawColor(bgColor);
        if (released || !sizeReady) return;
        if (paused) return;

        // Painter's order: particles and ring at the back, then headers, flame, jet and cloud,
        // then bubbles, with the rocket last so it sits on top.
        if (cloudFast) drawParticles(canvas);
        if (ringActive) drawRing(canvas);

        if (bubblesActive) drawHeaders(canvas);
        if (burstActive) drawFlameEffect(canvas);

        if (smokeVisible) {
            drawFlame(canvas);
            drawCloud(canvas);
        }
        if (bubblesVisible) drawBubblePoints(canvas);
        if (state == State.APPEARANCE) {
            drawAppearRocket(canvas);
        } else if (state == State.WAIT) {
            drawWaitRocket(canvas);
        } else if (state == State.EXIT) {
            drawExitRocket(canvas);
        }

    }

    /**
     * Random walk of headerInAlpha: it moves 5 per frame toward the target and clamps on arrival,
     * and then a new target in 100..255 is drawn. From 255 to a target of 180 takes 15 frames.
     */
    public final void stepHeaderInAlpha() {
        if (headerInAlpha == headerInTarget) {
            random.nextInt(3);
            headerInTarget = random.nextInt(156);
            headerInTarget += 100;
        }
        if (headerInAlpha > headerInTarget) {
            headerInAlpha -= alphaStep;
            headerInAlpha = headerInAlpha < headerInTarget ? headerInTarget : headerInAlpha;
        } else {
            headerInAlpha += alphaStep;
            headerInAlpha = headerInAlpha > headerInTarget ? headerInTarget : headerInAlpha;
        }
    }

    /**
     * Same walk as stepHeaderInAlpha, for cloudAlpha.
     */
    public final void stepCloudAlpha() {
        if (cloudAlpha == cloudTargetAlpha) {
            random.nextInt(3);
            cloudTargetAlpha = random.nextInt(156);
            cloudTargetAlpha += 100;
        }
        if (cloudAlpha > cloudTargetAlpha) {
            cloudAlpha -= alphaStep;
            cloudAlpha = cloudAlpha < cloudTargetAlpha ? cloudTargetAlpha : cloudAlpha;
        } else {
            cloudAlpha += alphaStep;
            cloudAlpha = cloudAlpha > cloudTargetAlpha ? cloudTargetAlpha : cloudAlpha;
        }
    }

    /**
     * Alphas advance once per drawn frame, so the pulse speed follows the frame rate. Scale is 1 -
     * alpha / 255, so a fully opaque arrow collapses to nothing and alpha 100 draws at about 0.61
     * size, pivoting on the top centre.
     */
    public final void drawHeaders(Canvas canvas) {

        stepCloudAlpha();
        stepHeaderInAlpha();

        if (headerInBitmap != null && !headerInBitmap.isRecycled()) {

            // Places the inner arrow just above the rocket's top, 8% of its own height higher.
            headerInRect.top = rocketY - rocketHeight - headerInBitmap.getHeight() * 0.08f;
            headerInRect.bottom = headerInRect.top + headerInBitmap.getHeight();
            headerInSrcRect.bottom = headerInBitmap.getHeight();
            headerPaint.setAlpha(cloudAlpha);
            canvas.save();
            canvas.scale(1 - cloudAlpha / 255f, 1 - cloudAlpha / 255f,
                    headerInRect.centerX(), headerInRect.top);
            canvas.drawBitmap(headerInBitmap, headerInSrcRect, headerInRect, headerPaint);
            canvas.restore();
        }

        if (headerOutBitmap != null && !headerOutBitmap.isRecycled()) {
            // The outer arrow sits 15% of its height above the rocket's top.
            headerOutRect.top = rocketY - rocketHeight - headerOutBitmap.getHeight() * 0.15f;
            headerOutRect.bottom = headerOutRect.top + headerOutBitmap.getHeight();
            headerOutSrcRect.bottom = headerOutBitmap.getHeight();
            headerPaint.setAlpha(headerInAlpha);
            canvas.save();
            canvas.scale(1 - headerInAlpha / 255f, 1 - headerInAlpha / 255f,
                    headerOutRect.centerX(), headerOutRect.top);
            canvas.drawBitmap(headerOutBitmap, headerOutSrcRect, headerOutRect, headerPaint);
            canvas.restore();
        }


    }

    /**
     * One pulse per activation. With viewWidth 1080 the radius starts at 72 and grows 7 per frame
     * until it reaches 1080 / 2.2 ≈ 490.9, about 60 frames. Alpha is (1 - r / max) / 3 * 255, so
     * it is about 72 at the start and fades to 0.
     */
    public final void drawRing(Canvas canvas) {
        initRing();
        int alpha = (int) ((1 - ringRadius / ringMaxRadius) / 3f * 255f);
        ringPaint.setAlpha(alpha);
        // Centred horizontally on the header arrow and vertically on the middle of the rocket.
        canvas.drawCircle(headerInRect.centerX(), rocketY - rocketHeight * 0.5f, ringRadius, ringPaint);
        ringRadius += ringStep;
        // When the pulse ends the radius resets and ringActive turns off, so another pulse needs
        // setRingActive(true).
        if (ringRadius >= ringMaxRadius) {
            ringRadius = viewWidth / 15;
            ringActive = false;
        }
    }

    /**
     * 重设粒子，将粒子Y位置重置到上方
     */
    public final Particle resetParticle(Particle p) {
        if (p == null) {
            p = new Particle();
            p.y = -lightBitmap.getHeight() - random.nextInt(viewHeight);
        } else {
            p.y = -lightBitmap.getHeight();
        }
        p.x = random.nextInt(viewWidth);
        p.alpha = random.nextInt(200) + 55;
        p.speed = random.nextInt((viewHeight / 30)) + (viewHeight / 30);
        return p;
    }

    public final Particle createParticle() {
        return resetParticle((Particle) null);
    }

    /**
     * Particles move by their speed once per drawn frame and are recycled after falling below
     * viewHeight.
     */
    public final void drawParticles(Canvas canvas) {
        if (particles == null) {
            particles = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                particles.add(createParticle());
            }
        }
        if (lightBitmap == null || lightBitmap.isRecycled()) return;
        for (int i = 0; i < particles.size(); i++) {
            Particle p = particles.get(i);

            canvas.save();
            lightPaint.setAlpha(p.alpha);
            canvas.drawBitmap(lightBitmap, p.x, p.y, lightPaint);
            canvas.restore();

            p.y += p.speed;
            if (p.y > viewHeight) {
                resetParticle(p);
            }
        }
    }

    /**
     * 画退出阶段的火箭
     */
    public final void drawExitRocket(Canvas canvas) {
        if (rocketBitmap == null || rocketBitmap.isRecycled()) return;
        camera.save();
        float metre = rocketProgress * (baseOffset + rocketHeight + flameBitmap.getHeight());
        camera.translate(0, metre + baseOffset, 0);
        rocketY = viewHeight - (metre + baseOffset);
        camera.getMatrix(matrix);// 实际上是将3D变换转换成2D矩阵
        camera.restore();

        // Moves the pivot of the camera matrix to the bitmap centre: pre shifts the centre to the
        // origin and post shifts it back.
        matrix.preTranslate(-1f * rocketWidth / 2, -1f * rocketHeight / 2);
        matrix.postTranslate(1f * rocketWidth / 2, 1f * rocketHeight / 2);

        // Centres the bitmap horizontally, and top = viewHeight - rocketHeight puts its bottom on
        // the view's bottom before the camera shift.
        float left = (viewWidth - 1f * rocketWidth) / 2;
        float top = (viewHeight - 2f * rocketHeight / 2);
        canvas.translate(left, top);
        canvas.drawBitmap(rocketBitmap, matrix, rocketPaint);
        // Undoes the canvas translate so later layers draw in view coordinates.
        canvas.translate(-left, -top);
        matrix.reset();
    }

    /**
     * ObjectAnimator resolves each name "bubblePoint0" to "bubblePoint4" to the matching
     * setBubblePoint method by reflection, so renaming those setters stops the bubbles moving.
     */
    public final void animateBubbles(long duration, long startDelay) {
        initBubblePoints();
        if (bubbleCurves == null) return;
        int len = 5;
        String propName;
        for (int i = 0; i < len; i++) {
            propName = "bubblePoint" + i;
            animateBubblePoint(RocketView.this, propName, bubbleCurves[i], duration, startDelay, i);
        }

    }

    /**
     * The animator's values are the curve's points, passed to BubbleCurveEvaluator. Duration drops
     * by the bubble's delay fraction: 1400 ms with delay 0.2 gives 1120 ms. It starts at once,
     * apart from the view's Animation timeline.
     */
    public final void animateBubblePoint(View view, String propertyName, BubbleCurve curve, long duration, long startDelay, int idx) {

        ObjectAnimator animator =
                ObjectAnimator.ofObject(RocketView.this, propertyName,
                        new BubbleCurveEvaluator(),
                        curve.getPoints().toArray());
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration - (int) (duration * bubbleDelays[idx]));
        animator.setStartDelay(startDelay);
        animator.addListener(new BubbleAnimatorListener(this));
        animator.start();

    }

    /**
     * 初始化气泡的运动曲线
     */
    public final void initBubblePoints() {
        if (bubbleCurves[0] != null) return;

        bubblePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bubblePaint.setDither(true);
        bubblePaint.setColor(Color.WHITE);

        // viewWidth / 2 is integer division, so an odd width 1081 gives 540.
        float midX = viewWidth / 2;
        float firstY = viewHeight - bubbleRadii[0] * 2;

        // 气泡1
        bubbleCurves[0] = new BubbleCurve();
        bubbleCurves[0].moveTo(midX + random.nextInt(20) + 5f, firstY + random.nextInt(10) + 5f);
        bubbleCurves[0].lineTo(-bubbleRadii[0] * 2, firstY - viewHeight / 5);

        // 气泡2-左1
        bubbleCurves[1] = new BubbleCurve();
        bubbleCurves[1].moveTo(midX + random.nextInt(20) + 5f, firstY + random.nextInt(10) + 5f);
        bubbleCurves[1].lineTo(midX - viewWidth / 2 / 12, firstY - viewHeight / 12);
        bubbleCurves[1].cubicTo(midX - viewWidth / 2 / 5, firstY - viewHeight / 10,
                midX - viewWidth / 2 / 4 * 2, firstY - viewHeight / 8,
                midX - viewWidth / 2 / 5 * 2, firstY - viewHeight / 5);
        // 气泡3-左2
        bubbleCurves[2] = new BubbleCurve();
        bubbleCurves[2].moveTo(midX + random.nextInt(20) + 5f, firstY + random.nextInt(10) + 5f);
        bubbleCurves[2].lineTo(midX - viewWidth / 2 / 10, firstY - viewHeight / 12);
        bubbleCurves[2].cubicTo(midX - viewWidth / 2 / 5, firstY - viewHeight / 7,
                midX - viewWidth / 2 / 5 * 4, firstY - viewHeight / 3,
                midX - viewWidth / 2 / 5 * 3, firstY - viewHeight / 2.5f);

        // 气泡4-右1
        bubbleCurves[3] = new BubbleCurve();
        bubbleCurves[3].moveTo(midX + random.nextInt(20) + 5f, firstY + random.nextInt(10) + 5f);
        bubbleCurves[3].lineTo(midX + viewWidth / 2 / 5, firstY - viewHeight / 10);
        bubbleCurves[3].cubicTo(midX + viewWidth / 2 / 5 * 3, firstY - viewHeight / 9,
                midX + viewWidth / 2, firstY - viewHeight / 7,
                midX + viewWidth / 2 / 3 * 2, firstY - viewHeight / 5);
        // 气泡5-右2
        bubbleCurves[4] = new BubbleCurve();
        bubbleCurves[4].moveTo(midX + random.nextInt(20) + 5f, firstY + random.nextInt(10) + 5f);
        bubbleCurves[4].cubicTo(midX + viewWidth / 2 / 2, firstY - viewHeight / 8,
                midX + viewWidth / 2 / 5 * 4, firstY - viewHeight / 5,
                midX + viewWidth / 2 / 5 * 4, firstY - viewHeight / 2);
    }

    /**
     * Screen position in px, alpha in 0..255, and downward speed in px per drawn frame.
     */
    private class Particle {
        public float x, y; // 坐标
        public int alpha; // 透明度
        public int speed; // 下落速度
    }

    /**
     * 画出现阶段的火箭
     * 1 更新3D变换矩阵
     * 2 运用3D变换的matrix
     * 3 在view的水平正中绘制
     */
    public final void drawAppearRocket(Canvas canvas) {
        if (rocketBitmap == null || rocketBitmap.isRecycled()) return;
        camera.save();
        // Rise runs from -(rocketHeight + flameHeight), with the rocket fully below the view, to
        // baseOffset at progress 1, the wait position, so the switch to WAIT does not jump. View
        // 1000, rocket 200, flame 100 and baseOffset 500 give rocketY going from 1300 to 500.
        float metre = rocketProgress * (baseOffset + rocketHeight + flameBitmap.getHeight()) - rocketHeight - flameBitmap.getHeight();
        camera.translate(0, metre, 0);
        rocketY = viewHeight - metre;
        camera.getMatrix(matrix);// 实际上是将3D变换转换成2D矩阵
        camera.restore();

        matrix.preTranslate(-1f * rocketWidth / 2, -1f * rocketHeight / 2);
        matrix.postTranslate(1f * rocketWidth / 2, 1f * rocketHeight / 2);

        float left = (viewWidth - 1f * rocketWidth) / 2;
        float top = (viewHeight - 2f * rocketHeight / 2);
        canvas.translate(left, top);
        canvas.drawBitmap(rocketBitmap, matrix, rocketPaint);
        canvas.translate(-left, -top);
        matrix.reset();
    }

    /**
     * 火焰尾迹
     */
    public final void drawFlameEffect(Canvas canvas) {
        // 与原有判断等价：位图为空时抛出空指针，其余情况都会绘制
        if (flameBitmap == null
                && flameBitmap.isRecycled()) return;
        // The flame top overlaps the rocket base by 30% of the flame's height. The bottom gets a
        // new random extra length each frame, 0..7 or 0..14 when cloudFast, converted with
        // DensityUtil.dpToPx, which makes it flicker.
        flameRect.top = rocketY - flameBitmap.getHeight() * 0.3f;
        if (!cloudFast) flameRect.bottom = flameRect.top + flameSrcRect.height() +
                DensityUtil.dpToPx(getContext(),
                        random.nextInt(8));
        else flameRect.bottom = flameRect.top + flameSrcRect.height() +
                DensityUtil.dpToPx(getContext(),
                        random.nextInt(15));

        canvas.drawBitmap(flameBitmap, flameSrcRect, flameRect, flamePaint);
        flipFlag = !flipFlag;
    }

    public final void drawCloud(Canvas canvas) {
        // No cloud is drawn while waiting.
        if (state == State.WAIT) return;
        if (cloudBitmap == null || cloudBitmap.isRecycled()) return;
        // Widens the cloud to the view width plus cloudProgress: viewWidth 1080 and a cloud 800
        // wide give a base scale of 1.35, growing to 2.35.
        float scale = (float) viewWidth / cloudBitmap.getWidth() + cloudProgress;
        float fade;
        float downY;
        // Rise then fall: cloudProgress 0 to 0.5 lifts the cloud by its full height and raises
        // alpha from 127 to 255, and 0.5 to 1 reverses both. At 0.25, alpha is (0.25 + 0.5) * 255
        // = 191 and downY is half the cloud height.
        if (cloudProgress <= 0.5) {
            fade = cloudProgress;
            downY = cloudBitmap.getHeight() * (cloudProgress / 0.5f);
        } else {
            downY = cloudBitmap.getHeight() * ((1.0f - cloudProgress) / 0.5f);
            fade = 1.0f - cloudProgress;
        }
        int newAlpha = (int) ((fade + 0.5f) * 255f);
        cloudPaint.setAlpha(newAlpha);
        cloudRect.top = viewHeight - downY;
        canvas.save();
        canvas.scale(scale, 1.0f, cloudRect.centerX(), 0);
        canvas.drawBitmap(cloudBitmap, cloudSrcRect, cloudRect, cloudPaint);
        canvas.restore();
    }

    /**
     * Created on the first drawRing and reads viewWidth, so it must run after layout; it replaces
     * the field defaults.
     */
    public final void initRing() {
        if (ringPaint == null) {
            ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            ringPaint.setDither(true);
            ringPaint.setColor(Color.WHITE);

            ringMaxRadius = viewWidth / 2.2f;
            ringRadius = viewWidth / 15;
        }
    }

    /**
     * The jet's bottom stays at viewHeight from layoutViews, so as its top slides down the drawn
     * jet gets shorter.
     */
    public final void drawFlame(Canvas canvas) {
        if (state == State.WAIT) return;
        // 与原有判断等价：位图为空时抛出空指针，其余情况都会绘制
        if (jetBitmap == null
                && jetBitmap.isRecycled()) return;
        int newAlpha = 255;
        if (state == State.APPEARANCE) {
            // Up to 0.6 the jet follows the rocket and startY remembers its top. After that it
            // slides to viewHeight over the last 0.4, and its alpha is 255 (capped) at 0.6, 204 at
            // 0.8 and 76 at 1.0.
            if (cloudProgress <= 0.6) {
                jetRect.top = rocketY - flameBitmap.getHeight() + 0;
                startY = jetRect.top;
            } else {
                newAlpha = (int) (((1 - cloudProgress) / 0.4f + 0.3f) * 255f);
                newAlpha = newAlpha > 255 ? 255 : newAlpha;
                burstActive = true;
                jetRect.top = startY + (viewHeight - startY) * ((cloudProgress - 0.6f) / 0.4f);
            }
        } else if (state == State.EXIT) {
            // In exit the jet slides from the last stored startY to viewHeight, and alpha (1 -
            // 1.25p) * 255 reaches 0 by p = 0.8.
            burstActive = true;
            newAlpha = (int) ((1 - cloudProgress * 1.25f) * 255);
            jetRect.top = startY + (viewHeight - startY) * cloudProgress;
        }
        // Alpha is floored at 1 so negative results from the exit formula stay valid.
        newAlpha = newAlpha < 1 ? 1 : newAlpha;
        jetPaint.setAlpha(newAlpha);
        canvas.drawBitmap(jetBitmap, jetSrcRect, jetRect, jetPaint);
    }

    /**
     * 画等待动画阶段的火箭
     */
    public final void drawWaitRocket(Canvas canvas) {
        if (rocketBitmap == null || rocketBitmap.isRecycled()) return;
        camera.save();
        float metre = baseOffset;
        camera.translate(0, metre, 0);
        rocketY = viewHeight - metre;
        camera.getMatrix(matrix);// 实际上是将3D变换转换成2D矩阵
        camera.restore();

        matrix.preTranslate(-1f * rocketWidth / 2, -1f * rocketHeight / 2);
        matrix.postTranslate(1f * rocketWidth / 2, 1f * rocketHeight / 2);

        float left = (viewWidth - 1f * rocketWidth) / 2;
        float top = (viewHeight - 2f * rocketHeight / 2);
        canvas.translate(left, top);
        canvas.drawBitmap(rocketBitmap, matrix, rocketPaint);
        canvas.translate(-left, -top);
        matrix.reset();
    }

    /**
     * 设置动画播放监听
     */
    public void setAnimationListener(Animation.AnimationListener listener) {
        this.animationListener = listener;
    }

    /**
     * These static accessors take the view explicitly and return the value they write; none of
     * them invalidate, so a change shows on the next drawn frame.
     */
    public static boolean setCloudFast(RocketView view, boolean cloudFast) {
        view.cloudFast = cloudFast;
        return cloudFast;
    }

    public static boolean setSmokeVisible(RocketView view, boolean visible) {
        view.smokeVisible = visible;
        return visible;
    }

    public static boolean setBubblesVisible(RocketView view, boolean visible) {
        view.bubblesVisible = visible;
        return visible;
    }

    public static float setBubbleProgress(RocketView view, float progress) {
        view.bubbleProgress = progress;
        return progress;
    }

    public static boolean setBurstActive(RocketView view, boolean active) {
        view.burstActive = active;
        return active;
    }


    public static float setRocketProgress(RocketView view, float progress) {
        view.rocketProgress = progress;
        return progress;
    }

    public static float setStartY(RocketView view, float y) {
        view.startY = y;
        return y;
    }

    public static float setCloudProgress(RocketView view, float progress) {
        view.cloudProgress = progress;
        return progress;
    }

    public static float setRocketY(RocketView view, float y) {
        view.rocketY = y;
        return y;
    }

    public static boolean setRingActive(RocketView view, boolean active) {
        view.ringActive = active;
        return active;
    }

    public static int setBgColorValue(RocketView view, int bgColor) {
        view.bgColor = bgColor;
        return bgColor;
    }

    public static Bitmap getFlameBitmap(RocketView view) {
        return view.flameBitmap;
    }

    public static int getBgColorValue(RocketView view) {
        return view.bgColor;
    }

    public static ColorChangeListener getColorListener(RocketView view) {
        return view.colorListener;
    }

    public static State getState(RocketView view) {
        return view.state;
    }

    public static Animation.AnimationListener getAnimationListener(RocketView view) {
        return view.animationListener;
    }

    public static float getRocketY(RocketView view) {
        return view.rocketY;
    }

    public static int getViewHeight(RocketView view) {
        return view.viewHeight;
    }

    public static float getBaseOffset(RocketView view) {
        return view.baseOffset;
    }

    /**
     * Stores the colour, notifies colorListener, then redraws.
     */
    public void setBgColor(int color) {
        this.bgColor = color;
        if (colorListener != null) {
            colorListener.onBgColorChanged(bgColor);
        }
        invalidate();
    }

    /**
     * Blends to the target over 100 ms.
     */
    public void setBgColorAnim(int color) {
        animateBgColor(100, color);
    }

    public final void animateBgColor(long duration, int target) {
        // The start value is read when the call is made, and ArgbEvaluator blends each channel;
        // each animated value is handed to BgColorUpdateListener.
        final ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), bgColor, target);
        colorAnimation.setDuration(duration);
        colorAnimation.addUpdateListener(new BgColorUpdateListener(this));

        colorAnimation.start();
    }

    public void setBgColorChangeListener(ColorChangeListener colorListener) {
        this.colorListener = colorListener;
    }

    public int getBgColor() {
        return bgColor;
    }

    /**
     * Called by the bubble ObjectAnimators through their property names; onDraw paints the stored
     * point when bubblesVisible is on.
     */
    public void setBubblePoint0(BubblePoint bubblePoint) {
        this.bubblePoints[0] = bubblePoint;
    }

    public void setBubblePoint1(BubblePoint bubblePoint) {
        this.bubblePoints[1] = bubblePoint;
    }

    public void setBubblePoint2(BubblePoint bubblePoint) {
        this.bubblePoints[2] = bubblePoint;
    }

    public void setBubblePoint3(BubblePoint bubblePoint) {
        this.bubblePoints[3] = bubblePoint;
    }

    public void setBubblePoint4(BubblePoint bubblePoint) {
        this.bubblePoints[4] = bubblePoint;
    }

    public final void drawBubblePoints(Canvas canvas) {
        if (bubblePaint != null) {
            // Bubbles fade from 255 at progress 0 to 63 at progress 1.
            bubblePaint.setAlpha((int) ((1 - bubbleProgress / 4f * 3) * 255));
        }
        canvas.save();
        for (int i = 0; i < bubblePoints.length; i++) {
            if (bubblePoints[i] == null) continue;
            float scale;
            // Each bubble keeps full size until progress plus its delay passes 0.6, then shrinks
            // by (1 - sum) * 2.5. Bubble 0 (radius 15, delay 0.2) at progress 0.6 has sum 0.8,
            // scale 0.5, radius 7.5.
            if (bubbleProgress + bubbleDelays[i] <= 0.6f) {
                scale = 1f;
            } else {
                scale = (bubbleProgress + bubbleDelays[i]);
                scale = (1 - scale) * 2.5f;
            }
            canvas.drawCircle(bubblePoints[i].x, bubblePoints[i].y, bubbleRadii[i] * scale, bubblePaint);
        }
        canvas.restore();
    }

    /**
     * 释放资源
     */
    public void release() {
        released = true;
        clearAnimation();
        if (rocketBitmap != null) rocketBitmap.recycle();
        if (cloudBitmap != null) cloudBitmap.recycle();
        if (flameBitmap != null) flameBitmap.recycle();
        if (unusedBitmap != null && !unusedBitmap.isRecycled()) unusedBitmap.recycle();
        if (jetBitmap != null && !jetBitmap.isRecycled()) jetBitmap.recycle();
        if (headerInBitmap != null && !headerInBitmap.isRecycled())
            headerInBitmap.recycle();
        if (headerOutBitmap != null && !headerOutBitmap.isRecycled())
            headerOutBitmap.recycle();
        if (lightBitmap != null && !lightBitmap.isRecycled()) lightBitmap.recycle();
    }

    /**
     * Picks the rocket formula in onDraw and the jet and cloud behaviour; WAIT leaves out the
     * cloud and jet.
     */
    public enum State {
        APPEARANCE,
        WAIT,
        EXIT
    }

}
