/*
 * Maps BaseAdLoader's abstract steps onto a second set of names. loadAd, getReadyAds and
 * clearCache call the abstract loadAds, takeReadyAds and clearAds. The notifyLoad methods forward
 * to the base notify methods, which reach the listener only when one is set.
 */
package com.cmcm.ad.data.dataProviderCoordinator.juhe;

import com.cmcm.ad.data.modules.model.AdItem;

import java.util.List;

/** A loader under the provider's names (loadAds, takeReadyAds, clearAds). */
public abstract class AdProvider extends BaseAdLoader {
    protected Object providerInfo;

    public abstract void loadAds();

    public abstract List<AdItem> takeReadyAds(int count);

    public abstract void clearAds();

    /**
     * Ignores its argument.
     */
    public void setTraceId(String traceId) {
    }

    public Object getExtraInfo() {
        return providerInfo;
    }

    public void notifyLoadSuccess(String source) {
        notifyLoaded(source);
    }

    public void notifyLoadError(String source, int code, String msg) {
        notifyError(source, code, msg);
    }

    @Override
    public void loadAd() {
        loadAds();
    }

    @Override
    public List<AdItem> getReadyAds(int needCount) {
        return takeReadyAds(needCount);
    }

    @Override
    public void clearCache() {
        clearAds();
    }
}
