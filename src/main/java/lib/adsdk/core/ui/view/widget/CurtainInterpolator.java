package lib.adsdk.core.ui.view.widget;

/**
 * The curved lower edge of a CurtainView: how deep, as a share of the height, the curve dips below
 * the flat part for a drop ratio; it grows with the drop into the room the threshold leaves.
 */
public class CurtainInterpolator {
    private final float threshold;

    public CurtainInterpolator(float threshold) {
        this.threshold = threshold;
    }

    public float getCurveRatio(float dropRatio) {
        return Math.max(0f, Math.min(dropRatio, 1f)) * (1f - threshold);
    }
}
