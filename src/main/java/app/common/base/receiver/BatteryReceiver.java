/*
 * Turns each battery broadcast into a percentage for the permanent service's notification tool,
 * under NotificationToolService.NOTIFY_ID.
 */
package app.common.base.receiver;

import android.content.Context;
import android.content.Intent;
import android.os.BatteryManager;

import com.special.base.receiver.CMBaseReceiver;
import com.special.base.service.PermanentService;
import com.special.connector.interfaces.INotificationToolService;
import com.special.notification.ongoing.NotificationToolService;

/**
 * The permanent service's battery receiver: each battery change updates the resident
 * notification's battery level (percent).
 */
public class BatteryReceiver extends CMBaseReceiver {
    private final PermanentService service;

    public BatteryReceiver(PermanentService service) {
        this.service = service;
    }

    @Override
    public void onPostReceive(Context context, Intent intent) {
        // A missing level reads as -1 and is skipped below; a missing scale defaults to 100, so
        // the level is taken as a percent.
        int level = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int scale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        INotificationToolService tool = service.getNotificationTool();
        if (level >= 0 && scale > 0 && tool != null) {
            // Integer percent: level 45 of scale 50 gives 4500 / 50 = 90; the scale > 0 check
            // rules out division by zero.
            tool.updateNotification(NotificationToolService.NOTIFY_ID, level * 100 / scale);
        }
    }
}
