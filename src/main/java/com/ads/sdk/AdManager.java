package com.ads.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.ads.sdk.callback.AdCallback;
import com.ads.sdk.data.AdData;
import com.ads.sdk.ui.detail.view.DetailPageView;
import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.alterel.pluginscommonlib.PluginEnv;
import com.cmcm.ad.api.AdApiProvider;
import com.cmcm.ad.data.dataProvider.adlogic.AdLoadManager;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdRequestConfig;
import com.cmcm.ad.data.modules.ad.CachedAd;
import com.cmcm.ad.data.modules.config.parser.DefaultConfigParser;
import com.cmcm.ad.ui.view.SmallAdView;

import sdk.ad.core.ui.view.config.AdInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screens' way to ads: one AdLoadManager per position, made from the position's default
 * config, serves ads from its loaders' caches and loads more from the ad network.
 */
public class AdManager {
    private static final AdManager INSTANCE = new AdManager();
    private final Map<String, AdLoadManager> managers = new HashMap<>();
    private final Map<String, List<AdCallback>> waiting = new HashMap<>();
    private final Map<String, List<Runnable>> whenLoaded = new HashMap<>();

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /** Loads ads of the position into its cache; the callback, if any, gets one when they came. */
    public void loadAd(String posId, AdCallback callback) {
        if (!TextUtils.isEmpty(posId)) {
            request(posId, callback);
        }
    }

    /**
     * Loads ads of the position into its cache and runs done (on a worker thread) when the load
     * ended, leaving the ads in the cache for the next ask.
     */
    public void preload(String posId, Runnable done) {
        synchronized (this) {
            List<Runnable> list = whenLoaded.get(posId);
            if (list == null) {
                list = new ArrayList<>();
                whenLoaded.put(posId, list);
            }
            list.add(done);
        }
        request(posId, null);
    }

    /**
     * Takes a cached ad of the position, or null. With none cached the position loads, and the
     * callback, if any, gets an ad when they came; fetchIfNone also loads after an ad was taken,
     * so the next ask finds one.
     */
    public AdData loadAd(String posId, AdCallback callback, boolean fetchIfNone) {
        if (TextUtils.isEmpty(posId)) {
            return null;
        }
        List<CachedAd> ads = managerOf(posId).fetchAds(1);
        if (ads == null || ads.isEmpty()) {
            request(posId, callback);
            return null;
        }
        if (fetchIfNone) {
            request(posId, null);
        }
        return ads.get(0);
    }

    /**
     * The app's ad view for a page: the ad bound in a SmallAdView, with the listener and style
     * when given; null without an ad. The page calls show() once it places the view.
     */
    public DetailPageView createDetailView(Context context, AdData ad, IAdOperatorListener listener, AdInfo style) {
        if (context == null || ad == null) {
            return null;
        }
        SmallAdView view = new SmallAdView(context);
        view.bindData(ad);
        if (listener != null) {
            view.setAdOperatorListener(listener);
        }
        view.applyPadding(style);
        return view;
    }

    private synchronized AdLoadManager managerOf(String posId) {
        AdLoadManager manager = managers.get(posId);
        if (manager == null) {
            DefaultConfigParser cfg = new DefaultConfigParser(AdApiProvider.getApi().getConfig().getDefaultCfg(posId));
            manager = new AdLoadManager(posId, PluginEnv.getContext(), AdRequestConfig.DEFAULT_VERSION,
                    cfg.getIntValue(posId, "requestCount", 1), cfg.getIntValue(posId, "rangeStart", 1), 0);
            manager.setListener(new Listener(posId));
            managers.put(posId, manager);
        }
        return manager;
    }

    private void request(String posId, AdCallback callback) {
        AdLoadManager manager = managerOf(posId);
        synchronized (this) {
            List<AdCallback> callbacks = waiting.get(posId);
            if (callbacks == null) {
                callbacks = new ArrayList<>();
                waiting.put(posId, callbacks);
            }
            if (callback != null) {
                callbacks.add(callback);
            }
        }
        manager.requestAd(0, (byte) cfgAdType(posId));
    }

    private int cfgAdType(String posId) {
        return new DefaultConfigParser(AdApiProvider.getApi().getConfig().getDefaultCfg(posId))
                .getIntValue(posId, "adType", 0);
    }

    private synchronized List<AdCallback> takeWaiting(String posId) {
        List<AdCallback> callbacks = waiting.remove(posId);
        return callbacks == null ? new ArrayList<AdCallback>() : callbacks;
    }

    private void runWhenLoaded(String posId) {
        List<Runnable> list;
        synchronized (this) {
            list = whenLoaded.remove(posId);
        }
        if (list != null) {
            for (Runnable done : list) {
                done.run();
            }
        }
    }

    private class Listener implements AdLoadManager.AdListener {
        private final String posId;

        Listener(String posId) {
            this.posId = posId;
        }

        @Override
        public void onFailed(byte adType) {
            for (AdCallback callback : takeWaiting(posId)) {
                callback.onAdFailed(posId);
            }
            runWhenLoaded(posId);
        }

        @Override
        public void onEvent(byte eventType, int adType) {
            for (AdCallback callback : takeWaiting(posId)) {
                AdData ad = loadAd(posId, null, false);
                if (ad == null) {
                    callback.onAdFailed(posId);
                } else {
                    callback.onAdLoaded(ad);
                }
            }
            runWhenLoaded(posId);
        }

        @Override
        public void onClick() {
        }
    }
}
