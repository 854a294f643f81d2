/*
 * Runs one delayed check of the current WiFi network on the main thread and reports the outcome to
 * the scan listener. start queues the check after a fixed delay, and pause and release both cancel
 * it if it has not run yet. A paused step that is started again waits the full delay once more.
 */
package module.base.wifi.antivirus.scan.boost.step;

import android.app.Activity;
import android.net.wifi.WifiConfiguration;
import android.os.Handler;
import android.os.Looper;

import app.main.wifi.scan.network.speed.core.WifiHelper;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

import module.base.wifi.antivirus.scan.boost.ScanStep;
import module.base.wifi.antivirus.scan.boost.switcher.api.StepSwitcher;

/** The risk step: checks the current network's encryption (open or WEP is a risk). */
public class RiskScanner implements ScanStep {
    public static final long STEP_DELAY_MS = 1000L;
    public final Activity activity;
    public final StepSwitcher switcher;
    public final WiFiBoostActivity.ScanResultListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int fromSource;
    public boolean risky;
    public final Runnable work = new Runnable() {
        @Override
        public void run() {
            WifiConfiguration config = WifiHelper.getCurrentConfig(activity);
            // A null configuration, meaning no current network was found, is never marked risky;
            // otherwise any security type below 2 is.
            risky = config != null && WifiHelper.getSecurityType(config) < 2;
            // The first argument is true when the network passed the check, that is, when it was
            // not found risky.
            listener.onScanFinished(!risky, 2, 2);
        }
    };

    public RiskScanner(Activity activity, StepSwitcher switcher, WiFiBoostActivity.ScanResultListener listener) {
        this.activity = activity;
        this.switcher = switcher;
        this.listener = listener;
    }

    public void setFromSource(int fromSource) {
        this.fromSource = fromSource;
    }

    @Override
    public void start() {
        // Calling start twice without a pause in between queues the check twice.
        handler.postDelayed(work, STEP_DELAY_MS);
    }

    @Override
    public void pause() {
        handler.removeCallbacks(work);
    }

    @Override
    public void release() {
        handler.removeCallbacks(work);
    }
}
