package app.shared.event.bus;

/**
 * A receiver of the news module's bus events.
 */
public interface EventListener {
    void onEvent(BaseEvent event);
}
