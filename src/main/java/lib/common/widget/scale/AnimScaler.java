package lib.common.widget.scale;

/**
 * The scale at which CircleBackgroundTextView draws its centred drawable.
 */
public class AnimScaler {
    public float scale = 1f;

    public float getScale() {
        return scale;
    }
}
