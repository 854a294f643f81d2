/*
 * Wraps ContextCompat.checkSelfPermission. hasPermission answers for any context, and
 * checkPermission runs the same check against the held activity and passes the answer to the
 * callback synchronously, before it returns.
 */
package app.main.wifi.base.permission.check.core;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/** Tells a callback whether a runtime permission is granted. */
public class PermissionChecker {
    public interface Callback {
        void onResult(boolean granted);
    }

    public final Activity activity;

    public PermissionChecker(Activity activity) {
        this.activity = activity;
    }

    /**
     * True only for PERMISSION_GRANTED; it only asks and never requests the permission.
     */
    public boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void checkPermission(Callback callback, String permission) {
        callback.onResult(hasPermission(activity, permission));
    }
}
