/*
 * Collects a bubble's path as BubblePoints; each point paired with the one before it forms one
 * segment for BubbleCurveEvaluator.
 */
package boost.rocket.anim;

import java.util.ArrayList;
import java.util.List;

/**
 * A bubble's path as points: a start, then straight lines and cubic curves.
 */
public class BubbleCurve {
    private final List<BubblePoint> points = new ArrayList<>();

    public void moveTo(float x, float y) {
        // moveTo begins a fresh path and drops earlier points, so it must come first.
        points.clear();
        points.add(new BubblePoint(x, y));
    }

    public void lineTo(float x, float y) {
        points.add(new BubblePoint(x, y));
    }

    public void cubicTo(float c1x, float c1y, float c2x, float c2y, float x, float y) {
        BubblePoint point = new BubblePoint(x, y);
        point.cubic = true;
        point.control1X = c1x;
        point.control1Y = c1y;
        point.control2X = c2x;
        point.control2Y = c2y;
        points.add(point);
    }

    public List<BubblePoint> getPoints() {
        // Returns the live list, which a later moveTo clears.
        return points;
    }
}
