package app.core.splash;

import com.special.splash.SplashAdActivity;

/**
 * No ad is to be shown (no network, no platform, a failed request): the splash goes on.
 */
public class FallbackTask implements Runnable {
    private final SplashAdActivity activity;

    public FallbackTask(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashAdActivity.removeCallback(activity, SplashAdActivity.getTimeoutRunnable(activity));
        SplashAdActivity.recycle(activity);
    }
}
