package lib.common.locker.receiver;

import com.special.locker.receiver.ScreenOnOffReceiver;

import base.main.locker.utils.LockScreenUtils;

/** The receiver's ScreenOn work, on its main handler: event 101 to the lock screen. */
public class ScreenOnRunnable implements Runnable {
    private final ScreenOnOffReceiver receiver;

    public ScreenOnRunnable(ScreenOnOffReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LockScreenUtils.notifyEvent(101);
    }
}
