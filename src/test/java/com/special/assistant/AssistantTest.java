/*
 * Tests the assistant provider reached through ARouter, which chooses what to show on refresh from
 * the current network and settings. On wifi it opens a network check using the shadow
 * WifiManager's connection and DHCP data. On mobile data it shows a weather card fed by a local
 * WeatherServer, started before each test at the base URL from resources. When the assistant is
 * switched off, refresh opens nothing. After a wifi check, a refresh within the interval also
 * opens nothing.
 */
package com.special.assistant;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.assistant.ui.CMAssisantHomeActivity;
import com.special.connector.assistant.IAssistantProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWifiInfo;

import app.core.assistant.config.AssistantSettings;
import app.core.weather.location.LocationCityManager;
import host.Host;
import weatherserver.WeatherServer;

@RunWith(RobolectricTestRunner.class)
public class AssistantTest {
    private final Host host = new Host(null);

    @Before
    public void setUp() throws Exception {
        WeatherServer.start(host.app.getString(com.special.weather.R.string.wth_weather_base_url));
    }

    private IAssistantProvider assistant() {
        // The provider is looked up by its route each time rather than held in a field.
        return (IAssistantProvider) ARouter.getInstance().build("/assistant/service").navigation();
    }

    private String text(String id) {
        // Reads the text of a view found by id name on the top screen.
        return ((TextView) host.view(id)).getText().toString();
    }

    @Test
    public void onWifiTheAssistantShowsTheWifiScene() throws Exception {
        host.setNetwork("wifi");
        WifiInfo info = ShadowWifiInfo.newInstance();
        // The SSID is given in double quotes, and the screen shows it without them.
        shadowOf(info).setSSID("\"HomeNet\"");
        // An RSSI of -65 is shown on screen as a signal-strength label.
        shadowOf(info).setRssi(-65);
        WifiManager wifi = (WifiManager) host.app.getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
        DhcpInfo dhcp = new DhcpInfo();
        dhcp.gateway = 0x0100007f; // 127.0.0.1
        shadowOf(wifi).setDhcpInfo(dhcp);
        assistant().refresh();
        host.waitFor(500);
        assertTrue(host.top() instanceof CMAssisantHomeActivity);
        assertEquals("HomeNet", text("text_view_network_name"));
        assertEquals("好", text("text_view_check_signal_strength_count"));
        // The device count reads "--" until the scan ends. The loop waits up to 100 rounds of 50
        // ms real time and 100 ms host time.
        for (int i = 0; i < 100 && text("text_view_check_device_count").equals("--"); i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        assertTrue(text("text_view_check_network_delay").endsWith("ms"));
        assertEquals("1台", text("text_view_check_device_count"));
        // checked now: not again within the interval
        host.closeAll();
        assistant().refresh();
        host.waitFor(100);
        // The check just ran, so a refresh within the interval opens no screen.
        assertEquals(null, host.top());
    }

    @Test
    public void offWifiTheAssistantShowsTheWeatherCard() throws Exception {
        host.setNetwork("mobile");
        // The city is chosen by code, and the weather server's answer for it supplies the area
        // name and temperature checked below.
        LocationCityManager.getInstance().changeCity("101020100");
        assistant().refresh();
        host.waitFor(100);
        // The weather card arrives asynchronously. The loop waits until its area view exists on
        // the top screen.
        for (int i = 0; i < 100 && host.top().findViewById(R.id.night_today_area) == null; i++) {
            Thread.sleep(50);
            host.waitFor(100);
        }
        assertTrue(host.top() instanceof CMAssisantHomeActivity);
        assertEquals("上海", text("night_today_area"));
        assertEquals("22°", text("night_today_temp"));
        assertFalse(text("main_greetings").isEmpty());
        // The close icon finishes the assistant, leaving no screen on top.
        host.click("close_icon");
        assertEquals(null, host.top());
    }

    @Test
    public void aTurnedOffAssistantShowsNothing() {
        AssistantSettings.setEnabled(false);
        assistant().refresh();
        host.waitFor(100);
        assertEquals(null, host.top());
    }
}
