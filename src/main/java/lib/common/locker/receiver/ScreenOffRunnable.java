package lib.common.locker.receiver;

import com.special.locker.receiver.ScreenOnOffReceiver;

import base.main.locker.utils.LockScreenUtils;

/** The receiver's ScreenOff work, on its main handler: event 100 to the lock screen. */
public class ScreenOffRunnable implements Runnable {
    private final ScreenOnOffReceiver receiver;

    public ScreenOffRunnable(ScreenOnOffReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        LockScreenUtils.notifyEvent(100);
    }
}
