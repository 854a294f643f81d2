/*
 * Keeps a position's loaders in the order they were added and runs them as a fallback chain.
 * loadAd starts the first loader, and each failure moves on to the next. The first success goes to
 * the group's listener, and only the last loader's failure goes out as an error. getAds then takes
 * ads from the loaders in the same order until the count is met. The request count, load flag and
 * cache limit are only stored here.
 */
package com.cmcm.ad.data.dataProvider.adlogic.group;

import android.content.Context;

import com.cmcm.ad.data.dataProviderCoordinator.juhe.BaseAdLoader;
import com.cmcm.ad.data.modules.ad.CachedAd;

import java.util.ArrayList;
import java.util.List;

/**
 * The loaders of a position in their order: a load asks them one after the other until one has
 * ads; ads are taken from them in the same order.
 */
public class AdLoaderGroup {
    protected final Context context;
    protected final String placeId;
    protected final List<BaseAdLoader> loaders = new ArrayList<>();
    protected BaseAdLoader.LoadListener listener;
    protected boolean enabled;
    protected int requestCount;
    protected int loadFlag;
    protected int cacheLimit;

    public AdLoaderGroup(Context context, String placeId) {
        this.context = context;
        this.placeId = placeId;
    }

    public void addLoader(String name, BaseAdLoader loader) {
        loaders.add(loader);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setRequestCount(int requestCount) {
        this.requestCount = requestCount;
    }

    public void setLoadFlag(int loadFlag) {
        this.loadFlag = loadFlag;
    }

    public void setCacheLimit(int cacheLimit) {
        this.cacheLimit = cacheLimit;
    }

    public void setListener(BaseAdLoader.LoadListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        // A disabled group, or one with no loaders, fails at once with code 10001, so loadFrom(0)
        // is never called on an empty list.
        if (!enabled || loaders.isEmpty()) {
            if (listener != null) {
                listener.onError("", 10001, "no loader");
            }
            return;
        }
        loadFrom(0);
    }

    private void loadFrom(final int index) {
        final BaseAdLoader loader = loaders.get(index);
        // Each attempt replaces the loader's listener with one bound to its index. Example with
        // three loaders: loaders 0 and 1 fail and loader 2 succeeds, so the group's listener gets
        // a single onLoaded with loader 2's source.
        loader.setListener(new BaseAdLoader.LoadListener() {
            @Override
            public void onLoaded(String source) {
                if (listener != null) {
                    listener.onLoaded(source);
                }
            }

            @Override
            public void onError(String source, int code, String msg) {
                if (index + 1 < loaders.size()) {
                    loadFrom(index + 1);
                } else if (listener != null) {
                    listener.onError(source, code, msg);
                }
            }
        });
        loader.loadAd();
    }

    public List<CachedAd> getAds(int count) {
        List<CachedAd> ads = new ArrayList<>();
        for (BaseAdLoader loader : loaders) {
            // Each loader is asked only for the shortfall. For count 5, after 3 from the first
            // loader, the second is asked for 2. A loader that returns more than it was asked for
            // can push the list past count.
            if (ads.size() >= count) {
                break;
            }
            ads.addAll(loader.getAds(count - ads.size()));
        }
        return ads;
    }
}
