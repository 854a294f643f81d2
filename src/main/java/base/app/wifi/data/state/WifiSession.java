package base.app.wifi.data.state;

import android.util.Log;

/** The WiFi pages' visit; statistics go to the log (NOTES). */
public class WifiSession {
    public static void endSession() {
        Log.i("WifiSession", "session end");
    }
}
