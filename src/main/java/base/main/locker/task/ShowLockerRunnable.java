package base.main.locker.task;

import com.special.locker.ui.BaseLockActivity;

/** Asks for the lock page again after one closed, for the reason last requested. */
public class ShowLockerRunnable implements Runnable {
    private final BaseLockActivity activity;

    public ShowLockerRunnable(BaseLockActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        BaseLockActivity.startLockerActivity(activity.getApplicationContext(), BaseLockActivity.lockReason);
    }
}
