package boost.rocket.anim;

import android.animation.TypeEvaluator;

/**
 * The point at a fraction of one segment of a bubble's path: straight, or the cubic Bezier curve
 * whose control points the segment's end keeps.
 */
public class BubbleCurveEvaluator implements TypeEvaluator<BubblePoint> {
    @Override
    public BubblePoint evaluate(float t, BubblePoint start, BubblePoint end) {
        if (!end.cubic) {
            return new BubblePoint(start.x + (end.x - start.x) * t, start.y + (end.y - start.y) * t);
        }
        float u = 1 - t;
        float a = u * u * u, b = 3 * u * u * t, c = 3 * u * t * t, d = t * t * t;
        return new BubblePoint(a * start.x + b * end.control1X + c * end.control2X + d * end.x,
                a * start.y + b * end.control1Y + c * end.control2Y + d * end.y);
    }
}
