package app.core.accountdetect;

import com.special.base.application.BaseApplication;

import app.core.util.NetUtil;

/**
 * Whether the account lookup can go online.
 */
public class NetworkChecker {
    public static boolean isAvailable() {
        return NetUtil.isNetworkAvailable(BaseApplication.getAppContext());
    }
}
