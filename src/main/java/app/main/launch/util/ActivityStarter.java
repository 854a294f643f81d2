package app.main.launch.util;

import android.content.Context;
import android.content.Intent;

public class ActivityStarter {
    /** Starts the activity; a start that fails (no such activity) is logged, not thrown. */
    public static void start(Context context, Intent intent) {
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
