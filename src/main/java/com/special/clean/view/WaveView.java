/*
 * Draws stroked rings around the centre, driven by a repeating ValueAnimator whose only job is to
 * force redraws. Each frame works out the ring ages from the animator's play time. The animator's
 * length is taken from duration at start, while speed, duration, radius, colour and interpolator
 * are read again on every draw.
 */
package com.special.clean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Interpolator;

/**
 * Rings that grow from the centre up to maxRadius and fade, a new one every speed ms, each
 * living duration ms.
 */
public class WaveView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private long duration = 2000L;
    private int speed = 500;
    /**
     * Stays 0 until it is set, and then every ring is drawn with radius 0.
     */
    private float maxRadius;
    private Interpolator interpolator;
    private ValueAnimator animator;

    public WaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public void setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
    }

    /** colorRes: a colour resource. */
    public void setColor(int colorRes) {
        paint.setColor(getResources().getColor(colorRes));
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void start() {
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        // The animated value is not read; each update only triggers onDraw.
        animator.addUpdateListener(a -> invalidate());
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animator != null) {
            animator.cancel();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Before start the play time counts as 0, so the rings are drawn still, at ages 0, 500,
        // 1000 and 1500 with the defaults.
        long now = animator == null ? 0 : animator.getCurrentPlayTime();
        // speed must be above 0 for the modulo. With speed 500, duration 2000 and play time 2300,
        // the ages are 300, 800, 1300 and 1800, which gives four rings.
        for (long born = now % speed; born < duration; born += speed) {
            float t = born / (float) duration;
            float f = interpolator == null ? t : interpolator.getInterpolation(t);
            // Alpha falls with the raw age, not with the interpolated radius. Age 1500 of 2000
            // gives (int)(255 × 0.25) = 63.
            paint.setAlpha((int) (255 * (1 - t)));
            canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, maxRadius * f, paint);
        }
    }
}
