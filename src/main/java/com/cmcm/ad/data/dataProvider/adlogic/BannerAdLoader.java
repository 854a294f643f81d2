package com.cmcm.ad.data.dataProvider.adlogic;

import com.alterel.pluginscommonlib.PluginEnv;

/** Loads a position's banner ads from the ad network, into its own cache. */
class BannerAdLoader extends CmAdLoader {
    BannerAdLoader(String placeId, int sectionCount, int loadFlag) {
        super(placeId, PluginEnv.getContext(), sectionCount, loadFlag);
    }
}
