/*
 * Converts a done/total count into a percentage and sends it as message 1 to the security page's
 * handler.
 */
package core.security.scan;

import com.ex.security.SecurityTimeWallFragment;

/** Hands each scanned app's progress (0-100) to the page's handler. */
public class ProgressCallback {
    private final SecurityTimeWallFragment fragment;

    public ProgressCallback(SecurityTimeWallFragment fragment) {
        this.fragment = fragment;
    }

    public void onProgress(int done, int total) {
        SecurityTimeWallFragment.ScanProgress progress = fragment.new ScanProgress();
        // For example, 3 of 12 gives 25.0; a total of 0 counts as 100 instead of dividing by zero.
        progress.percent = total == 0 ? 100 : done * 100f / total;
        SecurityTimeWallFragment.getHandler(fragment).obtainMessage(1, progress).sendToTarget();
    }
}
