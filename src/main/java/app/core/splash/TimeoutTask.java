package app.core.splash;

import com.special.splash.SplashAdActivity;

/**
 * The splash ad did not show in time: the splash goes on to the next screen.
 */
public class TimeoutTask implements Runnable {
    private final SplashAdActivity activity;

    public TimeoutTask(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashAdActivity.log(activity, "splash ad timeout");
        if (!SplashAdActivity.isAdShown(activity)) {
            SplashAdActivity.recycle(activity);
        }
    }
}
