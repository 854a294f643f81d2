package app.core.assistant.report;

import android.util.Log;

/**
 * The assistant's usage statistics: no server takes them, they go to the log.
 */
public class AssistantStats {
    public static void record(int action, int scene) {
        Log.i("AssistantStats", "action=" + action + " scene=" + scene);
    }
}
