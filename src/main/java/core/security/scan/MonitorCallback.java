package core.security.scan;

import com.ex.security.SecurityTimeWallFragment;

/** When the monitor has gone over every app, the progress is full and the scan is done. */
public class MonitorCallback {
    private final SecurityTimeWallFragment fragment;

    public MonitorCallback(SecurityTimeWallFragment fragment) {
        this.fragment = fragment;
    }

    public void onFinished() {
        new ProgressCallback(fragment).onProgress(1, 1);
        SecurityTimeWallFragment.signalScanDone(fragment);
    }
}
