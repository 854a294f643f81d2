package app.ad.sdk.callback;

/**
 * Told when an ad of a position has loaded.
 */
public interface AdCallback {
    void onAdLoaded(String posId, int count);
}
