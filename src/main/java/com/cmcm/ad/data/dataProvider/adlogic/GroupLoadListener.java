package com.cmcm.ad.data.dataProvider.adlogic;

import com.cmcm.ad.data.dataProviderCoordinator.juhe.BaseAdLoader;

/** Passes the end of a group load of an AdLoadManager to its listener (event 1: loaded). */
class GroupLoadListener implements BaseAdLoader.LoadListener {
    final AdLoadManager manager;
    final byte adType;

    GroupLoadListener(AdLoadManager manager, byte adType) {
        this.manager = manager;
        this.adType = adType;
    }

    @Override
    public void onLoaded(String source) {
        if (manager.listener != null) {
            manager.listener.onEvent((byte) 1, adType);
        }
    }

    @Override
    public void onError(String source, int code, String msg) {
        if (manager.listener != null) {
            manager.listener.onFailed(adType);
        }
    }
}
