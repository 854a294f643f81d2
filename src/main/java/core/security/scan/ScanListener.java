package core.security.scan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ex.security.SecurityTimeWallFragment;

/**
 * The security page's handler: 1 a progress step, 2 the app being scanned, 3 the page is back in
 * front (the paused scan goes on), 4 the progress reached 100 % (the scan ends, the result opens).
 */
public class ScanListener extends Handler {
    private final SecurityTimeWallFragment fragment;

    public ScanListener(SecurityTimeWallFragment fragment) {
        super(Looper.getMainLooper());
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                SecurityTimeWallFragment.onScanProgress(fragment, (SecurityTimeWallFragment.ScanProgress) msg.obj);
                break;
            case 2:
                if (fragment.isReady() && SecurityTimeWallFragment.getScanner(fragment) != null) {
                    SecurityTimeWallFragment.getScanner(fragment).setAppText((String) msg.obj);
                }
                break;
            case 3:
                if (fragment.state == 1 && SecurityTimeWallFragment.getMonitor(fragment) != null) {
                    SecurityTimeWallFragment.getMonitor(fragment).resume();
                }
                break;
            case 4:
                if (fragment.isReady() && !SecurityTimeWallFragment.isCancelled(fragment)) {
                    SecurityTimeWallFragment.finishScan(fragment);
                    SecurityTimeWallFragment.showScanResult(fragment);
                }
                break;
        }
    }
}
