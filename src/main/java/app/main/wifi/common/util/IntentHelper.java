package app.main.wifi.common.util;

import android.content.Intent;

public class IntentHelper {
    /** Lets the page read extras that a notification or shortcut put in with the app's classes. */
    public static void handle(Intent intent) {
        if (intent != null) {
            intent.setExtrasClassLoader(IntentHelper.class.getClassLoader());
        }
    }
}
