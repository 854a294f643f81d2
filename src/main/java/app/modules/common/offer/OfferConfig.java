package app.modules.common.offer;

import java.util.HashMap;
import java.util.Map;

/**
 * Offers shown during one home session; the home clears them when it is destroyed.
 */
public enum OfferConfig {
    INSTANCE;

    private final Map<String, Object> offers = new HashMap<>();

    public void clear() {
        offers.clear();
    }
}
