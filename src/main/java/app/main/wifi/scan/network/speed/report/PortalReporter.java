package app.main.wifi.scan.network.speed.report;

import android.util.Log;

/** Landing-page statistics; no server takes them: they go to the log. */
public class PortalReporter {
    public static void report(int enterFrom, byte action) {
        Log.i("PortalReporter", "enter_from=" + enterFrom + " action=" + action);
    }
}
