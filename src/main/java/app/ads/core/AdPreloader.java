package app.ads.core;

import com.ads.sdk.AdManager;

/**
 * Loads ads for a position ahead of their use, through the app's ad facade and its cache.
 */
public class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();

    /** Told how many ads a preload asked for, once the load ended. */
    public interface Listener {
        void onPreloaded(String posId, int count);
    }

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    /** Loads the position's ads into the cache; type is the ad kind the position shows. */
    public void preload(final String posId, int type, final int count, final Listener listener) {
        AdManager.getInstance().preload(posId, new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPreloaded(posId, count);
                }
            }
        });
    }
}
