/*
 * Connects the generic ad request callbacks to a PicksLoader. A successful response goes to the
 * loader before the base class handles it. An error becomes a load failure with code 10009 and an
 * empty message.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import android.os.Bundle;

import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdResponse;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.request.AdLoader;

class PicksLoadRequest extends AdLoader {
	final PicksLoader owner;
	
	PicksLoadRequest(PicksLoader owner, int count, int delay, String traceId, Bundle requestInfo){
		super(count,delay,traceId,requestInfo);
		this.owner = owner;
	}

	@Override
	public void onLoadSuccess(AdResponse response) {
		owner.onAdsLoaded(response);
		com.cmcm.ad.common.log.AdLog.info("PicksLoader", "posid:"+owner.placeId+ " platformId: "+ platformId+" onLoadSuccess:");
		super.onLoadSuccess(response);
	}

	@Override
	public void onLoadError(AdResponse response) {
		com.cmcm.ad.common.log.AdLog.info("PicksLoader", "posid:"+owner.placeId+ " platformId: "+ platformId+" onLoadError :" + response);
		owner.notifyLoadError("cm",10009,"");
	}
}
