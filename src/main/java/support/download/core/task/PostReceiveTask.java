/*
 * Holds a receiver with its context and intent, so that the receiver's onPostReceive is called
 * later on whichever thread runs this task.
 */
package support.download.core.task;

import android.content.Context;
import android.content.Intent;

import com.cmcm.download.framework.CMBaseReceiver;

/** Hands a received broadcast on to its receiver's onPostReceive. */
public class PostReceiveTask implements Runnable {
    private final CMBaseReceiver receiver;
    private final Context context;
    private final Intent intent;

    public PostReceiveTask(CMBaseReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.onPostReceive(context, intent);
    }
}
