package com.cmcm.ad.data.dataProvider.adlogic;

/** Passes the end of an aggregated load of an AdLoadManager to its listener. */
class JuheLoadListener extends GroupLoadListener {
    JuheLoadListener(AdLoadManager manager, byte adType) {
        super(manager, adType);
    }
}
