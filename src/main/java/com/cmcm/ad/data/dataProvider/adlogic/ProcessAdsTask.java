/*
 * Runs on CmAdLoader's executor: it wraps and caches a batch of ads, then notifies the owner as
 * loaded, even when processAds cached nothing.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import java.util.List;

class ProcessAdsTask implements Runnable{
    final CmAdLoader owner;
    final List ads;
    ProcessAdsTask(CmAdLoader owner, List ads){
        this.owner = owner;
        this.ads = ads;
    }
    
    @Override
    public void run() {
        owner.processAds(ads);
        owner.notifyLoaded("");
    }
    
}
