/*
 * Wraps one loaded full-screen video ad and drives its display, download and interaction callbacks
 * through the TT video wrapper, which is taken from PluginModuleHolder at construction. Each show
 * method does nothing when that wrapper is null. Validity compares the load and update times kept
 * by the base class with FullScreenVideoAdConfig.CACHE_EXPIRE_TIME.
 */
package com.cmcm.ad.fullscreen.tt;

import android.app.Activity;

import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAd;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdApkDownloadListener;
import com.cm.plugincluster.ad.video.fullscreen.IFullScreenVideoAdInteractionListener;
import com.cm.plugincluster.ad.video.fullscreen.ITTFullScreenVideoWrap;
import com.cmcm.ad.data.dataProvider.adlogic.PluginModuleHolder;
import com.cmcm.ad.fullscreen.FullScreenVideoAdConfig;

public class TtRewardVideoAd extends BaseFullScreenVideoAd {
    private IFullScreenVideoAd ad;
    private ITTFullScreenVideoWrap ttWrap;

    public TtRewardVideoAd(String adId, String requestId, int loadAdCount, IFullScreenVideoAd iFullScreenVideoAd) {
        super(adId, requestId, loadAdCount);
        this.ad = iFullScreenVideoAd;
        this.ttWrap = PluginModuleHolder.getFullScreenVideoWrap();
    }

    @Override
    public int getVideoAdType() {
        return 1;
    }

    @Override
    public byte getAdSource() {
        return 3;
    }

    @Override
    public int getRptResType() {
        return 8009;
    }

    @Override
    public String getRptPkgName() {
        return "com.tt.ad";
    }

    /**
     * Maps the interaction type reported by the TT wrapper to the plugin's own type.
     */
    @Override
    public int getInteractionType() {
        // The result stays at 5 when the wrapper is missing or reports a type other than 2, 3 or
        // 4. For example, wrapper type 4 gives 1, while wrapper type 1 gives 5.
        int result = 5;
        if (this.ttWrap != null) {
            switch (this.ttWrap.getInteractionType()) {
                case 2:
                    result = 3;
                    break;
                case 3:
                    result = 2;
                    break;
                case 4:
                    result = 1;
                    break;
                default:
                    break;
            }
        }
        return result;
    }

    @Override
    public void showWithInteractionListener(IFullScreenVideoAdInteractionListener listener) {
        if (this.ttWrap != null) {
            this.ttWrap.showReward(new RewardVideoInteractionListener(this, listener), ad);
        }
    }

    @Override
    public void showWithDownloadListener(IFullScreenVideoAdApkDownloadListener listener) {
        if (this.ttWrap != null) {
            this.ttWrap.downLoadReward(new RewardVideoDownloadListener(this, listener), ad);
        }
    }

    @Override
    public void showInActivity(Activity activity) {
        if (this.ttWrap != null) {
            this.ttWrap.showRewardVideoAd(activity, ad);
        }
    }

    @Override
    public boolean isFullScreenVideoAdValid(boolean fresh) {
        // With fresh set to true, both the load time and the update time must lie within the
        // expiry window. With false, only the load time counts.
        if (fresh) {
            return isCachedAdFresh();
        }
        return isCachedAdUsable();
    }

    /**
     * 广告缓存是否可用
     */
    private boolean isCachedAdUsable() {
        // Both times come from System.currentTimeMillis, so CACHE_EXPIRE_TIME is read as
        // milliseconds. A null ad is never usable, however recent its load time.
        return this.ad != null && System.currentTimeMillis() - getLoadTime() < FullScreenVideoAdConfig.CACHE_EXPIRE_TIME;
    }

    /**
     * 广告缓存是否新鲜
     */
    private boolean isCachedAdFresh() {
        // Freshness also needs the update time inside the same window. An ad loaded recently but
        // last updated long ago is therefore usable yet not fresh.
        return (isCachedAdUsable() && System.currentTimeMillis() - getUpdateTime() < FullScreenVideoAdConfig.CACHE_EXPIRE_TIME);
    }
}
