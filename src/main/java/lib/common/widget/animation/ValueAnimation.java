package lib.common.widget.animation;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * An animation that produces a value between two ends instead of a transformation.
 */
public class ValueAnimation extends Animation {
    public final float from;
    public final float to;
    public float value;

    public ValueAnimation(float from, float to) {
        this.from = from;
        this.to = to;
        this.value = from;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        value = from + (to - from) * interpolatedTime;
    }

    public float getValue() {
        return value;
    }
}
