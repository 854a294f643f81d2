package com.cmcm.ad.data.dataProviderCoordinator.juhe.requestconfig.log;

import android.util.Log;

/** Logs of the aggregated loading. */
public class JuheRequestLogger {
    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
