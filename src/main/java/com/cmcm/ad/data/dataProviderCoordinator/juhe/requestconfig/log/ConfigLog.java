package com.cmcm.ad.data.dataProviderCoordinator.juhe.requestconfig.log;

import android.util.Log;

/** Logs of the request config. */
public class ConfigLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }
}
