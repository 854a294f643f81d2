package app.feature.common.reward;

import app.core.common.config.AppConfig;

/** Whether a feature asks for its rewarded ad; the cloud config has no server, so it keeps its default. */
public enum RewardConfig {
    INSTANCE;

    public boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("privacy_reward_enabled", true);
    }
}
