package com.core.result.report;

import android.util.Log;

/** Reports which result the page showed (1: strategy, 2: fallback); it goes to the log. */
public class ResultReporter {
    private static final ResultReporter INSTANCE = new ResultReporter();

    public static ResultReporter getInstance() {
        return INSTANCE;
    }

    public void report(int type, int from, int action) {
        Log.i("ResultReporter", "type=" + type + "&from=" + from + "&action=" + action);
    }
}
