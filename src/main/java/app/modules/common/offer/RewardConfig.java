package app.modules.common.offer;

import java.util.HashMap;
import java.util.Map;

/**
 * Rewards granted during one home session; the home clears them when it is destroyed.
 */
public enum RewardConfig {
    INSTANCE;

    private final Map<String, Object> rewards = new HashMap<>();

    public void clear() {
        rewards.clear();
    }
}
