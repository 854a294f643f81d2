/*
 * Delivers a loaded batch on a worker thread: it wraps and caches the ads in the owning loader,
 * then reports success.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import java.util.List;

class AdsDeliverTask implements Runnable {

	final List ads;
	final PicksLoader owner;

	AdsDeliverTask(PicksLoader owner, List ads) {
		this.owner = owner;
		this.ads = ads;
	}

	@Override
	public void run() {

		owner.wrapAds(ads);
		owner.notifyLoadSuccess("cm"); 

	}
}
