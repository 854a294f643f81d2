package lib.shared.business.reward;

import app.core.common.config.AppConfig;

/**
 * The reward video switch of the cloud config. No config server: it is the stored setting,
 * off unless set.
 */
public enum RewardConfig {
    INSTANCE;

    public boolean isEnabled() {
        return AppConfig.getInstance().getBoolean("reward_video_enabled", false);
    }
}
