package com.cmcm.ad.data.dataProvider.adlogic;

import com.alterel.pluginscommonlib.PluginEnv;

/** Loads a position's native ads from the ad network, into its own cache. */
class NativeAdLoader extends CmAdLoader {
    NativeAdLoader(String placeId, int sectionCount, int loadFlag) {
        super(placeId, PluginEnv.getContext(), sectionCount, loadFlag);
    }
}
