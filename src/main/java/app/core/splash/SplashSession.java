package app.core.splash;

import com.special.splash.SplashAdActivity;

/**
 * A delayed leave of the splash: it goes on now if the screen is in front, else when it resumes.
 */
public class SplashSession implements Runnable {
    private final SplashAdActivity activity;

    public SplashSession(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (SplashAdActivity.isActivityResumed(activity)) {
            SplashAdActivity.recycle(activity);
        }
    }
}
