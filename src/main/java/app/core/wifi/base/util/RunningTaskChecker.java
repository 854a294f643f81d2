/*
 * Set of task names marked as running, shared by the whole process. Both methods lock the class,
 * so marks made from different threads don't race.
 */
package app.core.wifi.base.util;

import java.util.HashSet;
import java.util.Set;

/** Named tasks of the app that are running now. */
public class RunningTaskChecker {
    /**
     * Duplicate marks collapse: marking a name running twice and stopped once leaves it not
     * running.
     */
    private static final Set<String> RUNNING = new HashSet<>();

    public static synchronized boolean isRunning(String name) {
        return RUNNING.contains(name);
    }

    public static synchronized void setRunning(String name, boolean running) {
        if (running) {
            RUNNING.add(name);
        } else {
            RUNNING.remove(name);
        }
    }
}
