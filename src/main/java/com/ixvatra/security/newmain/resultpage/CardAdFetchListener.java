/*
 * Takes late results of the ad fetch started in MainCardManager.loadAds: a short list is topped up
 * by a second synchronous fetch, the ads go into the card list it was given, and delivery of that
 * list is posted to the main thread. Failures are ignored.
 */
package com.ixvatra.security.newmain.resultpage;

import android.os.Handler;

import com.cm.plugincluster.ad.AdDelegate;
import com.cm.plugincluster.ad.IAd;
import com.cm.plugincluster.ad.data.IAdDataErrorMsg;
import com.cm.plugincluster.ad.data.IAdFetchListener;

import java.util.ArrayList;
import java.util.List;

class CardAdFetchListener extends IAdFetchListener {
    final MainCardManager owner;

    final int adCount;

    /**
     * The same list loadAds inserted into, so late ads join any inserted at once.
     */
    final List cards;

    final String[] positions;

    CardAdFetchListener(MainCardManager owner, int adCount, List cards, String[] positions) {
        this.owner = owner;
        this.adCount = adCount;
        this.cards = cards;
        this.positions = positions;
    }

    @Override
    public void onAdFetchSuccess(List<IAd> list) {
        //1. 如果长度大于0，更新数据
        //2. 提交主线程回调
        if (list != null && list.size() != 0
                && owner.callback != null
                && (owner.ads == null || owner.ads.size() < adCount)) {
            // Reached only with a non-empty result, a live callback and fewer than adCount ads
            // fetched at once; a short result is copied before appending.
            if (list.size() < adCount) {
                List more = AdDelegate.getAdSdk().fetchAdList("3314290", adCount, null, false);
                list = new ArrayList<IAd>(list);
                if (more != null) {
                    list.addAll(more);
                }
            }
            if (owner.insertAds(cards, positions, list)) {
                // Posts only when at least one ad was placed.
                Handler handler = new Handler(owner.context.getMainLooper());
                handler.post(new AdDeliverTask(this));
            }
        }
    }

    @Override
    public void onAdFetchFail(IAdDataErrorMsg adDataErrorMsg) {

    }

}
