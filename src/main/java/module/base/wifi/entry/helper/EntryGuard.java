package module.base.wifi.entry.helper;

import android.content.Intent;

/** Checks a WiFi page's start intent: one whose extras can't be read is not allowed. */
public class EntryGuard {
    public static boolean isAllowed(Intent intent) {
        if (intent == null) {
            return true;
        }
        try {
            intent.getExtras();
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static void checkEntry(Intent intent) {
        if (intent != null && !isAllowed(intent)) {
            intent.replaceExtras((android.os.Bundle) null);
        }
    }
}
