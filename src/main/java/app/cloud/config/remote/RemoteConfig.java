package app.cloud.config.remote;

/**
 * Cloud config values: no config server exists, so each getter answers the caller's default.
 */
public class RemoteConfig {
    public static int getIntValue(int func, String section, String key, int def) {
        return def;
    }
}
