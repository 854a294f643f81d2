/*
 * Runs the speed test against a local speed-test server at the app's configured address. One test
 * makes a full run that must end on the boost screen and leave records for the history list. The
 * other runs with the server down and must show the failure text. The server is static, so the
 * @After method stops it after each test, even a failed one.
 */
package com.special.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.app.wifi.stats.ScanStats;

import com.alterel.wifi.R;
import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.Device;
import host.Host;
import speedtestserver.SpeedTestServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiSpeedTestTest {
    private final Host host = new Host(null);

    @After
    public void stopServer() {
        SpeedTestServer.stop();
    }

    private Activity openSpeedTest() throws Exception {
        new Device(host.app).connectWifi("HomeNet", 72);
        return host.start(new Intent(host.app, WifiSpeedTestActivity.class));
    }

    /** The test runs on real (wall clock) time: lets it pass until the condition holds. */
    private void waitUntil(java.util.function.BooleanSupplier done) throws Exception {
        // At most 400 rounds. Each sleeps 15 ms of real time and lets 100 ms of looper time pass,
        // which sleeps another 5 ms, so the wait is bounded by about 8 s real and 40 s of looper
        // time.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            Thread.sleep(15);
            host.waitFor(100);
        }
        // Asserted once more after the loop, so a condition that never held fails here instead of
        // letting the test go on.
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void theTestMeasuresTheServerGoesToTheBoostAndTheHistoryListsIt() throws Exception {
        SpeedTestServer.start(host.app.getString(R.string.wifi_speed_test_server_url));
        openSpeedTest();
        waitUntil(() -> host.top() instanceof WiFiBoostActivity);
        JSONObject record = ScanStats.getInstance().getLastRecord();
        long speed = record.getLong("speed");
        // loopback moves far more than a few KB/s
        assertTrue(speed > 1024 * 1024);
        // The boost screen gets the speed already formatted, in the same max_speed extra the boost
        // test passes by hand.
        assertEquals(WifiSpeedTestActivity.formatSpeed(speed), host.top().getIntent().getStringExtra("max_speed"));

        openSpeedTest();
        // A second opening runs a second test against the same server.
        waitUntil(() -> ScanStats.getInstance().getRecordCount() == 2);
        // an opening with no finished test adds no row: two tests, two rows
        SpeedTestServer.stop();
        // With the server stopped, this third opening cannot finish a test, so the record count
        // stays at two.
        openSpeedTest();
        host.click("wifi_speed_history_btn");
        LinearLayout list = (LinearLayout) host.view("wifi_speed_history_list");
        assertEquals(2, list.getChildCount());
        // The list shows the newest row first while records are stored oldest first, so row 0
        // matches record index 1.
        String newest = ((TextView) list.getChildAt(0)).getText().toString();
        long last = ScanStats.getInstance().getRecords().getJSONObject(1).getLong("speed");
        assertTrue(newest, newest.endsWith(WifiSpeedTestActivity.formatSpeed(last)));
    }

    @Test
    public void anUnreachableServerShowsTheFailureWithItsErrorCode() throws Exception {
        SpeedTestServer.stop();
        openSpeedTest();
        waitUntil(() -> host.view("wifi_speed_fail").getVisibility() == View.VISIBLE);
        // The failure string resource is formatted with 2, the code the failure is expected to
        // show; reading the same resource keeps the test independent of the wording.
        assertEquals(host.app.getString(R.string.wifi_speed_test_failed, 2),
                ((TextView) host.view("wifi_speed_fail")).getText().toString());
    }
}
