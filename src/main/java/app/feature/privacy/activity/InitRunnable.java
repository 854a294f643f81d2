package app.feature.privacy.activity;

import android.os.Looper;

import com.core.thread.pool.TaskRunner;

import com.special.privacysecurity.activity.PrivacySecurityCheckActivity;

/** Once the screen is laid out, the scans start on a worker thread (they wait for each other). */
public class InitRunnable implements Runnable {
    private final PrivacySecurityCheckActivity activity;

    public InitRunnable(PrivacySecurityCheckActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            TaskRunner.execute(this);
        } else {
            PrivacySecurityCheckActivity.startScans(activity);
        }
    }
}
