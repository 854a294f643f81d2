package app.shared.event.bus;

/**
 * An event of the news module's bus; what a listener does with it depends on the listener.
 */
public class BaseEvent {
}
