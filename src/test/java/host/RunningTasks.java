package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;

import java.util.Collections;

/**
 * The running tasks that ActivityManager lists to the app: as on a device, its own task while one
 * of its screens is open.
 */
public class RunningTasks {
    public static void opened(Activity activity) {
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.id = activity.getTaskId();
        task.baseActivity = activity.getComponentName();
        ActivityManager am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(am).setTasks(Collections.singletonList(task));
    }
}
