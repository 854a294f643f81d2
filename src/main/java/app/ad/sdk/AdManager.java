package app.ad.sdk;

import app.ad.sdk.callback.AdCallback;
import app.ads.core.AdPreloader;

/**
 * Loads ads of a position ahead of their use, into the app's ad cache.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    public void loadAd(final String posId, final AdCallback callback) {
        AdPreloader.getInstance().preload(posId, 0, 1, new AdPreloader.Listener() {
            @Override
            public void onPreloaded(String id, int count) {
                if (callback != null) {
                    callback.onAdLoaded(id, count);
                }
            }
        });
    }
}
