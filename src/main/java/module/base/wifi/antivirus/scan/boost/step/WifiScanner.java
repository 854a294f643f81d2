/*
 * Runs the boost after a fixed delay on the main thread, then reports to the scan listener. The
 * setters must be called before start so the run sees their values. boost returns at once when
 * needBoost is false. Otherwise it marks the boost page as running, takes a snapshot, walks the
 * background apps and kills those that pass the filter. It then saves the snapshot and a boost
 * record, and clears the running mark. stopped holds only the packages of the latest run.
 */
package module.base.wifi.antivirus.scan.boost.step;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.core.wifi.base.util.RunningTaskChecker;
import app.core.wifi.lib.antivirus.scan.network.WifiBoostSnapshotHelper;
import app.main.wifi.data.WifiSpeedDataManager;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import module.base.wifi.antivirus.scan.boost.ScanStep;
import module.base.wifi.antivirus.scan.boost.switcher.api.StepSwitcher;

/**
 * The boost step: finds the apps that use the network in the background (running processes of
 * other apps with network traffic, only those of the given package set when there is one), stops
 * them and records the boost (time, apps stopped, share of them); then hands on to the risk step.
 */
public class WifiScanner implements ScanStep {
    public static final long STEP_DELAY_MS = 1500L;
    public final Activity activity;
    public final StepSwitcher switcher;
    public final WiFiBoostActivity.ScanResultListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int fromSource;
    public boolean needBoost;
    public String ssid;
    public Set<String> pkgSet;
    public final List<String> stopped = new ArrayList<>();
    public final Runnable work = new Runnable() {
        @Override
        public void run() {
            // The count boost returns is not used; the listener is told the step finished with
            // true whatever was stopped.
            boost();
            listener.onScanFinished(true, 1, 2);
        }
    };

    public WifiScanner(Activity activity, StepSwitcher switcher, WiFiBoostActivity.ScanResultListener listener) {
        this.activity = activity;
        this.switcher = switcher;
        this.listener = listener;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    public void setNeedBoost(boolean needBoost) {
        this.needBoost = needBoost;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public void setPkgSet(Set<String> pkgSet) {
        this.pkgSet = pkgSet;
    }

    /** Stops the background apps that use the network; returns how many were stopped. */
    public int boost() {
        // Cleared first so that a run with needBoost false leaves no names from an earlier run.
        stopped.clear();
        if (!needBoost) {
            return 0;
        }
        // The running mark is set before any work, and the finally block below clears it even when
        // a step throws.
        RunningTaskChecker.setRunning(WiFiBoostActivity.class.getName(), true);
        try {
            WifiBoostSnapshotHelper.takeSnapshot();
            Context app = activity.getApplicationContext();
            ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> apps = WifiBoostSnapshotHelper.backgroundApps(app);
            int found = 0;
            for (ActivityManager.RunningAppProcessInfo p : apps) {
                // A process is named by the first package in its list; with a null or empty list
                // its process name is used instead.
                String pkg = p.pkgList != null && p.pkgList.length > 0 ? p.pkgList[0] : p.processName;
                // A null pkgSet means no filter, so every background app that uses the network
                // qualifies; an empty non-null set excludes them all.
                if ((pkgSet != null && !pkgSet.contains(pkg)) || !WifiBoostSnapshotHelper.usesNetwork(p)) {
                    continue;
                }
                found++;
                // killBackgroundProcesses takes a package name, which is why the name chosen above
                // is passed.
                am.killBackgroundProcesses(pkg);
                stopped.add(pkg);
            }
            WifiBoostSnapshotHelper.saveSnapshot();
            // The share is an integer percent; found 0 gives 0 instead of dividing by zero, and 3
            // stopped of 3 found gives 300 / 3 = 100.
            WifiSpeedDataManager.getInstance().saveBoostRecord(System.currentTimeMillis(), stopped.size(),
                    found == 0 ? 0 : stopped.size() * 100 / found);
        } finally {
            RunningTaskChecker.setRunning(WiFiBoostActivity.class.getName(), false);
        }
        return stopped.size();
    }

    @Override
    public void start() {
        // As in the risk step, a second start without pause queues the run twice.
        handler.postDelayed(work, STEP_DELAY_MS);
    }

    @Override
    public void pause() {
        // Only a run that has not begun is cancelled; a boost already under way finishes.
        handler.removeCallbacks(work);
    }

    @Override
    public void release() {
        handler.removeCallbacks(work);
    }
}
