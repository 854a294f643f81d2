package core.security.scan;

import com.ex.security.SecurityTimeWallFragment;

/** Shows on the page which app the scanner is checking. */
public class ScannerListener {
    private final SecurityTimeWallFragment fragment;

    public ScannerListener(SecurityTimeWallFragment fragment) {
        this.fragment = fragment;
    }

    public void onScanApp(String label) {
        SecurityTimeWallFragment.getHandler(fragment).obtainMessage(2, label).sendToTarget();
    }
}
