package module.base.wifi.framework.stats.report.core;

import android.util.Log;

/** The WiFi pages' statistics; no server takes them: they go to the log. */
public class StatReporter {
    public static void initBackground() {
        Log.i("StatReporter", "init");
    }

    public static void onForeground() {
        Log.i("StatReporter", "foreground");
    }

    public static void onBackground() {
        Log.i("StatReporter", "background");
    }

    public static void report(int a, int b, int c, int d, int op, int f, int g) {
        Log.i("StatReporter", "op=" + op);
    }
}
