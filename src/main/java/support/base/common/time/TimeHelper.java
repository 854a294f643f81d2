package support.base.common.time;

/**
 * The wall clock as the boost screen stamps its runs.
 */
public class TimeHelper {
    public static long currentStamp() {
        return System.currentTimeMillis();
    }
}
