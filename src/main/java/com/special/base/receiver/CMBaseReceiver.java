/*
 * Base broadcast receiver that runs an optional pre-receive hook, obtains the receiver registry
 * for the context, then posts every broadcast it gets as a ReceiverEventMessage on the default
 * EventBus.
 */
package com.special.base.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import de.greenrobot.event.EventBus;
import app.common.base.event.ReceiverEventMessage;
import app.core.common.receiver.ReceiverRegistry;

public abstract class CMBaseReceiver extends BroadcastReceiver {

    /**
     * Final, so subclasses can act only through onPreReceive, which runs before the event is
     * posted.
     */
    @Override
    public final void onReceive(Context context, Intent intent) {
        onPreReceive(context, intent);
        ReceiverRegistry.getInstance(context);
        EventBus.getDefault().post(new ReceiverEventMessage(this, context, intent));
    }

    public void onPreReceive(Context content, Intent intent) {

    }

    public void onPostReceive(Context content, Intent intent) {

    }
}
