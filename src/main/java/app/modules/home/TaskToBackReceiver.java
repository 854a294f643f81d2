/*
 * Broadcast receiver that sends the given activity's whole task to the background on any broadcast
 * it gets; the intent's action and extras are not read.
 */
package app.modules.home;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * On "com.action.tasktoback" the home's task goes to the background.
 */
public class TaskToBackReceiver extends BroadcastReceiver {
    private final Activity activity;

    public TaskToBackReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With true, the task moves even when this activity is not the task's root.
        activity.moveTaskToBack(true);
    }
}
