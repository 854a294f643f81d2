package base.main.system.lock;

import android.app.KeyguardManager;
import android.content.Context;

/**
 * Turns the system keyguard off while the app's lock screen shows, and back on.
 */
public class SystemLockHelper {
    private static KeyguardManager.KeyguardLock keyguardLock;

    public static synchronized void setSystemLock(Context context, boolean enable) {
        try {
            if (keyguardLock == null) {
                KeyguardManager manager = (KeyguardManager) context.getApplicationContext().getSystemService(Context.KEYGUARD_SERVICE);
                keyguardLock = manager.newKeyguardLock("host_locker");
            }
            if (enable) {
                keyguardLock.reenableKeyguard();
            } else {
                keyguardLock.disableKeyguard();
            }
        } catch (Exception e) {
            // SecurityException without DISABLE_KEYGUARD, or no keyguard service
            e.printStackTrace();
        }
    }
}
