package app.ads.core.splash.own;

import android.view.View;

/**
 * Events of the app's own splash ad.
 */
public interface AdCallback {
    void onAdLoaded(View adView);

    void onAdFailed(int errorCode);

    void onAdClicked();

    void onAdFinished();
}
