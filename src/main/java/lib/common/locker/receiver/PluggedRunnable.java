package lib.common.locker.receiver;

import com.special.locker.receiver.ScreenOnOffReceiver;

/** A changed plug source (0 unplugged), back on the receiver's main handler. */
public class PluggedRunnable implements Runnable {
    private final ScreenOnOffReceiver receiver;
    private final int plugged;

    public PluggedRunnable(ScreenOnOffReceiver receiver, int plugged) {
        this.receiver = receiver;
        this.plugged = plugged;
    }

    @Override
    public void run() {
        receiver.onPlugStateChanged(plugged != 0);
    }
}
