/*
 * Handles the schedule action for an account. It marks the account scheduled in the stored
 * history, refreshes the list and shows a toast, then starts the screen's Timer unless the running
 * flag says one already runs. Each tick runs ScheduledCheck, which reads the scheduled accounts
 * fresh from the store and starts one PwnDetector lookup for each, so accounts added later join
 * the next tick. Each result refreshes the history while the screen lives, and BackCallback stops
 * the timer.
 */
package app.core.accountdetect;

import com.special.accountdetect.DetectMainActivity;
import com.special.accountdetect.R;
import com.special.accountdetect.util.PwnParentModel;

import java.util.Timer;
import java.util.TimerTask;

import app.core.accountdetect.data.DetectDataStore;
import app.core.accountdetect.data.PwnDetector;
import app.core.util.ToastUtils;

/**
 * "定时检测": the account joins the scheduled checks, and the screen's timer (started once) looks
 * up every scheduled account now and at each interval; the history then shows the new counts and
 * the last update time.
 */
public class ScheduleCallback implements DetectMainActivity.OnInputListener {
    private final DetectMainActivity activity;

    public ScheduleCallback(DetectMainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInput(String input) {
        DetectMainActivity.accessDismissProgress(activity);
        DetectMainActivity.accessEnableButtons(activity);
        DetectDataStore.setScheduled(input);
        DetectMainActivity.accessRefreshHistory(activity);
        ToastUtils.show(activity, "已加入定时检测");
        if (DetectMainActivity.accessIsScheduleRunning(activity)) {
            return;
        }
        DetectMainActivity.accessSetScheduleRunning(activity, true);
        // A delay of 0 runs the first check at once; the interval resource sets the period between
        // runs in milliseconds.
        long interval = activity.getResources().getInteger(R.integer.accountdetect_schedule_interval);
        DetectMainActivity.accessSetTimer(activity, new Timer()).schedule(new ScheduledCheck(activity), 0, interval);
    }

    static class ScheduledCheck extends TimerTask implements PwnDetector.Callback {
        private final DetectMainActivity activity;

        ScheduledCheck(DetectMainActivity activity) {
            this.activity = activity;
        }

        @Override
        public void run() {
            for (String account : DetectDataStore.getScheduledAccounts()) {
                // Runs on the Timer's thread. scheduled true records the update time, and
                // skipKnown true leaves known breaches out of the stored count.
                new PwnDetector().detect(activity, account, true, true, this);
            }
        }

        @Override
        public void onResult(PwnParentModel model) {
            if (DetectMainActivity.accessIsAlive(activity)) {
                DetectMainActivity.accessRefreshHistory(activity);
            }
        }

        @Override
        public void onError() {
        }
    }
}
