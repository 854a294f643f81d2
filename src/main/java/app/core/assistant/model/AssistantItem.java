package app.core.assistant.model;

/**
 * One entry of the assistant's JSON: a main and a sub line.
 */
public class AssistantItem {
    public final String mainGreeting;
    public final String subGreeting;

    public AssistantItem(String mainGreeting, String subGreeting) {
        this.mainGreeting = mainGreeting;
        this.subGreeting = subGreeting;
    }
}
