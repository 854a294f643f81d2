/*
 * Holds one partial wake lock for the permanent service. start acquires it if none is held and
 * stop releases it, so repeated calls do nothing extra.
 */
package app.common.service.process;

import android.content.Context;
import android.os.PowerManager;

import com.special.base.application.BaseApplication;

/**
 * Keeps the permanent service's process running: a partial wake lock held while the service is.
 */
public class ProcessKeeper {
    private static final ProcessKeeper INSTANCE = new ProcessKeeper();
    private PowerManager.WakeLock wakeLock;

    public static ProcessKeeper getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (wakeLock == null) {
            PowerManager pm = (PowerManager) BaseApplication.getAppContext().getSystemService(Context.POWER_SERVICE);
            // A partial lock keeps the CPU running with the screen off; acquired with no timeout,
            // it lasts until stop.
            wakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "wycooler:permanent");
            wakeLock.acquire();
        }
    }

    public synchronized void stop() {
        if (wakeLock != null) {
            wakeLock.release();
            wakeLock = null;
        }
    }
}
