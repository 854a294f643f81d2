/*
 * Sends intents as broadcasts limited to this app's own package, holding only the application
 * context so no activity or service is kept alive.
 */
package lib.ad.sdk.install.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Sends the install layer's broadcasts, kept inside this app's package.
 */
public class BroadcastHelper {
    private final Context context;

    private BroadcastHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Each call builds a new helper; nothing is cached.
     */
    public static BroadcastHelper getInstance(Context context) {
        return new BroadcastHelper(context);
    }

    public void send(Intent intent) {
        // Changes the caller's intent: with the package set, only receivers in this app get the
        // broadcast.
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }
}
