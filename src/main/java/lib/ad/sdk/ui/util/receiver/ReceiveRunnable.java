/*
 * Packages a receiver with the context and intent it got, so its onPostReceive can run later on
 * whatever executes this Runnable; run makes that single call and returns.
 */
package lib.ad.sdk.ui.util.receiver;

import android.content.Context;
import android.content.Intent;

import com.cmcm.ad.ui.util.miui.CMBaseReceiver;

/** Hands a received broadcast on to its receiver's onPostReceive. */
public class ReceiveRunnable implements Runnable {
    private final CMBaseReceiver receiver;
    private final Context context;
    private final Intent intent;

    public ReceiveRunnable(CMBaseReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.onPostReceive(context, intent);
    }
}
