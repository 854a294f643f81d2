/*
 * Draws a speed-test dial: a hand bitmap rotated to an angle derived from the current speed, a
 * stroked arc whose length follows the progress percent, and an optional indicator bitmap turned
 * to the arc's end. initDrawing sets up the paints and registers a pre-draw listener that is given
 * this view and its observer. setProgress stores progress and speed and requests a redraw. onDraw
 * paints only while scanning is set and the scan is not cancelled. The hand is loaded lazily at
 * the smaller of the stored width and height, so those fields must be set before a draw can
 * produce it.
 */
package com.special.wifi.lib.antivirus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import com.alterel.wifi.R;

import app.core.graphics.BitmapDecodeHelper;
import app.common.view.ViewAttachHelper;
import shared.common.wifi.image.loader.core.ImageLoaderHelper;
import shared.common.wifi.speed.ui.listener.SpeedTestPreDrawListener;

import java.util.Arrays;
import java.util.HashSet;

public class SpeedTestProgressView extends View {

    public static HashSet<String> unsupportedModels = new HashSet<String>(Arrays.asList(
            "LG-E425g"
    ));

    public boolean unsupported;
    public boolean scanning;

    public float percent = 0;
    public float speed = 0;

    public Paint handPaint = new Paint();
    public Paint arcPaint = new Paint();

    public Paint indicatorPaint = new Paint();
    /**
     * Dial marks compared against speed / 1024; they must stay ascending because speedToAngle
     * binary-searches them, and their eight gaps split the sweep.
     */
    public static final float[] speedSteps = new float[]{0, 2, 15, 128, 512, 1024, 2048, 10240, 20480};
    public final boolean frameEnabled = false;

    public long startTime = -1;

    /**
     * 270 / 8 gives 33.75 degrees per gap between neighbouring marks.
     */
    public final static float angleStep = 270f / (speedSteps.length - 1);

    public final RectF arcBounds = new RectF();
    public RectF handBounds = new RectF();
    public RectF indicatorBounds = new RectF();

    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();

    public int handSize;
    public Bitmap handBitmap = null;
    public Bitmap indicatorBitmap = null;

    public int viewWidth = 0;
    public int viewHeight = 0;

    public boolean cancelled = false;

    public float lastSpeed = 0;

    static {
        BitmapDecodeHelper.configure(decodeOptions);
        // BitmapFactory.Options.inMutable exists only from API level 11, so older devices keep the
        // default.
        if (Build.VERSION.SDK_INT >= 11) {
            decodeOptions.inMutable = true;
        }
    }

    public SpeedTestProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Static accessors for the view's drawing state.
    public static boolean isScanning(SpeedTestProgressView view) {
        return view.scanning;
    }

    public static int getViewWidth(SpeedTestProgressView view) {
        return view.viewWidth;
    }

    public static int getViewHeight(SpeedTestProgressView view) {
        return view.viewHeight;
    }

    public static void loadHandBitmap(SpeedTestProgressView view) {
        view.loadHandBitmap();
    }

    public static float getLastSpeed(SpeedTestProgressView view) {
        return view.lastSpeed;
    }

    public static RectF getHandBounds(SpeedTestProgressView view) {
        return view.handBounds;
    }

    public static RectF getArcBounds(SpeedTestProgressView view) {
        return view.arcBounds;
    }

    public static RectF getIndicatorBounds(SpeedTestProgressView view) {
        return view.indicatorBounds;
    }

    public static boolean setScanning(SpeedTestProgressView view, boolean scanning) {
        view.scanning = scanning;
        return scanning;
    }

    public static int setViewHeight(SpeedTestProgressView view, int viewHeight) {
        view.viewHeight = viewHeight;
        return viewHeight;
    }

    public static int setViewWidth(SpeedTestProgressView view, int viewWidth) {
        view.viewWidth = viewWidth;
        return viewWidth;
    }

    public static Bitmap setIndicatorBitmap(SpeedTestProgressView view, Bitmap indicatorBitmap) {
        view.indicatorBitmap = indicatorBitmap;
        return indicatorBitmap;
    }

    public static float setLastSpeed(SpeedTestProgressView view, float lastSpeed) {
        view.lastSpeed = lastSpeed;
        return lastSpeed;
    }

    public void setCancelScan(boolean isCancelled) {
        cancelled = isCancelled;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // The device model is checked against the set on every attach; any exception is
            // printed so that attaching the view still completes.
            unsupported = unsupportedModels.contains(Build.MODEL);
            if (unsupported) {
                ViewAttachHelper.attach(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (!scanning) {
            return;
        }
        if (cancelled) {
            return;
        }
        drawDial(canvas);
    }

    public void resetPercent() {
        percent = 0.0f;
    }

    public float getPercent() {
        return percent;
    }

    public void initDrawing() {
        // Returning while a scan runs keeps a repeated call from registering a second pre-draw
        // listener.
        if (this.scanning) {
            return;
        }
        int mark = getResources().getColor(R.color.gen_smbl_lightgreen);

        handPaint.setAntiAlias(true);
        handPaint.setFilterBitmap(true);

        arcPaint.setAntiAlias(true);
        arcPaint.setDither(false);
        arcPaint.setColor(mark);
        arcPaint.setStyle(Paint.Style.STROKE);
        arcPaint.setStrokeWidth(getResources().getDimension(R.dimen.wifi_speed_test_progress_stroke_width));

        indicatorPaint.setAntiAlias(true);
        indicatorPaint.setFilterBitmap(true);

        final ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new SpeedTestPreDrawListener(this, viewTreeObserver));
    }

    public void setProgress(float progress, float speed) {
        // An unchanged progress value returns early, so a new speed arriving with the same
        // progress is neither stored nor redrawn.
        if (percent == progress) {
            return;
        }
        percent = progress;
        this.speed = speed;
        // postInvalidate rather than invalidate, so progress may be reported from a non-UI thread.
        postInvalidate();
    }

    public final void drawDial(Canvas canvas) {
        final float arcStartAngle = 127.5f;

        // If loading still yields no bitmap, the whole frame is skipped, arc and indicator
        // included.
        if (handBitmap == null) {
            loadHandBitmap();
            if (handBitmap == null) {
                return;
            }
        }

        canvas.save();
        canvas.rotate(speedToAngle(speed), handBounds.centerX(), handBounds.centerY());
        canvas.drawBitmap(handBitmap, null, handBounds, handPaint);
        canvas.restore();

        // The arc starts at 127.5 degrees and sweeps counterclockwise by 75 degrees per unit of
        // percent; for example, percent 0.5 draws from 127.5 down to 90 degrees.
        canvas.drawArc(arcBounds, arcStartAngle, -75f * percent, false, arcPaint);

        if (null != indicatorBitmap) {
            canvas.save();
            // The indicator is turned to the arc's current end angle, pivoting on the hand's
            // centre rather than on its own bounds.
            canvas.rotate(arcStartAngle - 75f * percent, handBounds.centerX(), handBounds.centerY());
            canvas.drawBitmap(indicatorBitmap, null, indicatorBounds, indicatorPaint);
            canvas.restore();
        }
    }

    // Maps a speed to the dial angle, interpolating linearly between the steps over a 270 degree sweep.
    public static float speedToAngle(float speed) {
        final float mbits = speed / 1024;

        // 135 is 225 + 270 wrapped past 360, the end of the sweep; 225 is its start.
        if (mbits >= speedSteps[speedSteps.length - 1]) return 135;
        if (mbits <= 0) return 225;

        int idx = Arrays.binarySearch(speedSteps, mbits);
        // A miss from binarySearch returns -(insertion point) - 1, which this converts to the
        // index of the first larger mark; an exact hit keeps its index and gives r = 1.
        if (idx <= 0) {
            idx = -idx - 1;
        }
        // Example: speed 8192 gives mbits 8, idx 2 (between 2 and 15), r = 6 / 13 ≈ 0.46, so the
        // angle is 225 + 33.75 + 15.58 ≈ 274.3.
        final float r = (mbits - speedSteps[idx - 1]) / (speedSteps[idx] - speedSteps[idx - 1]);
        // The modulo wraps angles past a full turn; mbits 1024 gives 393.75, returned as 33.75.
        return (225 + (idx - 1) * angleStep + r * angleStep) % 360;
    }

    public final void loadHandBitmap() {

        // The hand is square, sized to the shorter stored dimension so it fits the view.
        handSize = Math.min(viewHeight, viewWidth);
        handBitmap = loadScaledBitmap(R.drawable.wifi_speedo_hand, handSize, handSize);

    }

    public final Bitmap loadScaledBitmap(int resId, int width, int height) {
        final Bitmap b = ImageLoaderHelper.loadBitmap(
                ("drawable://" + resId), 2);

        if (b == null) {
            return null;
        }

        // Only a size mismatch triggers rescaling; the decoded source is then recycled, leaving
        // the scaled copy as the sole bitmap returned.
        if (b.getWidth() != width || b.getHeight() != height) {
            final Bitmap scaledB = scaleBitmap(b, width, height);
            b.recycle();
            return scaledB;
        }
        return b;
    }

    public static Bitmap scaleBitmap(Bitmap src, int w, int h) {
        // Scaling from the origin by w / source width and h / source height fills the new
        // ARGB_8888 bitmap exactly; a 200-pixel source drawn at 100 uses a factor of 0.5.
        final Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        final float sx = (float) w / src.getWidth();
        final float sy = (float) h / src.getHeight();
        final Matrix m = new Matrix();
        m.setScale(sx, sy, 0, 0);
        final Canvas c = new Canvas(b);
        c.setMatrix(m);
        final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        c.drawBitmap(src, 0, 0, paint);
        return b;
    }
}
