package com.cmcm.ad.core.cache;

import android.util.Log;

import com.cm.plugincluster.ad.IAd;

/** Where the ad views report an ad's events (3 shown, 4 clicked, 5 download clicked); no server, they go to the log. */
public class AdCache {
    public void report(String posId, int showType, int contentType, int dotEvent, IAd ad) {
        Log.i("AdCache", "pos=" + posId + " showType=" + showType + " content=" + contentType
                + " event=" + dotEvent + " title=" + (ad == null ? null : ad.getAdTitle()));
    }
}
