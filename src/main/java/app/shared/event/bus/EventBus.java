/*
 * Delivers each posted event at once, on the posting thread, to every registered listener in
 * registration order. The copy-on-write list lets listeners register or unregister during a post
 * without changing who receives that post.
 */
package app.shared.event.bus;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The news module's event bus: each posted event goes to every registered listener.
 */
public class EventBus {
    private static final EventBus INSTANCE = new EventBus();
    private final CopyOnWriteArrayList<EventListener> listeners = new CopyOnWriteArrayList<>();

    public static EventBus getInstance() {
        return INSTANCE;
    }

    public void register(EventListener listener) {
        listeners.addIfAbsent(listener);
    }

    public void unregister(EventListener listener) {
        listeners.remove(listener);
    }

    public void post(BaseEvent event) {
        for (EventListener listener : listeners) {
            listener.onEvent(event);
        }
    }
}
