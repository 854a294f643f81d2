package base.app.wifi.widget.scan;

import android.content.Intent;
import android.util.Log;

/** Checks a WiFi screen's start intent before its extras are read, and notes where it came from. */
public class ScanIntentHelper {
    /** An intent whose extras can't be unparcelled (another app's classes) is not valid. */
    public static boolean isValid(Intent intent) {
        if (intent == null) {
            return false;
        }
        try {
            intent.getExtras();
            intent.hasExtra("enter_from");
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    /** Lets the intent's extras be read with the app's class loader, and logs its source. */
    public static void prepare(Intent intent) {
        if (intent != null) {
            intent.setExtrasClassLoader(ScanIntentHelper.class.getClassLoader());
            Log.i("ScanIntentHelper", "enter_from=" + intent.getIntExtra("enter_from", 21));
        }
    }
}
