/*
 * Shows the app's own splash ad on the main thread. loadAd tries a ready ad of the position, or
 * else preloads and tries once more. show then hands the built view to the callback and arms the
 * finish timer. setAdCallback(null) cancels, dropping every queued step.
 */
package app.ads.core.splash.own;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.ads.sdk.ui.detail.view.DetailPageView;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.special.base.application.BaseApplication;

import app.core.splash.config.SplashConfig;

/**
 * Loads and shows the app's own splash ad through the app's ad facade: a preloaded ad of the
 * position, else one loaded now, in the app's own ad view; it shows for the configured time, then
 * tells the callback it is finished.
 */
public class AdManager {
    public static final int ERROR_NO_AD = 1;
    private static final AdManager INSTANCE = new AdManager();
    /**
     * Main-looper handler, so every load, show and finish step runs on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdCallback callback;
    private boolean loading;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void setAdCallback(AdCallback callback) {
        this.callback = callback;
        // Clearing the callback also ends loading and drops queued show steps and the finish
        // timer.
        if (callback == null) {
            loading = false;
            handler.removeCallbacksAndMessages(null);
        }
    }

    public boolean isLoading() {
        return loading;
    }

    public void loadAd(final String posId) {
        loading = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                com.ads.sdk.data.AdData ad = com.ads.sdk.AdManager.getInstance().loadAd(posId, null, false);
                if (ad != null) {
                    show(ad);
                    return;
                }
                // No ready ad: preload, then come back to the main thread for a second and last
                // attempt; a null there becomes onAdFailed(ERROR_NO_AD).
                com.ads.sdk.AdManager.getInstance().preload(posId, new Runnable() {
                    @Override
                    public void run() {
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                show(com.ads.sdk.AdManager.getInstance().loadAd(posId, null, false));
                            }
                        });
                    }
                });
            }
        });
    }

    /** Shows the ad in the app's own ad view, or tells the callback that none came. */
    private void show(com.ads.sdk.data.AdData ad) {
        // Read once so the callback cannot turn null between the checks below.
        AdCallback cb = callback;
        loading = false;
        if (cb == null) {
            return;
        }
        if (ad == null) {
            cb.onAdFailed(ERROR_NO_AD);
            return;
        }
        DetailPageView view = com.ads.sdk.AdManager.getInstance().createDetailView(BaseApplication.getAppContext(), ad,
                new IAdOperatorListener() {
                    @Override
                    public void onAdOperator(int operation, View v, IAd clicked) {
                        // Operation 0 counts as a click; the field is read at click time, so a
                        // cleared callback hears nothing.
                        if (operation == 0 && callback != null) {
                            callback.onAdClicked();
                        }
                    }
                }, null);
        // The callback gets the view before view.show() runs, so it can place it first.
        cb.onAdLoaded(view.getView());
        view.show();
        // The delay from SplashConfig.getShowTime() is in milliseconds, and the callback is read
        // again when the timer fires.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onAdFinished();
                }
            }
        }, SplashConfig.getShowTime());
    }
}
