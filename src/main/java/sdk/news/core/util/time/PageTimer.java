package sdk.news.core.util.time;

/**
 * When the news page in front was selected, and the session the page reports belong to.
 */
public class PageTimer {
    private static final long SESSION = System.currentTimeMillis();
    private static long startTime = SESSION;

    public static void setStartTime(long time) {
        startTime = time;
    }

    public static long getStartTime() {
        return startTime;
    }

    public static long getSession() {
        return SESSION;
    }
}
