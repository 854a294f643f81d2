package g.e.c.e.i;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * The news module's state: its open detail pages and its settings.
 */
public enum NewsManager {
    INSTAMCE;

    /** After this long without the page finishing, the detail page tells that the network is slow. */
    private static final long SLOW_LOAD_DELAY = 8000L;

    private final StatsHelper statsHelper = new StatsHelper();
    private final List<Activity> activities = new ArrayList<>();

    public StatsHelper getStatsHelper() {
        return statsHelper;
    }

    public long getSlowLoadDelay() {
        return SLOW_LOAD_DELAY;
    }

    public void addActivity(Activity activity) {
        activities.add(activity);
    }

    public void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The monitor of the news page in front. */
    public NewsManager getPageMonitor() {
        return this;
    }

    public void onPageResume(Activity activity) {
        Log.i("NewsStats", "page resume " + activity.getClass().getSimpleName());
    }

    public void onPagePause(Activity activity) {
        Log.i("NewsStats", "page pause " + activity.getClass().getSimpleName());
    }

    /** Marks when a news page was asked for. */
    public void prepareIntent(Intent intent) {
        intent.putExtra(":open_time", SystemClock.elapsedRealtime());
    }

    /** Whether the news views draw their indicators; no remote switch turns them off. */
    public boolean isEnabled() {
        return true;
    }
}
