package lib.ad.sdk.ui.util.receiver;

import android.util.Log;

/**
 * Reports the result of an install through the MIUI app market (errorCode 0 is success).
 */
public class MiuiInstallManager {
    private static final MiuiInstallManager INSTANCE = new MiuiInstallManager();

    public static MiuiInstallManager getInstance() {
        return INSTANCE;
    }

    public void reportResult(int errorCode, String packageName) {
        Log.i("MiuiInstallManager", "install result " + errorCode + " for " + packageName);
    }
}
