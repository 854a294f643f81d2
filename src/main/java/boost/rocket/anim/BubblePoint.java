package boost.rocket.anim;

/**
 * A point on a bubble's path; a point reached by a cubic curve also keeps the curve's two control
 * points.
 */
public class BubblePoint {
    public float x, y;
    public boolean cubic;
    public float control1X, control1Y, control2X, control2Y;

    public BubblePoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
