/*
 * Moves a bitmap across the view in three timed phases of overlapping fading pulses. init prepares
 * the paints and registers a pre-draw listener. startPhaseOne, startPhaseTwo and startPhaseThree
 * each set animationState and record phaseStartTime. onDraw then calls the matching draw method,
 * which works out every pulse from the time since that start and invalidates to request the next
 * frame. Once a phase's last pulse has ended, the state drops to 0 and the AnimationCallback is
 * told: onFirstPhaseEnd after phase one, onSecondPhaseEnd after phases two and three. Nothing is
 * drawn until started is true, or while cancelled is set.
 */
package com.special.wifi.lib.antivirus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;

import com.alterel.wifi.R;

import app.core.graphics.BitmapDecodeHelper;
import lib.common.util.DensityUtils;
import app.common.view.ViewAttachHelper;
import app.core.wifi.lib.antivirus.view.PingPreDrawListener;

import java.util.Arrays;
import java.util.HashSet;

public class PingTestView extends View {
    /**
     * Pulse start times in ms, measured from phaseStartTime, used by phases one and two. Each
     * pulse lasts 800 ms, and the last starts at 800, so these phases end after 1600 ms.
     */
    public static final long[] PHASE_ONE_OFFSETS;
    /**
     * Pulse start times for phase three. The last starts at 2100, so the phase runs for 2900 ms.
     */
    public static final long[] PHASE_THREE_OFFSETS;
    public static final long[] PHASE_TWO_OFFSETS;
    /**
     * Build.MODEL values for which onAttachedToWindow passes the view to ViewAttachHelper.
     */
    public static HashSet<String> UNSUPPORTED_MODELS;
    public static final BitmapFactory.Options decodeOptions;
    public AnimationCallback animationCallback = null;
    public Bitmap pingBitmap = null;
    public int viewHeight = 0;
    public int viewWidth = 0;
    public int iconSize = 0;
    public boolean started = false;
    /**
     * 0 draws nothing, and 1 to 3 select the phase that onDraw draws. Each drawPhase method resets
     * it to 0 once its phase is over.
     */
    public int animationState = 0;
    public Paint pulsePaint = new Paint();
    public long phaseStartTime = 0;
    public long lastTimestamp = -1;
    public Paint textPaint = new Paint();
    public boolean isBlacklisted = false;
    public final boolean legacyMode = false;
    public boolean cancelled = false;

    static {
        PHASE_ONE_OFFSETS = new long[]{0, 100, 200, 300, 500, 600, 700, 800};
        PHASE_THREE_OFFSETS = new long[]{0, 100, 300, 500, 1600, 1700, 1900, 2100};
        PHASE_TWO_OFFSETS = new long[]{800};
        UNSUPPORTED_MODELS = new HashSet<>(Arrays.asList("LG-E425g"));
        BitmapFactory.Options options = new BitmapFactory.Options();
        decodeOptions = options;
        BitmapDecodeHelper.configure(options);
        // inMutable exists only from API 11, so older devices keep just the helper's settings.
        if (Build.VERSION.SDK_INT >= 11) {
            options.inMutable = true;
        }
    }

    public PingTestView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static boolean isStarted(PingTestView view) {
        return view.started;
    }

    public static int getViewHeight(PingTestView view) {
        return view.viewHeight;
    }

    public static int getViewWidth(PingTestView view) {
        return view.viewWidth;
    }

    public static int getIconSize(PingTestView view) {
        return view.iconSize;
    }

    /**
     * Each setter returns the value it stored, so a caller can assign and use it in one
     * expression.
     */
    public static boolean setStarted(PingTestView view, boolean started) {
        view.started = started;
        return started;
    }

    public static int setViewWidth(PingTestView view, int width) {
        view.viewWidth = width;
        return width;
    }

    public static int setViewHeight(PingTestView view, int height) {
        view.viewHeight = height;
        return height;
    }

    public static Bitmap setPingBitmap(PingTestView view, Bitmap bitmap) {
        view.pingBitmap = bitmap;
        return bitmap;
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // An exception from the model check or the helper is printed and swallowed, so it does
            // not break attaching the view.
            this.isBlacklisted = UNSUPPORTED_MODELS.contains(Build.MODEL);
            if (this.isBlacklisted) {
                ViewAttachHelper.attach(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!this.started) {
            return;
        }
        if (this.cancelled) {
            return;
        }
        // Only states 1, 2 and 3 draw. State 0 leaves the canvas empty and requests no further
        // frame.
        int state = this.animationState;
        if (state != 1) {
            if (state != 2) {
                if (state != 3) {
                    return;
                }
                drawPhaseThree(canvas);
                return;
            }
            drawPhaseTwo(canvas);
            return;
        }
        drawPhaseOne(canvas);
    }

    public void setAnimationCallback(AnimationCallback animationCallback) {
        this.animationCallback = animationCallback;
    }

    public void setCancelScan(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * Does nothing once started is set. Setting animationState to 0 keeps onDraw silent until one
     * of the start methods runs.
     */
    public void init() {
        if (this.started) {
            return;
        }
        this.pulsePaint.setAntiAlias(true);
        this.pulsePaint.setFilterBitmap(true);
        this.iconSize = DensityUtils.dpToPx(getContext(), 27.0f);
        this.textPaint.setColor(getResources().getColor(R.color.gen_txt_white_50pa));
        this.textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 14.0f));
        this.animationState = 0;
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new PingPreDrawListener(this, viewTreeObserver));
    }

    /**
     * Draws the source into a new ARGB_8888 bitmap of exactly width by height, scaling each axis
     * on its own from the origin. For example, 100x50 to 200x200 scales x by 2 and y by 4, so the
     * aspect ratio is not kept.
     */
    public static Bitmap scaleBitmap(Bitmap bitmap, int width, int height) {
        Bitmap scaled = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        float scaleX = (float) width / bitmap.getWidth();
        float scaleY = (float) height / bitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX, scaleY, 0.0f, 0.0f);
        Canvas canvas = new Canvas(scaled);
        canvas.setMatrix(matrix);
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, new Paint(2));
        return scaled;
    }

    /**
     * Starting a phase again resets its clock, so its pulses restart from offset 0. invalidate
     * triggers the first frame.
     */
    public void startPhaseOne() {
        this.animationState = 1;
        this.phaseStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void startPhaseTwo() {
        this.animationState = 2;
        this.phaseStartTime = System.currentTimeMillis();
        invalidate();
    }

    public void startPhaseThree() {
        this.animationState = 3;
        this.phaseStartTime = System.currentTimeMillis();
        invalidate();
    }

    public final void drawPhaseOne(Canvas canvas) {
        if (this.animationState != 1) {
            return;
        }
        // Ms since the phase began. The phase is over once this passes the last offset plus the
        // 800 ms pulse length, that is 1600.
        long currentTimeMillis = System.currentTimeMillis() - this.phaseStartTime;
        long[] offsets = PHASE_ONE_OFFSETS;
        if (currentTimeMillis > offsets[offsets.length - 1] + 800) {
            // On the ending frame the state is cleared and no invalidate is issued. The animation
            // therefore stops, and the callback fires once.
            this.animationState = 0;
            AnimationCallback animationCallback = this.animationCallback;
            if (animationCallback != null) {
                animationCallback.onFirstPhaseEnd();
                return;
            }
            return;
        }
        int index = 0;
        while (true) {
            long[] allOffsets = PHASE_ONE_OFFSETS;
            if (index < allOffsets.length) {
                long start = allOffsets[index];
                long end = start + 800;
                // Several pulses can be live at once. At 250 ms, the pulses starting at 0, 100 and
                // 200 are all drawn, each with its own alpha.
                if (currentTimeMillis >= start && currentTimeMillis <= end) {
                    // Alpha rises over the first 200 ms of a pulse and falls over its last 200 ms.
                    // At 150 ms in it is 150*255/200 = 191, and at 100 ms before the end it is
                    // 127.
                    if (currentTimeMillis < start + 200) {
                        this.pulsePaint.setAlpha((int) (((currentTimeMillis - start) * 255) / 200));
                    } else if (currentTimeMillis > end - 200) {
                        this.pulsePaint.setAlpha((int) (((end - currentTimeMillis) * 255) / 200));
                    } else {
                        this.pulsePaint.setAlpha(255);
                    }
                    Bitmap bitmap = this.pingBitmap;
                    // x runs left to right from 0 to viewWidth minus the bitmap width, eased by
                    // accelerate so it starts slowly, while y centres the bitmap vertically.
                    // Halfway through a pulse accelerate gives 0.25, so x is a quarter of the way
                    // across.
                    canvas.drawBitmap(bitmap, ((this.viewWidth - bitmap.getWidth()) * accelerate(currentTimeMillis - start, 800L)), (this.viewHeight - this.pingBitmap.getHeight()) / 2, this.pulsePaint);
                }
                index++;
            } else {
                invalidate();
                return;
            }
        }
    }

    public final void drawPhaseThree(Canvas canvas) {
        if (this.animationState != 3) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - this.phaseStartTime;
        long[] offsets = PHASE_THREE_OFFSETS;
        // Phase three ends after 2900 ms and reports through onSecondPhaseEnd, the same callback
        // as phase two.
        if (currentTimeMillis > offsets[offsets.length - 1] + 800) {
            this.animationState = 0;
            AnimationCallback animationCallback = this.animationCallback;
            if (animationCallback != null) {
                animationCallback.onSecondPhaseEnd();
                return;
            }
            return;
        }
        int index = 0;
        while (true) {
            long[] allOffsets = PHASE_THREE_OFFSETS;
            if (index < allOffsets.length) {
                long start = allOffsets[index];
                long end = start + 800;
                if (currentTimeMillis >= start && currentTimeMillis <= end) {
                    if (currentTimeMillis < start + 200) {
                        this.pulsePaint.setAlpha((int) (((currentTimeMillis - start) * 255) / 200));
                    } else if (currentTimeMillis > end - 200) {
                        this.pulsePaint.setAlpha((int) (((end - currentTimeMillis) * 255) / 200));
                    } else {
                        this.pulsePaint.setAlpha(255);
                    }
                    // Pulses 2, 3, 6 and 7 move diagonally. x falls linearly from the full width
                    // by 3/3200 of it per ms. After the first 160 ms, y drops by up to 0.23/0.6 of
                    // viewHeight. At 800 ms, x is a quarter of the width and y is about 38% of
                    // viewHeight below centre.
                    if (index >= 2 && index != 4 && index != 5) {
                        Bitmap bitmap = this.pingBitmap;
                        float width = (this.viewWidth - bitmap.getWidth());
                        long elapsed = currentTimeMillis - start;
                        canvas.drawBitmap(bitmap, width * (1.0f - elapsed * 3.0f / 3200.0f), (this.viewHeight - this.pingBitmap.getHeight()) / 2 + delayedAccelerate(elapsed, 800L) * this.viewHeight * 0.23f / 0.6f, this.pulsePaint);
                    } else {
                        // Pulses 0, 1, 4 and 5 move right to left along the centre line, mirroring
                        // the path of phase one.
                        Bitmap bitmap = this.pingBitmap;
                        canvas.drawBitmap(bitmap, ((this.viewWidth - bitmap.getWidth()) * (1.0f - accelerate(currentTimeMillis - start, 800L))), (this.viewHeight - this.pingBitmap.getHeight()) / 2, this.pulsePaint);
                    }
                }
                index++;
            } else {
                break;
            }
        }
        int textIndex = 0;
        while (true) {
            long[] textOffsets = PHASE_TWO_OFFSETS;
            if (textIndex < textOffsets.length) {
                long start = textOffsets[textIndex];
                long end = 1600 + start;
                if (currentTimeMillis >= start && currentTimeMillis <= end) {
                    if (currentTimeMillis < start + 300) {
                        this.textPaint.setAlpha((int) (((currentTimeMillis - start) * 255) / 300));
                    } else if (currentTimeMillis > end - 500) {
                        this.textPaint.setAlpha((int) (((end - currentTimeMillis) * 255) / 500));
                    } else {
                        this.textPaint.setAlpha(255);
                    }
                }
                textIndex++;
            } else {
                break;
            }
        }
        invalidate();
    }

    public final void drawPhaseTwo(Canvas canvas) {
        if (this.animationState != 2) {
            return;
        }
        long currentTimeMillis = System.currentTimeMillis() - this.phaseStartTime;
        // Phase two reuses PHASE_ONE_OFFSETS, so it lasts 1600 ms like phase one, but it moves
        // each pulse right to left using 1 - accelerate.
        long[] offsets = PHASE_ONE_OFFSETS;
        if (currentTimeMillis > offsets[offsets.length - 1] + 800) {
            this.animationState = 0;
            AnimationCallback animationCallback = this.animationCallback;
            if (animationCallback != null) {
                animationCallback.onSecondPhaseEnd();
                return;
            }
            return;
        }
        int index = 0;
        while (true) {
            long[] allOffsets = PHASE_ONE_OFFSETS;
            if (index < allOffsets.length) {
                long start = allOffsets[index];
                long end = start + 800;
                if (currentTimeMillis >= start && currentTimeMillis <= end) {
                    if (currentTimeMillis < start + 200) {
                        this.pulsePaint.setAlpha((int) (((currentTimeMillis - start) * 255) / 200));
                    } else if (currentTimeMillis > end - 200) {
                        this.pulsePaint.setAlpha((int) (((end - currentTimeMillis) * 255) / 200));
                    } else {
                        this.pulsePaint.setAlpha(255);
                    }
                    Bitmap bitmap = this.pingBitmap;
                    canvas.drawBitmap(bitmap, ((this.viewWidth - bitmap.getWidth()) * (1.0f - accelerate(currentTimeMillis - start, 800L))), (this.viewHeight - this.pingBitmap.getHeight()) / 2, this.pulsePaint);
                }
                index++;
            } else {
                invalidate();
                return;
            }
        }
    }

    // Stays at 0 for the first 20% of the duration, then accelerates.
    public final float delayedAccelerate(long elapsed, long duration) {
        float input;
        float ratio = ((float) elapsed) / ((float) duration);
        if (ratio < 0.2d) {
            input = 0.0f;
        } else {
            // Example: elapsed 480 of 800 gives a ratio of 0.6 and an input of (0.6 - 0.2) / 0.8 =
            // 0.5. The default AccelerateInterpolator squares this to 0.25.
            input = (ratio - 0.2f) / 0.8f;
        }
        return new AccelerateInterpolator().getInterpolation(input);
    }

    /**
     * Returns (elapsed / duration) squared through the default AccelerateInterpolator, with no
     * clamping. Every caller here passes an elapsed value between 0 and duration.
     */
    public final float accelerate(long elapsed, long duration) {
        return new AccelerateInterpolator().getInterpolation(((float) elapsed) / ((float) duration));
    }

    /**
     * Its methods are called from inside onDraw by the phase draw methods, so implementations run
     * during a draw pass.
     */
    public interface AnimationCallback {
        void onFirstPhaseEnd();

        void onSecondPhaseEnd();
    }
}
