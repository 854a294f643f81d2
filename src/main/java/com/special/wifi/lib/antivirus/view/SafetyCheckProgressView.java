/*
 * Spins a bitmap around the centre of an oval and fades it out through the lower part of each
 * turn. init sets up the paint and registers a pre-draw listener, and startSpinning sets spinning
 * and invalidates. Each onDraw then draws one frame, advances the angle by 4 degrees and
 * invalidates again. Frames continue until spinning is cleared, cancelled is set or started is
 * false. Static accessors and loadScaledBitmapFor give outside code the size fields, bitmap, paint
 * and oval.
 */
package com.special.wifi.lib.antivirus.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

import app.core.graphics.BitmapDecodeHelper;
import app.core.wifi.base.util.ViewAttachHelper;
import app.core.wifi.common.image.loader.BitmapLoader;
import app.core.wifi.lib.antivirus.view.SpinnerPreDrawListener;

import java.util.Arrays;
import java.util.HashSet;

public class SafetyCheckProgressView extends View {
    public static HashSet<String> unsupportedModels = new HashSet<>(Arrays.asList("LG-E425g"));
    public static final BitmapFactory.Options decodeOptions = new BitmapFactory.Options();
    public int iconSize = 0;
    public boolean started = false;
    public Paint paint = new Paint();
    /**
     * Destination rectangle for the bitmap and the centre of rotation. This class only reads it,
     * so it starts empty and nothing shows until a caller fills the RectF returned by getOval.
     */
    public RectF oval = new RectF();
    public boolean isBlacklisted = false;
    public final boolean legacyMode = false;
    public long lastTimestamp = -1;
    public Bitmap bitmap = null;
    public int viewHeight = 0;
    public int viewWidth = 0;
    public boolean cancelled = false;
    public boolean spinning = false;
    /**
     * Degrees clockwise, kept below 360 by the modulo after each frame. At 180 the bitmap is fully
     * hidden.
     */
    public float spinningAngle = 0.0f;

    static {
        BitmapDecodeHelper.configure(decodeOptions);
        if (Build.VERSION.SDK_INT >= 11) {
            decodeOptions.inMutable = true;
        }
    }

    public SafetyCheckProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public static boolean isStarted(SafetyCheckProgressView view) {
        return view.started;
    }

    public static int getViewHeight(SafetyCheckProgressView view) {
        return view.viewHeight;
    }

    public static int getViewWidth(SafetyCheckProgressView view) {
        return view.viewWidth;
    }

    public static int getIconSize(SafetyCheckProgressView view) {
        return view.iconSize;
    }

    public static Bitmap getBitmap(SafetyCheckProgressView view) {
        return view.bitmap;
    }

    public static Paint getPaint(SafetyCheckProgressView view) {
        return view.paint;
    }

    public static RectF getOval(SafetyCheckProgressView view) {
        return view.oval;
    }

    public static boolean setStarted(SafetyCheckProgressView view, boolean started) {
        view.started = started;
        return started;
    }

    public static int setViewWidth(SafetyCheckProgressView view, int width) {
        view.viewWidth = width;
        return width;
    }

    public static int setIconSize(SafetyCheckProgressView view, int size) {
        view.iconSize = size;
        return size;
    }

    public static int setViewHeight(SafetyCheckProgressView view, int height) {
        view.viewHeight = height;
        return height;
    }

    public static Bitmap setBitmap(SafetyCheckProgressView view, Bitmap bitmap) {
        view.bitmap = bitmap;
        return bitmap;
    }

    public static Bitmap loadScaledBitmapFor(SafetyCheckProgressView view, int resId, int width, int height) {
        return view.loadScaledBitmap(resId, width, height);
    }

    @Override // android.view.View
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            // An exception from the model check or the helper is printed and swallowed, so it does
            // not break attaching the view.
            this.isBlacklisted = unsupportedModels.contains(Build.MODEL);
            if (this.isBlacklisted) {
                ViewAttachHelper.applyWorkaround(this);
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
        if (this.spinning) {
            drawSpinner(canvas);
        }
    }

    public void setCancelScan(boolean cancel) {
        this.cancelled = cancel;
    }

    /**
     * Clears spinning and parks the angle at 230, where the fade gives alpha 0. After the next
     * startSpinning, the first frame draws at 230 with alpha 0 and the next at 234 with alpha 34,
     * so the bitmap fades back in.
     */
    public void finishSpinner() {
        this.spinningAngle = 230.0f;
        this.spinning = false;
    }

    public void init() {
        if (this.started) {
            return;
        }
        this.paint.setAntiAlias(true);
        this.paint.setDither(false);
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        viewTreeObserver.addOnPreDrawListener(new SpinnerPreDrawListener(this, viewTreeObserver));
    }

    public void startSpinning() {
        this.spinning = true;
        invalidate();
    }

    /**
     * Leaves the angle unchanged and does not invalidate, so the last frame stays on screen until
     * something else redraws the view.
     */
    public void stopSpinning() {
        this.spinning = false;
    }

    public final void drawSpinner(Canvas canvas) {
        canvas.save();
        canvas.rotate(this.spinningAngle, this.oval.centerX(), this.oval.centerY());
        // Fade the bitmap out while it passes the bottom of the rotation.
        if (Math.abs(180.0f - this.spinningAngle) < 80.0f) {
            int abs = (int) Math.abs(180.0f - this.spinningAngle);
            // Within 50 degrees of 180 the alpha is 0; between 50 and 80 it rises linearly, and
            // beyond 80 it is 255. For example, 65 degrees away gives (15 * 255) / 30 = 127. The
            // bitmap is therefore hidden from 130 to 230 degrees.
            if (abs > 50) {
                this.paint.setAlpha(((abs - 50) * 255) / 30);
            } else {
                this.paint.setAlpha(0);
            }
        } else {
            this.paint.setAlpha(255);
        }
        Bitmap bitmap = this.bitmap;
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, null, this.oval, this.paint);
        }
        canvas.restore();
        // Each frame adds 4 degrees, so a full turn takes 90 frames. invalidate schedules the next
        // frame, and drawing stops only when onDraw no longer calls drawSpinner.
        this.spinningAngle = (this.spinningAngle + 4.0f) % 360.0f;
        invalidate();
    }

    /**
     * Returns null if the loader yields nothing, and returns a bitmap of the exact size unchanged.
     * Otherwise it makes an unfiltered resized copy and recycles the loaded bitmap, so the
     * loader's original must not be used afterwards.
     */
    public final Bitmap loadScaledBitmap(int resId, int width, int height) {
        String str = "drawable://" + resId;
        Bitmap bitmap = BitmapLoader.load(str, 2);
        if (bitmap != null && (bitmap.getWidth() != width || bitmap.getHeight() != height)) {
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            bitmap.recycle();
            return createScaledBitmap;
        }
        return bitmap;
    }
}
