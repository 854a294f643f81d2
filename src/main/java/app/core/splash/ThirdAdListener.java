/*
 * Follows a third-party splash ad for a SplashAdActivity and measures load time from the request
 * time given at construction. When the ad presents, it cancels the splash timeout, marks the ad
 * ready and shown, reveals the bottom strip and logs the event. No ad cancels the timeout and
 * leaves the splash at once; a click or a dismissal leaves it through postRecycle.
 */
package app.core.splash;

import android.view.View;

import com.special.splash.SplashAdActivity;

import app.ads.core.splash.third.ThirdPartyAdLoader;
import app.core.splash.report.SplashStatReporter;

/**
 * Follows a third-party splash ad: shown, none, clicked or dismissed.
 */
public class ThirdAdListener implements ThirdPartyAdLoader.Listener {
    private final SplashAdActivity activity;
    /**
     * The caller sets this when the request starts; an earlier value makes the load time longer.
     */
    private final long adRequestTime;

    public ThirdAdListener(SplashAdActivity activity, long adRequestTime) {
        this.activity = activity;
        this.adRequestTime = adRequestTime;
    }

    @Override
    public void onAdPresent(View adView) {
        SplashAdActivity.removeCallback(activity, SplashAdActivity.getTimeoutRunnable(activity));
        SplashAdActivity.setAdReady(activity, true);
        SplashAdActivity.setAdShown(activity, true);
        // The elapsed time is computed again for the report below, so the stored and reported
        // values can differ by the milliseconds in between; the report passes it in the show-time
        // slot.
        SplashAdActivity.setAdLoadTime(activity, System.currentTimeMillis() - adRequestTime);
        SplashAdActivity.revealThirdAdBottom(activity);
        SplashStatReporter.report((byte) 9, (byte) 0, (byte) 4, 0, System.currentTimeMillis() - adRequestTime, 0,
                SplashAdActivity.getLaunchMode(activity), SplashAdActivity.getLoadMode(activity));
    }

    @Override
    public void onNoAd(int errorCode) {
        SplashAdActivity.log(activity, "third ad failed: " + errorCode);
        SplashAdActivity.removeCallback(activity, SplashAdActivity.getTimeoutRunnable(activity));
        SplashAdActivity.recycle(activity);
    }

    @Override
    public void onAdClicked() {
        SplashAdActivity.postRecycle(activity);
    }

    @Override
    public void onAdDismissed() {
        SplashAdActivity.postRecycle(activity);
    }
}
