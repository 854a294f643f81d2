/*
 * Holds a main and a sub greeting line for the weather card, passes both to AssistantItem, and
 * reads them back through two getters.
 */
package app.core.assistant.model;

/**
 * A greeting of the weather card.
 */
public class GreetingInfo extends AssistantItem {
    public GreetingInfo(String mainGreeting, String subGreeting) {
        super(mainGreeting, subGreeting);
    }

    public String getMainGreeting() {
        return mainGreeting;
    }

    public String getSubGreeting() {
        return subGreeting;
    }
}
