/*
 * Sends the ad layer's debug and info messages to the Android log under the caller's tag.
 */
package com.cmcm.ad.common.log;

import android.util.Log;

/** Logs of the ad layer. */
public class AdLog {
    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
