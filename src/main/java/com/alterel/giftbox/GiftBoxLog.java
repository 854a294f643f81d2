/*
 * Writes gift-box messages to the debug log under the GiftBox tag.
 */
package com.alterel.giftbox;

import android.util.Log;

public class GiftBoxLog {
    public static void log(String msg) {
        Log.d("GiftBox", msg);
    }
}
