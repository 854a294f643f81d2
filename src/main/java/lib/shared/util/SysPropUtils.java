package lib.shared.util;

/**
 * Reads a system property through android.os.SystemProperties; the default when it cannot.
 */
public class SysPropUtils {
    public static String get(String key, String defaultValue) {
        try {
            Object value = Class.forName("android.os.SystemProperties")
                    .getMethod("get", String.class, String.class).invoke(null, key, defaultValue);
            return value == null ? defaultValue : (String) value;
        } catch (Exception e) {
            return defaultValue;
        }
    }
}
