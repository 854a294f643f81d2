package core.security.scan;

import com.ex.security.SecurityTimeWallFragment;

/**
 * The scan thread: waits until the page has set up its scanner, runs the monitor over the apps,
 * then waits until the page has ended the scan (or it is cancelled).
 */
public class ScanContext extends Thread {
    private final SecurityTimeWallFragment fragment;

    public ScanContext(SecurityTimeWallFragment fragment, String name) {
        super(name);
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            while (!fragment.initialized && !SecurityTimeWallFragment.isCancelled(fragment)) {
                Thread.sleep(20);
            }
            if (SecurityTimeWallFragment.isCancelled(fragment) || fragment.state == 2) {
                return;
            }
            SecurityTimeWallFragment.getMonitor(fragment).run(SecurityTimeWallFragment.getScanner(fragment));
            byte[] waitLock = SecurityTimeWallFragment.getWaitLock(fragment);
            synchronized (waitLock) {
                while (!SecurityTimeWallFragment.isNotified(fragment) && !SecurityTimeWallFragment.isCancelled(fragment)) {
                    waitLock.wait();
                }
                SecurityTimeWallFragment.setNotified(fragment, false);
            }
        } catch (InterruptedException e) {
            SecurityTimeWallFragment.cancelScan(fragment);
        }
    }
}
