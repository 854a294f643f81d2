package lib.common.locker.receiver;

import android.content.Intent;

import com.special.locker.receiver.ScreenOnOffReceiver;

/** Reads a battery broadcast for the receiver, off the main thread. */
public class BatteryChangedRunnable implements Runnable {
    private final ScreenOnOffReceiver receiver;
    private final Intent intent;

    public BatteryChangedRunnable(ScreenOnOffReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    @Override
    public void run() {
        receiver.processBatteryChange(intent);
    }
}
