package com.cmcm.ad.data.dataProviderCoordinator.juhe;

import com.cmcm.ad.data.modules.ad.CachedAd;

import java.util.List;

/** A loader of one ad source for a position: it loads into its cache and tells its listener. */
public abstract class BaseAdLoader {
    /** Hears the end of a load. */
    public interface LoadListener {
        void onLoaded(String source);

        void onError(String source, int code, String msg);
    }

    protected Object adConfig;
    protected LoadListener listener;
    protected int sourceType;

    public abstract void loadAd();

    public abstract List<? extends CachedAd> getAds(int needCount);

    public abstract boolean hasReadyAd();

    public abstract List<? extends CachedAd> getReadyAds(int needCount);

    public abstract void clearCache();

    public void setPosId(String posId) {
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void notifyLoaded(String source) {
        if (listener != null) {
            listener.onLoaded(source);
        }
    }

    public void notifyError(String source, int code, String msg) {
        if (listener != null) {
            listener.onError(source, code, msg);
        }
    }
}
