package app.core.net;

import com.special.base.application.BaseApplication;

import app.core.util.NetUtil;

/**
 * Whether the app's process has a connected network.
 */
public class ConnectivityHelper {
    public static boolean isConnected() {
        return NetUtil.isNetworkAvailable(BaseApplication.getAppContext());
    }
}
