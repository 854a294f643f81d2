package module.base.wifi.antivirus.scan.boost;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

/** Half a second after the result page was opened, the boost page closes. */
public class DelayedResultTask implements Runnable {
    public final WiFiBoostActivity activity;

    public DelayedResultTask(WiFiBoostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
