/*
 * Records package names reported as installed or removed in one shared set held by the eagerly
 * made singleton, and logs each call; adding a package already present or removing one absent
 * leaves the set as it was but still logs.
 */
package lib.ad.sdk.install;

import android.content.Context;
import android.util.Log;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which packages the install broadcasts reported as installed, and reports each change.
 */
public class AppInstallManager {
    private static final String TAG = "AppInstallManager";
    private static final AppInstallManager INSTANCE = new AppInstallManager();
    /**
     * Wrapped as synchronized so adds and removes from different threads do not interleave inside
     * the HashSet.
     */
    private final Set<String> installed = Collections.synchronizedSet(new HashSet<String>());

    public static AppInstallManager getInstance() {
        return INSTANCE;
    }

    public void notifyInstalled(Context context, String packageName) {
        installed.add(packageName);
        Log.i(TAG, "installed " + packageName);
    }

    public void notifyRemoved(Context context, String packageName) {
        installed.remove(packageName);
        Log.i(TAG, "removed " + packageName);
    }
}
