package com.cmcm.ad.data.dataProviderCoordinator.juhe.common;

import android.text.TextUtils;

import com.cmcm.ad.api.AdApiProvider;

/** A cloud placement is a position that the position config knows (it has a default config). */
public class PlacementUtils {
    public static boolean isCloudPlacement(String posId) {
        return !TextUtils.isEmpty(AdApiProvider.getApi().getConfig().getDefaultCfg(posId));
    }
}
