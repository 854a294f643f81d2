package common.lib.home.guide;

/**
 * Callbacks of the guide overlays.
 */
public interface HighLightCallbacks {
    /** step: 1 from the header's overlay (HighLineView), 0 from the item's (HighLineItemView). */
    interface ClickCallback {
        void onClick(int step);
    }
}
