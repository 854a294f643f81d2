package app.news.core.base.task;

import com.cm.content.onews.ui.NewsBaseActivity;

import app.shared.event.bus.BaseEvent;

/**
 * Hands a bus event to a news page on the UI thread.
 */
public class EventDispatchRunnable implements Runnable {
    private final NewsBaseActivity activity;
    private final BaseEvent event;

    public EventDispatchRunnable(NewsBaseActivity activity, BaseEvent event) {
        this.activity = activity;
        this.event = event;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.handleEvent(event);
        }
    }
}
