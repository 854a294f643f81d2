/*
 * Draws a radar-style scan: three translucent concentric circles and a center dot, up to six icon
 * bitmaps placed on a circle around them, and a rotating line with a pointer bitmap. Nothing is
 * drawn until setBitmaps receives a non-empty list, which builds one Particle per bitmap and
 * starts the ring and pulse intro animators. The animators do not write fields themselves; each
 * passes its values to a listener class built on this view. The static setters such as setRotation
 * and setOuterScale store the values that onDraw reads. The particle list is guarded by its own
 * lock in setBitmaps, drawParticles and clearParticles.
 */
package com.special.power.view;

import android.animation.AnimatorSet;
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
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;

import com.special.superpower.R;

import app.core.power.view.FadeInEndListener;
import app.core.power.view.FadeInListener;
import app.core.power.view.FadeOutDotListener;
import app.core.power.view.FadeOutEndListener;
import app.core.power.view.FadeOutLineListener;
import app.core.power.view.FadeOutRingListener;
import app.core.power.view.IntroDotListener;
import app.core.power.view.IntroInnerListener;
import app.core.power.view.IntroOuterListener;
import app.core.power.view.IntroRotationListener;
import app.core.power.view.RingListener;
import app.core.power.view.RotateOutAlphaListener;
import app.core.power.view.RotateOutEndListener;
import app.core.power.view.RotateOutListener;
import app.core.power.view.ScanContext;
import app.core.power.view.ScanFinishListener;
import app.core.power.view.ScanListener;
import app.core.power.view.SpinEndListener;
import app.core.power.view.SpinListener;
import lib.common.util.DensityUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Description:展示图标扫描效果View
 */

public class RadoScanningView extends View {

    /**
     * Radii in px, each half of a dp diameter: 188 dp at 3x density gives 282 px.
     */
    public int outerRadius;
    public int midRadius;
    public int innerRadius;
    public int dotRadius;

    public Paint linePaint;
    public Paint ringPaint;   // 圆环
    public Paint basePaint = new Paint();
    public Paint paint;

    /**
     * centerX is half the screen width, not the view width, so the drawing is centered on the
     * screen only when the view spans it.
     */
    public int centerX;
    public int centerY;
    /**
     * Upper bound on particles; it also fixes the angle step at 360 / min(6, count).
     */
    public int maxIcons = 6;

    /**
     * Holds outerRadius * cos 45 degrees, about 0.707 of the outer radius; particles sit at 0.9 of
     * this distance.
     */
    public float offset = 0;
    /**
     * Stays false until setBitmaps gets a non-empty list; onDraw draws nothing before then.
     */
    public boolean started = false;
    /**
     * Set by finish; drawPointer copies the line's angle into pointerAngle only while this is
     * true.
     */
    public boolean scanning;
    public ArrayList<Particle> particles = new ArrayList<>();

    /**
     * Draw-time multipliers of the four radii. They are 0 until the static setters change them, so
     * the circles have no size at first even once started.
     */
    public float dotScale = 0f;
    public float outerScale = 0f;
    public float midScale = 0f;
    public float innerScale = 0f;

    // 动画属性集合
    public float rotation = 0;
    /**
     * Multiplier of outerRadius for the line length; above 0.3 the pointer bitmap is also drawn,
     * at this fraction of full alpha.
     */
    public float lineLength = 0f;
    /**
     * Shared value for all particles: a particle is drawn once this reaches its alpha threshold,
     * and higher values shrink and dim it.
     */
    public float particleProgress;
    public ScanFinishListener listener;

    public RadoScanningView(Context context) {
        super(context);
        initView(context);
    }

    public RadoScanningView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public RadoScanningView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public final void initView(Context context) {
        outerRadius = DensityUtils.dp2px(context, 188.0f) / 2;
        midRadius = DensityUtils.dp2px(context, 125.0f) / 2;
        innerRadius = DensityUtils.dp2px(context, 62.0f) / 2;
        dotRadius = DensityUtils.dp2px(context, 10.0f) / 2;
        centerX = DensityUtils.getScreenWidth(context) / 2;
        // Places the top edge of the outer circle 20 dp below the view's top.
        centerY = outerRadius + DensityUtils.dp2px(context, 20);

        // 图标画笔
        paint = new Paint();
        paint.setAntiAlias(true);

        // 圆环画笔
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setColor(Color.WHITE);
        ringPaint.setStyle(Paint.Style.FILL);

        // 圆点画笔
        dotPaint = new Paint();
        dotPaint.setAntiAlias(true);
        dotPaint.setColor(Color.WHITE);
        dotPaint.setStyle(Paint.Style.FILL);

        // 直线画笔
        linePaint = new Paint();
        linePaint.setAntiAlias(true);
        linePaint.setColor(Color.WHITE);
        linePaint.setStrokeWidth(DensityUtils.dp2px(context, 1.5f));
        linePaint.setStyle(Paint.Style.FILL);
        // With outerRadius 282 px this is about 199 px, so particles sit about 179 px from the
        // center.
        offset = (float) (outerRadius * Math.cos(Math.toRadians(45)));
        camera = new Camera();
        matrix = new Matrix();
        pointerBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.boost_tag_standby_rado_pointer);
        // Square bounding box of the outer circle; the pointer bitmap is stretched to fill it and
        // rotated about the center.
        pointerRect = new Rect(centerX - outerRadius, centerY - outerRadius, centerX + outerRadius, centerY + outerRadius);
        pointerPaint = new Paint();
        pointerPaint.setAntiAlias(true);
    }

    public Bitmap pointerBitmap;
    public Rect pointerRect;
    public Paint pointerPaint;

    public Camera camera;
    public Matrix matrix;

    /**
     * Four intro animators run together. They are a 0.5 to 1 value with overshoot over 700 ms, a 0
     * to 1 rotation value with overshoot over 1000 ms, and 0 to 1 values that decelerate over 500
     * ms and 333 ms; the set reports to ScanListener.
     */
    public final void startPulse() {
        AnimatorSet pulseSet = new AnimatorSet();
        ValueAnimator pulseAnimator = ObjectAnimator.ofFloat(0.5f, 1f);
        pulseAnimator.setInterpolator(new OvershootInterpolator());
        pulseAnimator.setDuration(700);
        pulseAnimator.addUpdateListener(new IntroOuterListener(this));

        ValueAnimator rotateAnimator = ObjectAnimator.ofFloat(0, 1f);
        rotateAnimator.setInterpolator(new OvershootInterpolator());
        rotateAnimator.setDuration(1000);
        rotateAnimator.addUpdateListener(new IntroRotationListener(this));


        ValueAnimator innerAnimator = ObjectAnimator.ofFloat(0, 1f);
        innerAnimator.setDuration(500);
        innerAnimator.setInterpolator(new DecelerateInterpolator());
        innerAnimator.addUpdateListener(new IntroInnerListener(this));

        ValueAnimator dotAnimator = ObjectAnimator.ofFloat(0, 1f);
        dotAnimator.setDuration(333);
        dotAnimator.setInterpolator(new DecelerateInterpolator());
        dotAnimator.addUpdateListener(new IntroDotListener(this));

        pulseSet.playTogether(pulseAnimator, rotateAnimator, innerAnimator, dotAnimator);
        pulseSet.setStartDelay(500);
        pulseSet.addListener(new ScanListener(this));
        pulseSet.setStartDelay(1000);
        pulseSet.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Layers rings first, then icons, then the pointer, so the pointer is drawn on top.
        if (!started) {
            return;
        }

        drawRings(canvas);
        drawParticles(canvas);
        drawPointer(canvas);
    }

    public void setBitmaps(List<Bitmap> bitmaps) {
        // max is the count used for spacing, capped at 6: five bitmaps give 72 degree steps. A
        // null entry is skipped but keeps its index, leaving its angle empty. Each call appends;
        // only clearParticles removes particles.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            int max = Math.min(maxIcons, bitmaps.size());
            for (int i = 0; i < bitmaps.size() && maxIcons > i; i++) {
                Bitmap bitmap = bitmaps.get(i);
                if (bitmap != null) {
                    Particle particle = new Particle(bitmap, i, max);
                    synchronized (particles) {
                        particles.add(particle);
                    }
                }
            }
        }
        // started is set and the intro begins only for a non-empty list, even if every entry was
        // null.
        if (bitmaps != null && !bitmaps.isEmpty()) {
            started = true;
            startIntro();
        }
    }

    public void setListener(ScanFinishListener listener) {
        this.listener = listener;
    }

    public final void startIntro() {
        // The ring animator and the pulse set are started together; the pulse set waits out its
        // start delay.
        startRingAnim();
        startPulse();
    }

    public final void startRingAnim() {
        ValueAnimator ringInAnimator = ValueAnimator.ofFloat(0f, 1f);
        ringInAnimator.setDuration(1000);
        ringInAnimator.setInterpolator(new DecelerateInterpolator());
        ringInAnimator.addUpdateListener(new RingListener(this));
        ringInAnimator.start();
    }

    public final void drawParticles(Canvas canvas) {
        synchronized (particles) {
            for (int i = 0; i < particles.size(); i++) {
                Particle particle = particles.get(i);
                // Skips a particle until particleProgress reaches its random threshold (0, 0.15,
                // 0.30, 0.45 or 0.60), which staggers when icons appear. It also skips any bitmap
                // already recycled.
                if (particle.alpha > particleProgress || particle.bitmap.isRecycled()) {
                    continue;
                }
                float width = particle.bitmap.getWidth();
                float height = particle.bitmap.getHeight();
                // Scale and alpha both fall as particleProgress rises. With scale 1.0 and progress
                // 0.5, newScale is 1.05 and alpha is 0.85; at progress 1, alpha reaches its floor
                // of 0.7.
                float newScale = particle.scale + ((1f - particleProgress) * 0.1f);
                float min = 0.7f;
                float max = 1f;
                float diff = max - min;
                float alpha = min + (diff * (1f - particleProgress));
                paint.setAlpha((int) (alpha * 255));
                // A highlighted particle instead fades from 0.7 to 0 over the 500 ms after
                // highlightTime; 250 ms in, it draws at 0.35. After 500 ms it is skipped on every
                // frame before the highlight check below, so it never returns. A result of exactly
                // 0 also skips that frame.
                if (particle.highlighted) {
                    float highlightProgress = (System.currentTimeMillis() - particle.highlightTime) / 500f;
                    if (highlightProgress > 0 && highlightProgress < 1f) {
                        alpha = (1f - highlightProgress) * min;
                        paint.setAlpha((int) (alpha * 255));
                    } else {
                        continue;
                    }
                }
                // Takes the camera's current matrix without changing the camera, then wraps it in
                // translations by half the scaled size. preScale makes scaling the first step
                // applied to the bitmap.
                camera.save();
                camera.getMatrix(matrix);
                camera.restore();
                matrix.preTranslate(-width * newScale / 2, -height * newScale / 2);
                matrix.postTranslate(width * newScale / 2, height * newScale / 2);
                if (newScale != max) {
                    matrix.preScale(newScale, newScale);
                }
                // Only bounds.left and bounds.top place the bitmap. The canvas is translated there
                // and back so the next particle starts from the same origin, and reset clears the
                // matrix for it.
                canvas.translate(particle.bounds.left, particle.bounds.top);
                canvas.drawBitmap(particle.bitmap, matrix, paint);
                canvas.translate(-particle.bounds.left, -particle.bounds.top);
                matrix.reset();
                // Compares angles on a circle: pointer 350 and particle 0 give 350, and min(350,
                // 10) = 10, inside the 20 degree window. While the pointer stays inside,
                // highlightTime is refreshed on each frame, so the fade starts once the pointer
                // leaves.
                float angleDiff = Math.abs(pointerAngle - particle.angle) % 360;
                if (Math.min(angleDiff, 360 - angleDiff) < 20) {
                    particle.highlighted = true;
                    particle.highlightTime = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Angle clockwise from straight up, the same convention as Particle.angle. It starts at 45 and
     * changes only in drawPointer while scanning.
     */
    public float pointerAngle = 45;

    public final void drawRings(Canvas canvas) {
        // Alpha 25 of 255 applies to all three circles; the dot uses dotPaint, whose alpha is not
        // set here.
        ringPaint.setAlpha(25);
        canvas.drawCircle(centerX, centerY, outerRadius * outerScale, ringPaint);
        canvas.drawCircle(centerX, centerY, midRadius * midScale, ringPaint);
        canvas.drawCircle(centerX, centerY, innerRadius * innerScale, ringPaint);
        canvas.drawCircle(centerX, centerY, dotRadius * dotScale, dotPaint);
    }

    public final void drawPointer(Canvas canvas) {
        if (rotation > 0 || lineLength > 0) {
            canvas.save();
            // The line is drawn straight down from the center and canvas rotation is clockwise. So
            // 225 = 180 + 45 turns it to point at 45 + rotation degrees clockwise from up, which
            // matches pointerAngle and Particle.angle.
            canvas.rotate(225 + rotation, centerX, centerY);
            canvas.drawLine(centerX, centerY, centerX, centerY + outerRadius * lineLength, linePaint);
            canvas.restore();
            if (lineLength > 0.3f) {
                canvas.save();
                // The pointer bitmap turns with the line about the center and is drawn only past
                // 0.3 line length, with alpha lineLength * 255; 0.5 gives 127.
                canvas.rotate(45 + rotation, centerX, centerY);
                pointerPaint.setAlpha((int) (lineLength * 255));
                canvas.drawBitmap(pointerBitmap, null, pointerRect, pointerPaint);
                canvas.restore();
            }
            if (scanning) {
                pointerAngle = 45 + rotation;
                // One subtraction wraps values up to 720 back into range: rotation 330 gives 375,
                // which is stored as 15.
                if (pointerAngle > 360) {
                    pointerAngle = pointerAngle - 360;
                }
            }
        }
    }

    /**
     * An icon placed on a circle of radius 0.9 * offset around the center, at angle degrees
     * clockwise from straight up.
     */
    private class Particle {
        public boolean highlighted;
        public long highlightTime = 0;
        public RectF bounds;
        public int angle;
        public Bitmap bitmap;
        public float scale;
        public float alpha;

        public Particle(Bitmap bitmap, int index, int max) {
            Random r = new Random();
            this.bitmap = bitmap;
            // Uses the integer step 360 / max, which is exact for max 1 to 6: with max 6, indices
            // 0 to 5 get 0, 60, and so on up to 300.
            this.angle = index * (360 / max);

            float distance = offset * 9 / 10;
            float x = (float) Math.sin(Math.toRadians(angle)) * distance;
            // sin gives the horizontal part and cos the vertical part, and y is subtracted from
            // centerY. So angle 0 lands directly above the center and 90 to its right.
            float y = (float) Math.cos(Math.toRadians(angle)) * distance;
            x += centerX;
            y = centerY - y;

            int spread = 10;
            // off is a random whole number from -9 to 9. Since drawing uses only left and top, it
            // shifts the icon by -off on both axes.
            int off = r.nextBoolean() ? 1 : -1;
            off *= r.nextInt(spread);

            // scale falls in 0.8 to 1.2. alpha acts as a reveal threshold rather than an opacity,
            // in steps of 0.15 from 0 to 0.6.
            this.scale = 0.8f + (0.4f * r.nextFloat());
            this.alpha = 0.15f * r.nextInt(5);
            bounds = new RectF(x - bitmap.getWidth() / 2 - off, y - bitmap.getHeight() / 2 - off,
                    x + bitmap.getWidth() / 2 + off, y + bitmap.getHeight() / 2 + off);
        }
    }

    /**
     * Recycles every particle bitmap while holding the lock, then empties the list; those bitmaps
     * must not be drawn or used elsewhere afterwards.
     */
    public void clearParticles() {
        synchronized (particles) {
            for (Particle p : particles) {
                p.bitmap.recycle();
            }
            particles.clear();
        }
    }

    public void finish() {
        // Only raises scanning. drawPointer then starts copying the line angle into pointerAngle,
        // which drawParticles compares against.
        scanning = true;
    }

    public static float getOffset(RadoScanningView view) {
        return view.offset;
    }

    public static int getCenterX(RadoScanningView scanningView) {
        return scanningView.centerX;
    }

    public static int getCenterY(RadoScanningView scanningView) {
        return scanningView.centerY;
    }

    /**
     * Each setter returns its argument so the value can be reused in an expression. None of them
     * invalidates the view, so a redraw needs its own call.
     */
    public static float setRotation(RadoScanningView scanningView, float value) {
        scanningView.rotation = value;
        return value;
    }

    public static float setLineLength(RadoScanningView scanningView, float value) {
        scanningView.lineLength = value;
        return value;
    }

    public static float setParticleProgress(RadoScanningView scanningView, float value) {
        scanningView.particleProgress = value;
        return value;
    }

    public static boolean isScanning(RadoScanningView scanningView) {
        return scanningView.scanning;
    }

    public static float setDotScale(RadoScanningView v, float value) {
        v.dotScale = value;
        return value;
    }

    public static float setOuterScale(RadoScanningView v, float value) {
        v.outerScale = value;
        return value;
    }

    public static float setMidScale(RadoScanningView v, float value) {
        v.midScale = value;
        return value;
    }

    public static float setInnerScale(RadoScanningView v, float value) {
        v.innerScale = value;
        return value;
    }

    public Paint dotPaint;

    /**
     * Static entry points that start the rotate-out, spin and fade-out animations on the given
     * view.
     */
    public static void startRotateOut(final RadoScanningView view) {
        view.startRotateOutAnim();
    }

    public static void startSpin(final RadoScanningView view) {
        view.startSpinAnim();
    }

    public static void startFadeOutAll(final RadoScanningView view) {
        view.startFadeOutAnim();
    }

    /**
     * Rotation runs from 0 to 360 at constant speed over 600 ms, then a 1 to 0 value runs over 300
     * ms, 900 ms in all. RotateOutEndListener hears when the whole set ends.
     */
    public final void startRotateOutAnim() {
        AnimatorSet set = new AnimatorSet();

        ValueAnimator rotateAnimator = ObjectAnimator.ofFloat(0, 360);
        rotateAnimator.setInterpolator(new LinearInterpolator());
        rotateAnimator.setDuration(600);
        rotateAnimator.addUpdateListener(new RotateOutListener(this));

        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(1, 0);
        alphaAnimator.setDuration(300);
        alphaAnimator.setInterpolator(new DecelerateInterpolator());
        alphaAnimator.addUpdateListener(new RotateOutAlphaListener(this));

        set.playSequentially(rotateAnimator, alphaAnimator);

        set.addListener(new RotateOutEndListener(this));
        set.start();
    }

    public final void startSpinAnim() {
        // One full turn, 0 to 360, at constant speed in 1000 ms; the values go to SpinListener and
        // the end to SpinEndListener.
        ValueAnimator scanAnimator = ObjectAnimator.ofFloat(0, 360);
        scanAnimator.setInterpolator(new LinearInterpolator());
        scanAnimator.setDuration(1000);
        scanAnimator.addUpdateListener(new SpinListener(this));
        scanAnimator.addListener(new SpinEndListener(this));
        scanAnimator.start();
    }

    public static void startFadeIn(final RadoScanningView view) {
        view.startFadeInAnim();
    }

    public final void startFadeInAnim() {
        AnimatorSet set = new AnimatorSet();

        // A single 300 ms animator from 0 to 1. playSequentially with one child simply runs it,
        // and FadeInEndListener hears the set's end.
        ValueAnimator ringAlpha = ObjectAnimator.ofFloat(0, 1f);
        ringAlpha.setInterpolator(new AccelerateInterpolator());
        ringAlpha.setDuration(300);
        ringAlpha.addUpdateListener(new FadeInListener(this));

        set.addListener(new FadeInEndListener(this));

        set.playSequentially(ringAlpha);

        set.start();
    }

    /**
     * Four 300 ms animators from 1 to 0 start together but are staggered by their delays: the line
     * at 0 ms, the dot at 75, the rings at 150 and the ScanContext value at 225. The set therefore
     * ends after 525 ms.
     */
    public final void startFadeOutAnim() {
        AnimatorSet set = new AnimatorSet();

        ValueAnimator alphaAnimator = ObjectAnimator.ofFloat(1f, 0);
        alphaAnimator.setInterpolator(new AccelerateInterpolator());
        alphaAnimator.setDuration(300);
        alphaAnimator.setStartDelay(225);
        alphaAnimator.addUpdateListener(new ScanContext(this));

        ValueAnimator outerAlpha = ObjectAnimator.ofFloat(1f, 0);
        outerAlpha.setInterpolator(new AccelerateInterpolator());
        outerAlpha.setDuration(300);
        outerAlpha.setStartDelay(150);
        outerAlpha.addUpdateListener(new FadeOutRingListener(this));

        ValueAnimator dotAlpha = ObjectAnimator.ofFloat(1f, 0);
        dotAlpha.setDuration(300);
        dotAlpha.setStartDelay(75);
        dotAlpha.setInterpolator(new AccelerateInterpolator());
        dotAlpha.addUpdateListener(new FadeOutDotListener(this));

        ValueAnimator lineAlpha = ObjectAnimator.ofFloat(1f, 0);
        lineAlpha.setDuration(300);
        lineAlpha.setInterpolator(new DecelerateInterpolator());
        lineAlpha.addUpdateListener(new FadeOutLineListener(this));

        set.playTogether(alphaAnimator, outerAlpha, dotAlpha, lineAlpha);

        set.addListener(new FadeOutEndListener(this));

        set.start();
    }
}
