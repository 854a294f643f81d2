package core.common.widget.scan;

import android.os.Handler;
import android.os.Looper;

/** Holds a scan page's state and tells its listener, on the main thread, when it changes. */
public class ScanManager {
    public interface StateListener {
        void onStateChanged(int state);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private StateListener listener;
    private int state;

    public void setListener(StateListener listener) {
        this.listener = listener;
    }

    /** Tells the listener only when the state changes. */
    public void updateState(int newState) {
        if (newState != state) {
            notifyState(newState);
        }
    }

    /** Tells the listener in any case. */
    public void notifyState(final int newState) {
        state = newState;
        main.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(newState);
                }
            }
        });
    }

    public void release() {
        listener = null;
    }
}
