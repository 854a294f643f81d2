package module.base.wifi.antivirus.scan.report;

import android.util.Log;

/** WiFi boost statistics; no server takes them: they go to the log. */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void report(int event) {
        Log.i("EventReporter", "event=" + event);
    }
}
