/*
 * Carries a fetched speed from WifiSpeedFetcher's task over to the page's main thread, then passes
 * it on to the page's SpeedTestCallback.
 */
package app.main.wifi.scan.network.speed.core.portal;

import app.main.wifi.scan.network.speed.core.fetch.WifiSpeedFetcher;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/** Hands the fetched speed of the access point on to the page's callback, on the page's thread. */
public class PortalSpeedFetchCallback implements WifiSpeedFetcher.Callback {
    public final WifiSpeedTestPortalActivity activity;
    public final String apName;
    public final WifiSpeedTestPortalActivity.SpeedTestCallback callback;

    public PortalSpeedFetchCallback(WifiSpeedTestPortalActivity activity, String apName,
            WifiSpeedTestPortalActivity.SpeedTestCallback callback) {
        this.activity = activity;
        this.apName = apName;
        this.callback = callback;
    }

    @Override
    public void onFetched(final long speedKbps) {
        // The fetch runs inside a TaskRunner task, so the call is moved to the UI thread before
        // any view is touched.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Checked when the posted code runs, not when it was posted, so a page that closes
                // in between is left alone.
                if (activity.isFinishing()) {
                    return;
                }
                // The result always comes before onFinished, the order PortalSpeedCallback relies
                // on.
                callback.onSpeedResult(speedKbps);
                callback.onFinished();
            }
        });
    }
}
