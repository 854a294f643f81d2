package core.security.scan;

import android.util.Log;

import com.ex.security.SecurityTimeWallFragment;

/** Takes an app whose APK could not be read. */
public class ErrorCallback {
    public ErrorCallback(SecurityTimeWallFragment fragment) {
    }

    public void onError(String packageName, Exception e) {
        Log.w("SecurityScan", packageName + " unreadable: " + e);
    }
}
