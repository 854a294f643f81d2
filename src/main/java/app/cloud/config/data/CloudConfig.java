package app.cloud.config.data;

/** Remote config getters: no config server, so each answers the default its caller passes. */
public class CloudConfig {
    public static int getIntValue(int function, String section, String key, int defValue) {
        return defValue;
    }

    public static boolean getBooleanValue(int function, String section, String key, boolean defValue) {
        return defValue;
    }
}
