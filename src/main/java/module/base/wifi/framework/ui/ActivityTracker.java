package module.base.wifi.framework.ui;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/** The WiFi pages that are open, so that a result can close them all. */
public class ActivityTracker {
    private static final List<Activity> ACTIVITIES = new ArrayList<>();

    public static synchronized void register(Activity activity) {
        ACTIVITIES.add(activity);
    }

    public static synchronized void unregister(Activity activity) {
        ACTIVITIES.remove(activity);
    }

    public static synchronized void closeAll() {
        for (Activity activity : new ArrayList<>(ACTIVITIES)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
