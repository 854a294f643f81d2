package base.app.wifi.widget.scan;

import android.content.Intent;
import android.util.Log;

/** Notes where the safety check was opened from. */
public class ScanIntentHelper {
    public static void prepare(Intent intent) {
        if (intent != null) {
            Log.i("ScanIntentHelper", "enter_from=" + intent.getIntExtra("enter_from", 21));
        }
    }
}
