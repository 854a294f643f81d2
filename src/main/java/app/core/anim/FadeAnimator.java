package app.core.anim;

import android.os.SystemClock;
import android.view.animation.Interpolator;

/**
 * A value that runs from one end to the other over a duration, after a delay, counted from the
 * first frame that asks for it.
 */
public class FadeAnimator {
    public final float from;
    public final float to;
    public final float delay;
    public final float duration;
    public final Interpolator interpolator;
    public long startTime = -1;

    public FadeAnimator(float from, float to, float delay, float duration, Interpolator interpolator) {
        this.from = from;
        this.to = to;
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }

    public float getValue() {
        long now = SystemClock.uptimeMillis();
        if (startTime < 0) {
            startTime = now;
        }
        float t = Math.max(0f, Math.min(1f, (now - startTime - delay) / duration));
        if (interpolator != null) {
            t = interpolator.getInterpolation(t);
        }
        return from + (to - from) * t;
    }
}
