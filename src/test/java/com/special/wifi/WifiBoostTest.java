/*
 * Checks the WiFi boost screen end to end under Robolectric. A device on WiFi with one third-party
 * app and one system app running opens the boost with a maximum speed extra. The test then reads
 * what the boost left in the activity manager, in the stored boost record and on the result page.
 */
package com.special.wifi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import app.main.wifi.data.WifiSpeedDataManager;

import com.special.wifi.lib.antivirus.scan.WiFiBoostActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import host.Device;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiBoostTest {
    private final Host host = new Host(null);

    @Test
    public void aBoostStopsTheBackgroundAppsAndRecordsIt() throws Exception {
        Device device = new Device(host.app);
        device.connectWifi("HomeNet", 72);
        // Both apps run (the last argument is true); only the system flag sets them apart for the
        // boost.
        device.installApp("com.example.video", "Video", false, true);
        device.installApp("com.android.phone", "Phone", true, true);
        host.start(new Intent(host.app, WiFiBoostActivity.class).putExtra("max_speed", "2.5Mbps"));
        host.waitFor(3000);
        // Robolectric's activity manager shadow records the package the app last asked to stop in
        // the background.
        ActivityManager am = (ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE);
        // the third-party app is stopped, the system one is left
        assertEquals("com.example.video", shadowOf(am).getBackgroundPackage());
        JSONObject record = WifiSpeedDataManager.getInstance().getBoostRecord();
        assertEquals(1, record.optInt("count"));
        assertEquals(100, record.optInt("improve_percent"));
        // the result page shows the boost's texts
        host.waitFor(3000);
        // The expected text is the app's own format string filled with the same value passed as
        // max_speed, so this checks that the extra reaches the result page.
        assertEquals(host.app.getString(com.alterel.wifi.R.string.reuslt_primary_text, "2.5Mbps"),
                ((android.widget.TextView) host.view("tv_text_primary")).getText().toString());
    }
}
