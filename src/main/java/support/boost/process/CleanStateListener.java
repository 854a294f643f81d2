package support.boost.process;

import com.ex.boost.ProcessManagerActivity;

/**
 * The cleaner has scanned and freed the background apps: the screen goes to its result state
 * (message 8).
 */
public class CleanStateListener {
    private final ProcessManagerActivity activity;

    public CleanStateListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    public void onScanFinished(int percent) {
        ProcessManagerActivity.getHandler(activity).sendEmptyMessage(8);
    }
}
