/*
 * Opens the lock activity as a new task without animation, passing the raw reason and its code
 * from reasonToCode.
 */
package base.main.locker.task;

import android.content.Context;
import android.content.Intent;

import com.special.locker.ui.BaseLockActivity;
import com.special.locker.ui.CtwzActivity;

/** Starts the lock page for a reason, a moment after startLockerActivity let it through. */
public class DelayedLockStarter implements Runnable {
    private final Context context;
    private final int reason;

    public DelayedLockStarter(Context context, int reason) {
        this.context = context;
        this.reason = reason;
    }

    @Override
    public void run() {
        try {
            Intent intent = new Intent(context, CtwzActivity.class);
            intent.putExtra("extra_open_reason", reason);
            intent.putExtra("start_type", BaseLockActivity.reasonToCode(reason));
            // NEW_TASK is needed because the context may not be an activity, for example an
            // application context.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
            context.startActivity(intent);
        } finally {
            // In finally, so the starting flag is cleared even when building the intent or
            // startActivity throws.
            BaseLockActivity.setStartingLocker(false);
        }
    }
}
