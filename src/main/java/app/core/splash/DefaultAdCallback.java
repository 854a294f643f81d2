/*
 * Handles the app's own splash ad for a SplashAdActivity. When the ad view arrives, it cancels the
 * splash timeout, records that the ad is ready, its load time and that it is shown, adds the view
 * full-size to the ad container and logs the event through SplashStatReporter. A failure cancels
 * the timeout and leaves the splash at once. A click or the end of the show time leaves it through
 * postRecycle.
 */
package app.core.splash;

import android.view.View;
import android.view.ViewGroup;

import com.special.splash.SplashAdActivity;

import app.ads.core.splash.own.AdCallback;
import app.core.splash.report.SplashStatReporter;

/**
 * Shows the app's own splash ad in the splash screen, and leaves the splash when the ad fails, is
 * clicked or has shown its time.
 */
public class DefaultAdCallback implements AdCallback {
    private final SplashAdActivity activity;

    public DefaultAdCallback(SplashAdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded(View adView) {
        // A finishing activity, or one whose ad container is null, takes nothing, so a late ad is
        // dropped and the timeout runnable stays posted.
        if (activity.isFinishing() || activity.adContentView == null) {
            return;
        }
        SplashAdActivity.removeCallback(activity, SplashAdActivity.getTimeoutRunnable(activity));
        SplashAdActivity.setAdReady(activity, true);
        // setAdLoadTime returns the stored value, which is reused as the report's request time;
        // for example, a request at 1000 ms and a load at 1350 ms give 350.
        long loadTime = SplashAdActivity.setAdLoadTime(activity,
                System.currentTimeMillis() - SplashAdActivity.getAdRequestTime(activity));
        activity.adLayout.setVisibility(View.VISIBLE);
        activity.adContentView.addView(adView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // TimeoutTask checks this flag, so once it is set a timeout that still fires will not
        // leave the splash while the ad shows.
        SplashAdActivity.setAdShown(activity, true);
        SplashStatReporter.report((byte) 9, (byte) 0, (byte) 1, loadTime, 0, 0,
                SplashAdActivity.getLaunchMode(activity), SplashAdActivity.getLoadMode(activity));
    }

    @Override
    public void onAdFailed(int errorCode) {
        SplashAdActivity.log(activity, "own ad failed: " + errorCode);
        SplashAdActivity.removeCallback(activity, SplashAdActivity.getTimeoutRunnable(activity));
        SplashAdActivity.recycle(activity);
    }

    @Override
    public void onAdClicked() {
        // The click field gets the wall-clock time, not a duration as in the load report.
        SplashStatReporter.report((byte) 10, (byte) 0, (byte) 1, 0, 0, System.currentTimeMillis(),
                SplashAdActivity.getLaunchMode(activity), SplashAdActivity.getLoadMode(activity));
        SplashAdActivity.postRecycle(activity);
    }

    @Override
    public void onAdFinished() {
        SplashAdActivity.postRecycle(activity);
    }
}
