package app.modules.home;

import com.special.home.HomeActivity;

/**
 * Runs 3 s after the home is created: the first-run guide, once the main page has settled.
 */
public class DelayedTask implements Runnable {
    private final HomeActivity activity;

    public DelayedTask(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.tryShowGuide();
        }
    }
}
