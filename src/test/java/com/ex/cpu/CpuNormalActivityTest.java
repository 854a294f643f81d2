/*
 * Tests the CPU cooler flow, which reads simulated thermal zones, runs a cooling scan and opens
 * the result page. The drop shown there is checked against the cooled temperature AppConfig saves
 * and DeviceMemoryInfo then reports. When no thermal zone exists, the reading comes from the
 * battery temperature. A clean within five minutes skips the scan and shows the result directly.
 */
package com.ex.cpu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ex.boost.process.util.DeviceMemoryInfo;
import com.special.connector.result.bean.ResultPageData;
import com.special.result.ui.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import app.core.common.config.AppConfig;
import host.BoostDevice;
import host.Device;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CpuNormalActivityTest {
    private final Host host = new Host(null);

    @Test
    public void coolerReadsTheCpuThermalZoneAndSavesTheCooledTemperature() throws Exception {
        // Zone readings are in thousandths of a degree. The cpu zone's 47500 is read as 47, and
        // the battery zone is not used.
        BoostDevice.thermal(host.app, "battery:30000", "cpu-0:47500");
        host.start(host.intentFor("com.ex.cpu.CpuNormalActivity"));
        // 5000 ms of host time lets the scan animation run through to the result page.
        host.waitFor(5000);
        assertTrue(host.top() instanceof ResultPageActivity);
        ResultPageData data = host.top().getIntent().getParcelableExtra("result_data");
        // The drop is the result page's primary text parsed as an integer, and it must lie between
        // 1 and 3.
        int drop = Integer.parseInt(data.getTextPrimary());
        assertTrue(drop >= 1 && drop <= 3);
        assertEquals(47 - drop, AppConfig.getInstance().getCooledTemperature());
        // Within five minutes the provider shows the cooled temperature.
        assertEquals(47 - drop, (int) new DeviceMemoryInfo(host.app).getCpuTemperatures(true)[1]);
    }

    @Test
    public void withoutThermalZonesTheBatteryTemperatureIsRead() throws Exception {
        // Calling thermal with no zones leaves none to read, so the first lookup returns null.
        BoostDevice.thermal(host.app);
        float[] none = new DeviceMemoryInfo(host.app).getCpuTemperatures(true);
        assertNull(none);
        // The third argument is the battery temperature in tenths of a degree, so 385 reads as
        // 38.5.
        new Device(host.app).battery(80, false, 385);
        assertEquals(38.5F, new DeviceMemoryInfo(host.app).getCpuTemperatures(true)[1], 0.01F);
    }

    @Test
    public void withinFiveMinutesOfACleanTheResultShowsDirectly() throws Exception {
        BoostDevice.thermal(host.app, "cpu:41000");
        // A clean four minutes ago is inside the five-minute window, so the scan is skipped.
        AppConfig.getInstance().saveLastCleanTime(System.currentTimeMillis() - 4 * 60 * 1000);
        host.start(host.intentFor("com.ex.cpu.CpuNormalActivity"));
        ResultPageData data = host.top().getIntent().getParcelableExtra("result_data");
        assertEquals(host.app.getString(R.string.boost_tag_cpu_normal_result_last_cleaned_summary), data.getTextPrimary());
        // No scan ran, so nothing was taken off the reading.
        assertEquals(41, AppConfig.getInstance().getCooledTemperature());
    }
}
