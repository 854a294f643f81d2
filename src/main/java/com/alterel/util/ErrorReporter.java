package com.alterel.util;

import android.util.Log;

/** Errors of the scan engine go to the log. */
public class ErrorReporter {
    public static void report(Throwable e) {
        Log.w("ErrorReporter", e);
    }
}
