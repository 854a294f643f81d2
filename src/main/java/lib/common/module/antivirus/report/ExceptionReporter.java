package lib.common.module.antivirus.report;

import android.util.Log;

/**
 * Reports caught exceptions; there is no crash server, so they go to the log.
 */
public class ExceptionReporter {
    public static final Object DEFAULT_TAG = "antivirus";
    public static final ExceptionReporter INSTANCE = new ExceptionReporter();

    public static ExceptionReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable e, String tag) {
        Log.w(tag, "reported exception", e);
    }
}
