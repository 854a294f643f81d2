/*
 * Base broadcast receiver with a fixed two-stage flow: onPreReceive runs synchronously on the
 * thread that delivered the broadcast, then a ReceiveRunnable built from this receiver, context
 * and intent is posted to the main looper.
 */
package com.cmcm.ad.ui.util.miui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import lib.ad.sdk.ui.util.receiver.ReceiveRunnable;

public abstract class CMBaseReceiver extends BroadcastReceiver {

    /**
     * Final, so subclasses can change only the hooks, not this order.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        onPreReceive(context, intent);

        // the rest of the work runs on the main thread
        new Handler(Looper.getMainLooper()).post(new ReceiveRunnable(this, context, intent));
    }

    public void onPreReceive(Context context, Intent intent) { /* do nothing */ }

    public void onPostReceive(Context context, Intent intent) {
        // do-nothing
    }
}
