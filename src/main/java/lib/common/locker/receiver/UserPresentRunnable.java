package lib.common.locker.receiver;

import com.special.locker.receiver.ScreenOnOffReceiver;

import base.main.locker.utils.LockScreenUtils;

/** The receiver's UserPresent work, on its main handler: event 300 to the lock screen. */
public class UserPresentRunnable implements Runnable {
    private final ScreenOnOffReceiver receiver;

    public UserPresentRunnable(ScreenOnOffReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LockScreenUtils.notifyEvent(300);
    }
}
