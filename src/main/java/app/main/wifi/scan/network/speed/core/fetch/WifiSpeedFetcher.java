/*
 * Hands the lookup of the last speed-test record to TaskRunner and calls the callback from inside
 * that task. The callback should therefore not assume the main thread.
 */
package app.main.wifi.scan.network.speed.core.fetch;

import com.core.thread.pool.TaskRunner;

import base.app.wifi.stats.ScanStats;

import org.json.JSONObject;

/** The speed known for the current access point: the last speed test's record (0 when none). */
public class WifiSpeedFetcher {
    public interface Callback {
        void onFetched(long speedKbps);
    }

    private static final WifiSpeedFetcher INSTANCE = new WifiSpeedFetcher();

    public static WifiSpeedFetcher getInstance() {
        return INSTANCE;
    }

    public void fetch(final Callback callback) {
        TaskRunner.run(new Runnable() {
            @Override
            public void run() {
                JSONObject record = ScanStats.getInstance().getLastRecord();
                // A stored speed of 250000 gives 250000 * 8 / 1000 = 2000. A missing record or a
                // missing speed key gives 0.
                callback.onFetched(record == null ? 0 : record.optLong("speed") * 8 / 1000);
            }
        });
    }
}
