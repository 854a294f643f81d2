package app.core.assistant.report;

import android.util.Log;

/**
 * The assistant's error statistics: no server takes them, they go to the log.
 */
public class AssistantReporter {
    public static void reportError(int code) {
        Log.i("AssistantReporter", "error=" + code);
    }
}
