/*
 * Scans installed apps one at a time and drives the scan page's views. getTarget lists the apps
 * that have an APK path. The caller then calls scan for each app with its index and the total.
 * Each call reports the app's label to the ScannerListener, then its result and progress to the
 * callbacks. After stop or destroy, every later scan returns Cancel.
 */
package core.security.scan;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ex.security.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

/**
 * The security scan's engine and its page: checks each installed app's APK (a readable package
 * with its manifest) and shows the progress, the tip and the app being scanned.
 */
public class Scanner {
    private final Activity activity;
    private final ScannerListener listener;
    private ProgressCallback progressCallback;
    private ResultCallback resultCallback;
    private StateCallback stateCallback;
    private ErrorCallback errorCallback;
    /**
     * Volatile, so a stop() on one thread is seen by a scan running on another. It is never reset,
     * so a stopped Scanner stays stopped.
     */
    private volatile boolean stopped;
    private final ProgressBar progressBar;
    private final TextView percentView;
    private final TextView tipView;
    private final TextView appView;

    public Scanner(Activity activity, ScannerListener listener) {
        this.activity = activity;
        this.listener = listener;
        // The views are looked up once here, so the activity's layout must be set before
        // construction.
        progressBar = activity.findViewById(R.id.security_scan_progress);
        percentView = activity.findViewById(R.id.security_scan_percent);
        tipView = activity.findViewById(R.id.security_scan_tip);
        appView = activity.findViewById(R.id.security_scan_app);
    }

    public void setProgressCallback(ProgressCallback callback) {
        progressCallback = callback;
    }

    public void setResultCallback(ResultCallback callback) {
        resultCallback = callback;
    }

    public void setStateCallback(StateCallback callback) {
        stateCallback = callback;
    }

    public void setErrorCallback(ErrorCallback callback) {
        errorCallback = callback;
    }

    /** The installed apps, each with its APK. */
    public List<PackageInfo> getTarget() {
        List<PackageInfo> target = new ArrayList<>();
        for (PackageInfo info : activity.getPackageManager().getInstalledPackages(PackageManager.GET_META_DATA)) {
            // Apps without application info or a source path are skipped, since scan opens
            // sourceDir.
            if (info.applicationInfo != null && info.applicationInfo.sourceDir != null) {
                target.add(info);
            }
        }
        return target;
    }

    /** Checks one app's APK; the (index + 1)-th of total. */
    public ScanStatus scan(PackageInfo info, int index, int total) {
        // This check comes before any callback, so a cancelled app gets no result or progress
        // report.
        if (stopped) {
            return ScanStatus.Cancel;
        }
        CharSequence label = info.applicationInfo.loadLabel(activity.getPackageManager());
        listener.onScanApp(label.toString());
        ScanStatus status = ScanStatus.Unknow;
        // The status stays Unknow unless the APK opens as a zip and holds an AndroidManifest.xml
        // entry. A failed open reports the error and still goes on to the result.
        try (ZipFile apk = new ZipFile(new File(info.applicationInfo.sourceDir))) {
            if (apk.getEntry("AndroidManifest.xml") != null) {
                status = ScanStatus.Safe;
            }
        } catch (Exception e) {
            errorCallback.onError(info.packageName, e);
        }
        resultCallback.onResult(info.packageName, status);
        // Progress counts apps done: index 0 of 10 reports 1 of 10. The error, result and progress
        // callbacks are called without null checks, so all three must be set first.
        progressCallback.onProgress(index + 1, total);
        return status;
    }

    public void setRunning(boolean running) {
        stateCallback.onStateChanged(running);
    }

    public void setProgress(float fraction) {
        // A fraction of 0.456 rounds to 46 and shows as 46%.
        int percent = Math.round(fraction * 100);
        progressBar.setProgress(percent);
        percentView.setText(percent + "%");
    }

    public void setTipText(String tip) {
        tipView.setText(tip);
    }

    public void setAppText(String label) {
        appView.setText(label);
    }

    public void complete() {
        setProgress(1f);
    }

    public void showCompleted() {
        tipView.setText(R.string.security_timewall_scan_done);
        appView.setText("");
    }

    public void stop() {
        stopped = true;
    }

    public void destroy() {
        stop();
    }
}
