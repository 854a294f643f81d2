/*
 * A process-wide singleton that maps each event type to its listeners. Listeners register and
 * unregister under the instance lock. dispatch may be called from any thread: it posts delivery to
 * the main looper, where a snapshot of that type's listeners is called in registration order with
 * both arguments.
 */
package com.special.junk.util;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The junk clean's event bus: each event goes, on the main thread, to the listeners of its type.
 */
public class CleanMasterEvents {
    public enum CleanEventType {
        TYPE_CLEAN_MASTER
    }

    public interface CleanEventListener {
        void onMasterEvent(CleanEventType type, Object arg1, Object arg2);
    }

    private static final CleanMasterEvents INSTANCE = new CleanMasterEvents();
    private final Map<CleanEventType, List<CleanEventListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static CleanMasterEvents getInstance() {
        return INSTANCE;
    }

    /**
     * The list is created on first use, and a listener already registered for the type is not
     * added twice.
     */
    public synchronized void addListener(CleanEventType type, CleanEventListener listener) {
        List<CleanEventListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void removeListener(CleanEventType type, CleanEventListener listener) {
        List<CleanEventListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    public void dispatch(final CleanEventType type, final Object arg1, final Object arg2) {
        handler.post(() -> {
            List<CleanEventListener> copy;
            synchronized (CleanMasterEvents.this) {
                List<CleanEventListener> list = listeners.get(type);
                // Copying under the lock lets listeners add or remove themselves during delivery
                // without disturbing the loop. It also keeps the listeners' code running outside
                // the lock.
                copy = list == null ? new ArrayList<>() : new ArrayList<>(list);
            }
            for (CleanEventListener listener : copy) {
                listener.onMasterEvent(type, arg1, arg2);
            }
        });
    }
}
