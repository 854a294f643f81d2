/*
 * Ends the account-check screen on the back path: the schedule timer is cancelled and cleared, the
 * running flag is reset, and then the activity is finished.
 */
package app.core.accountdetect;

import com.special.accountdetect.DetectMainActivity;

import java.util.Timer;

/**
 * Leaving the screen: its schedule timer stops with it.
 */
public class BackCallback implements DetectMainActivity.OnFinishListener {
    private final DetectMainActivity activity;

    public BackCallback(DetectMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        Timer timer = DetectMainActivity.accessGetTimer(activity);
        if (timer != null) {
            timer.cancel();
            DetectMainActivity.accessSetTimer(activity, null);
        }
        // Resets the flag that ScheduleCallback checks, so a later schedule starts a new timer
        // instead of returning early.
        DetectMainActivity.accessSetScheduleRunning(activity, false);
        activity.finish();
    }
}
