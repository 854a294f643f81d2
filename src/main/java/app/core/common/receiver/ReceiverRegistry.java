/*
 * A singleton, created on first use, that registers and unregisters broadcast receivers on the
 * application context. It subscribes to EventBus in its constructor, so it receives each
 * ReceiverEventMessage and runs that message's receiver onPostReceive with the message's context
 * and intent.
 */
package app.core.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;

import com.special.base.receiver.CMBaseReceiver;

import app.common.base.event.ReceiverEventMessage;
import de.greenrobot.event.EventBus;

/**
 * Registers receivers on the application context, and hands each broadcast that a
 * {@link CMBaseReceiver} posts on to its onPostReceive, off the main thread.
 */
public class ReceiverRegistry {
    private static ReceiverRegistry instance;
    private final Context context;

    private ReceiverRegistry(Context context) {
        // Keeps the application context so the singleton holds on to no activity; only the context
        // from the first call is ever used.
        this.context = context.getApplicationContext();
        EventBus.getDefault().register(this);
    }

    public static synchronized ReceiverRegistry getInstance(Context context) {
        if (instance == null) {
            instance = new ReceiverRegistry(context);
        }
        return instance;
    }

    public void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        context.registerReceiver(receiver, filter);
    }

    /**
     * EventBus finds this method by its name and calls it on a background thread, so onPostReceive
     * must not touch views directly.
     */
    public void onEventBackgroundThread(ReceiverEventMessage message) {
        message.receiver.onPostReceive(message.context, message.intent);
    }

    public void register(BroadcastReceiver receiver, IntentFilter filter) {
        registerReceiver(receiver, filter);
    }

    public void unregister(BroadcastReceiver receiver) {
        // Android throws IllegalArgumentException when the receiver is not registered.
        context.unregisterReceiver(receiver);
    }
}
