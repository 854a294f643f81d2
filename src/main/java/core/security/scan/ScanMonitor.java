package core.security.scan;

import android.content.pm.PackageInfo;

import java.util.List;

/** Walks the scan's target apps one by one through the scanner; it can be paused and stopped. */
public class ScanMonitor {
    private final List<PackageInfo> target;
    private MonitorCallback callback;
    private boolean paused;
    private volatile boolean stopped;

    public ScanMonitor(List<PackageInfo> target) {
        this.target = target;
    }

    public void setCallback(MonitorCallback callback) {
        this.callback = callback;
    }

    /** Runs on the scan thread until every app is checked or the monitor stops. */
    public void run(Scanner scanner) throws InterruptedException {
        scanner.setRunning(true);
        int total = target.size();
        for (int i = 0; i < total && !stopped; i++) {
            synchronized (this) {
                while (paused && !stopped) {
                    wait();
                }
            }
            scanner.scan(target.get(i), i, total);
        }
        scanner.setRunning(false);
        callback.onFinished();
    }

    public synchronized void pause() {
        paused = true;
    }

    public synchronized void resume() {
        paused = false;
        notifyAll();
    }

    public void finish() {
        stop();
    }

    public synchronized void stop() {
        stopped = true;
        notifyAll();
    }
}
