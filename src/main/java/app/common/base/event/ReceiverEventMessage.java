package app.common.base.event;

import android.content.Context;
import android.content.Intent;

import com.special.base.receiver.CMBaseReceiver;

/**
 * A broadcast that a {@link CMBaseReceiver} received, posted on the event bus.
 */
public class ReceiverEventMessage {
    public final CMBaseReceiver receiver;
    public final Context context;
    public final Intent intent;

    public ReceiverEventMessage(CMBaseReceiver receiver, Context context, Intent intent) {
        this.receiver = receiver;
        this.context = context;
        this.intent = intent;
    }
}
