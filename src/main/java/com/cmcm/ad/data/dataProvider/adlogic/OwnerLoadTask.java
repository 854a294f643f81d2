/*
 * Adapts the generic AdLoader request to CmAdLoader. Success forwards the response to the owner's
 * handleResult before the base class handles it. Failure reports error code 10009 to the owner
 * without calling the base class.
 */
package com.cmcm.ad.data.dataProvider.adlogic;

import android.os.Bundle;

import com.cmcm.ad.data.dataProvider.adlogic.adentity.data.AdResponse;
import com.cmcm.ad.data.dataProvider.adlogic.adentity.request.AdLoader;

class OwnerLoadTask extends AdLoader{
    final CmAdLoader owner;
    OwnerLoadTask(CmAdLoader owner, int type, int needCnt, String storage, Bundle bundle){
        super(type, needCnt, storage, bundle);
        this.owner = owner;
    }

    @Override
    public void onLoadSuccess(AdResponse xmResponse) {
        owner.handleResult(xmResponse);
        super.onLoadSuccess(xmResponse);
    }

    @Override
    public void onLoadFailed(AdResponse xmResponse) {
        owner.notifyError("", 10009, "onLoadError");
    }
    
}
