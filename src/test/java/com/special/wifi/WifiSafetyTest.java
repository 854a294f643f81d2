/*
 * Runs the WiFi safety check on a connected network of a chosen security kind, alongside two other
 * saved networks. It checks both the summary text and the clean-up of saved networks. check(...)
 * runs first in each test: it sets the connection and the saved list, opens the result screen and
 * waits for the check.
 */
package com.special.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.widget.ListView;
import android.widget.TextView;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultActivity;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiScanResultDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import host.Device;
import host.Host;
import host.WifiNetworks;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiSafetyTest {
    private final Host host = new Host(null);

    private void check(String ssid, String security) throws Exception {
        new Device(host.app).connectWifi(ssid, 72);
        WifiNetworks.save(host.app, ssid, security);
        // OldNet (WEP) and Home (PSK) are saved in every test, so the clean-up list always holds
        // them besides the current network.
        WifiNetworks.save(host.app, "OldNet", "wep");
        WifiNetworks.save(host.app, "Home", "psk");
        host.start(host.intentFor(WifiScanResultActivity.class.getName()));
        // Three seconds of looper time in 100 ms steps; the summary is read only after that.
        host.waitFor(3000);
    }

    private List<String> savedSsids() {
        List<String> ssids = new ArrayList<>();
        for (WifiConfiguration c : ((WifiManager) host.app.getSystemService(Context.WIFI_SERVICE)).getConfiguredNetworks()) {
            // The SSIDs come as the WiFi manager stores them, in double quotes, which the last
            // assertion expects.
            ssids.add(c.SSID);
        }
        return ssids;
    }

    @Test
    public void theSafetyCheckFlagsAnOpenNetwork() throws Exception {
        check("Cafe", "open");
        assertEquals("发现1项风险", ((TextView) host.view("wifi_safety_result_summary")).getText().toString());
    }

    @Test
    public void aSecuredNetworkPassesEveryCheck() throws Exception {
        check("HomeNet", "psk");
        assertEquals("当前WiFi安全", ((TextView) host.view("wifi_safety_result_summary")).getText().toString());
    }

    @Test
    public void theMarkedSavedNetworksAreRemoved() throws Exception {
        check("Cafe", "open");
        host.click("wifi_safety_saved_networks");
        assertTrue(host.top() instanceof WifiScanResultDetailActivity);
        // OldNet (WEP, not connected) comes marked; Home is marked by a tap; the current Cafe stays
        ListView list = (ListView) host.view("wifi_scan_result_detail_list");
        // Position 2 and id 2 pick the third row; by the comment above, that row is Home.
        list.performItemClick(list.getChildAt(2), 2, 2);
        assertEquals("待清理的WiFi (2)", ((TextView) host.view("custom_title_label")).getText().toString());
        host.click("custom_title_layout_left");
        host.click("wifi_safety_clean");
        // Only the current network's configuration remains after the clean.
        assertEquals(List.of("\"Cafe\""), savedSsids());
    }
}
