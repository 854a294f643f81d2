package app.ads.core;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import adserver.AdServer;

/**
 * Loads ads for a position ahead of their use and keeps them until taken.
 */
public class AdPreloader {
    private static final AdPreloader INSTANCE = new AdPreloader();
    private final Map<String, List<AdServer.Ad>> cache = new HashMap<>();

    /** Told how many ads a preload added. */
    public interface Listener {
        void onPreloaded(String posId, int count);
    }

    public static AdPreloader getInstance() {
        return INSTANCE;
    }

    /** Fills the position's cache up to count ads; type is the ad kind the position shows. */
    public synchronized void preload(String posId, int type, int count, Listener listener) {
        List<AdServer.Ad> ads = cache.get(posId);
        if (ads == null) {
            ads = new ArrayList<>();
            cache.put(posId, ads);
        }
        int before = ads.size();
        if (before < count) {
            ads.addAll(AdServer.request(posId, count - before));
        }
        if (listener != null) {
            listener.onPreloaded(posId, ads.size() - before);
        }
    }

    /** Takes one preloaded ad of the position, or null. */
    public synchronized AdServer.Ad take(String posId) {
        List<AdServer.Ad> ads = cache.get(posId);
        return ads == null || ads.isEmpty() ? null : ads.remove(0);
    }
}
