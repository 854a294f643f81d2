/*
 * Exercises the WiFi speed-test landing page and the screens and helpers around it. The page is
 * opened by its router path on WiFi, on an open network and with no network. Other tests run the
 * LAN scanner against a real listening socket on loopback, pin the helper's signal and subnet
 * arithmetic, and flip the settings switch for the network check. Each test sets the network
 * through the host helpers before the screen starts, so the page sees that state when it opens.
 */
package com.special.wifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import app.core.common.config.AppConfig;
import app.main.wifi.scan.network.speed.core.LanDeviceScanner;
import app.main.wifi.scan.network.speed.core.WifiHelper;

import com.special.wifi.lib.antivirus.scan.network.ui.ActionRouterActivity;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiAssistantSettingActivity;
import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.net.ServerSocket;

import host.Device;
import host.Host;
import host.WifiNetworks;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WifiPortalTest {
    private final Host host = new Host(null);

    /**
     * Throws ClassCastException if the id names a view that is not a TextView; host.view throws if
     * the id is not on screen.
     */
    private String text(String id) {
        return ((TextView) host.view(id)).getText().toString();
    }

    private Activity openPortal() throws Exception {
        // Resolves the page through its ARouter path rather than its class, so the route table
        // entry is exercised too.
        return host.start(host.intentFor("/wifi/WifiSpeedTestPortalActivity"));
    }

    @Test
    public void onWifiTheLandingPageShowsTheSsidAndTheButtonOpensTheSpeedTest() throws Exception {
        new Device(host.app).connectWifi("HomeNet", 72);
        WifiNetworks.save(host.app, "HomeNet", "psk");
        openPortal();
        assertEquals("HomeNet", text("tv_ssid_name"));
        assertEquals("WiFi", text("text_line_1"));
        // strong signal (-50 dBm): every bar lit, no bad-signal hint
        assertEquals(0xFFFFFFFF, ((TextView) host.view("wifi_comp_04")).getCurrentTextColor());
        host.click("roundBtn");
        // the speed test opens
        assertTrue(host.top() instanceof com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity);
    }

    @Test
    public void anOpenNetworkGetsThePublicHint() throws Exception {
        new Device(host.app).connectWifi("Cafe", 72);
        WifiNetworks.save(host.app, "Cafe", "open");
        openPortal();
        // Half a second of looper time lets the page finish its work after opening before the hint
        // is read.
        host.waitFor(500);
        assertEquals(host.app.getString(com.alterel.wifi.R.string.intl_wifi_landingpage_speedtest_public), text("tv_extra_info"));
    }

    @Test
    public void withNoNetworkTheButtonOpensTheRouterDialog() throws Exception {
        // The host starts every run on WiFi; this clears the active network, and with no
        // connectWifi call the WiFi manager has no connection either.
        host.setNetwork("none");
        openPortal();
        assertEquals("", text("tv_ssid_name"));
        // the not-connected state, not the "other network" one
        assertEquals(host.app.getString(com.alterel.wifi.R.string.intl_wifi_landingpage_speedtest_no_wifi), text("tv_extra_info"));
        host.click("roundBtn");
        assertTrue(host.top() instanceof ActionRouterActivity);
        // Kept before the click, since the dialog finishes and the host pops it, after which top()
        // no longer returns it.
        Activity router = host.top();
        host.click("wifi_dialog_positive");
        assertTrue(router.isFinishing());
    }

    @Test
    public void aLanScanOnLoopbackFindsAnOpenListener() throws Exception {
        new Device(host.app).connectWifi("HomeNet", 72);
        try (ServerSocket listener = new ServerSocket(0, 5, java.net.InetAddress.getByName("127.0.0.1"))) {
            LanDeviceScanner scanner = new LanDeviceScanner();
            // Sets the scanner's fields directly so it probes only the listener's port; the
            // assertions run right after scan() returns on this thread.
            scanner.ports = new int[]{listener.getLocalPort()};
            scanner.running = true;
            scanner.scan();
            assertTrue(scanner.getDeviceCount() >= 1);
            assertEquals("127.0.0.1", scanner.getHosts().get(0).ipAddress);
        }
    }

    @Test
    public void signalLevelsAndSubnetRules() {
        assertEquals(0, WifiHelper.calculateSignalLevel(-100, 100));
        assertEquals(99, WifiHelper.calculateSignalLevel(-50, 100));
        assertEquals(44, WifiHelper.calculateSignalLevel(-80, 100));
        // 127.0.0.1/24: .1 to .254
        long[] range = LanDeviceScanner.subnetRange(0x0100007f, 0x00ffffff);
        assertEquals(0x7f000001L, range[0]);
        assertEquals(0x7f0000feL, range[1]);
        // 1,500,000 formats as 1.50 with the unit Mbps, so the scale steps by 1000, not 1024.
        assertEquals("1.50 Mbps", new WifiHelper.SpeedValue(1500000).formatValue(true) + " " + new WifiHelper.SpeedValue(1500000).getUnit());
    }

    @Test
    public void settingsToggleAndStoreTheNetworkCheck() throws Exception {
        host.start(new Intent(host.app, WifiAssistantSettingActivity.class));
        host.click("check_networks_item");
        // Each read passes a default opposite to the expected value, so the assertion holds only
        // if the click stored a value.
        assertEquals(false, AppConfig.getInstance().getBoolean("wifi_network_check_on", true));
        host.click("switch_wifi_check_networks_toggle_layout");
        assertEquals(true, AppConfig.getInstance().getBoolean("wifi_network_check_on", false));
    }
}
