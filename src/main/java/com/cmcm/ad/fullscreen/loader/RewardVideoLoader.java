/*
 * Loads reward video ads for one configured ad id through the full-screen video loader proxy from
 * PluginModuleHolder. Results go to a RewardVideoLoadCallback that wraps the caller's listener and
 * the requested count.
 */
package com.cmcm.ad.fullscreen.loader;

import android.content.Context;
import android.text.TextUtils;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoadListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdLoaderProxy;
import com.cmcm.ad.data.dataProvider.adlogic.PluginModuleHolder;

public class RewardVideoLoader extends BaseRewardVideoLoader {
    private IFullScreenVideoAdLoaderProxy loaderProxy;
    String adId;
    private Context context;
    String placementId;

    public RewardVideoLoader(Context context, String placementId, String adId) {
        this.context = context;
        this.placementId = placementId;
        this.adId = adId;
    }

    @Override
    public byte getAdSource() {
        return 3;
    }

    @Override
    public void loadRewardVideo(boolean fetch, int loadAdCount, IFullScreenVideoAdLoadListener listener) {
        // The proxy is fetched again on each load rather than kept from construction. An empty ad
        // id fails at once with code 10009. A null proxy returns without calling the listener at
        // all, so the caller then gets no callback.
        this.loaderProxy = PluginModuleHolder.getFullScreenVideoAdLoader();
        if (TextUtils.isEmpty(this.adId)) {
            listener.onError(10009, "parameter id is empty in tian ma config");
        } else if (this.loaderProxy != null) {
            this.loaderProxy.loadRewardVideoAd(fetch, loadAdCount, this.adId, new RewardVideoLoadCallback(this, listener, loadAdCount));
        }
    }
}
