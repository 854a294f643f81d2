package base.app.wifi.widget.scan;

import android.content.Intent;

/** Checks the speed test's start intent before its extras are read. */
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

    /** Lets the new intent's extras be read with the app's class loader. */
    public static void prepare(Intent intent) {
        if (intent != null) {
            intent.setExtrasClassLoader(ScanIntentHelper.class.getClassLoader());
        }
    }
}
