package support.boost.process.record;

import app.core.common.config.AppConfig;

/**
 * When the phone boost last cleaned: the time of the clean and the time of the last clean.
 */
public class CleanRecord {
    private static final CleanRecord INSTANCE = new CleanRecord();

    public static CleanRecord getInstance() {
        return INSTANCE;
    }

    public void saveCleanTimestamp(long time) {
        AppConfig.getInstance().putLong("boost_clean_timestamp", time);
    }

    public void saveLastCleanTime(long time) {
        AppConfig.getInstance().putLong("boost_last_clean_time", time);
    }
}
