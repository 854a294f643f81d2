/*
 * Writes the notification module's messages to Android's debug log under the tag Notification.
 */
package g.app.notify.card;

import android.util.Log;

/**
 * The notification module's log.
 */
public class NotificationLogger {
    public static void log(String msg) {
        Log.d("Notification", msg);
    }

    public static void logCardShow() {
        log("card shown");
    }
}
