/*
 * Takes the per-minute time-tick broadcast and redraws the held lock page's date and time views
 * through CtwzActivity's static helpers.
 */
package base.main.locker.task;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.special.locker.ui.CtwzActivity;

/** Each minute's time tick refreshes the lock page's time and date. */
public class TimeTickReceiver extends BroadcastReceiver {
    private final CtwzActivity activity;

    public TimeTickReceiver(CtwzActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The views are fetched afresh from the activity on each tick.
        CtwzActivity.refreshTime(activity, CtwzActivity.getDateView(activity), CtwzActivity.getTimeView(activity));
    }
}
