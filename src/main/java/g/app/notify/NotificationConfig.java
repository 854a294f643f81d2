package g.app.notify;

import android.content.res.Resources;

import com.special.base.application.BaseApplication;
import com.special.notification.R;

/**
 * The feature cards' settings (no cloud config here): from the resource file notification.xml.
 */
public class NotificationConfig {
    private static Resources res() {
        return BaseApplication.getAppContext().getResources();
    }

    public static long getNotifyIntervalMinutes() {
        return res().getInteger(R.integer.notification_interval_minutes);
    }

    public static int getCardShowSeconds() {
        return res().getInteger(R.integer.notification_card_show_seconds);
    }

    /** The features (MainFuncType) the cards offer, in turn. */
    public static int[] getCardTypes() {
        return res().getIntArray(R.array.notification_card_types);
    }
}
