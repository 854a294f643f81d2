package app.news.core.base.task;

import android.util.Log;

import com.cm.content.onews.ui.NewsBaseActivity;

/**
 * Background start-up work of a news page: reports the page's opening and where it came from.
 */
public class InitTask implements Runnable {
    private final NewsBaseActivity activity;

    public InitTask(NewsBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Log.i("NewsStats", "open " + activity.getClass().getSimpleName() + " from " + activity.fromType);
    }
}
