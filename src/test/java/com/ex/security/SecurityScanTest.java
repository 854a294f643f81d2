/*
 * Drives the security scan from its start screen to the result page and checks the outcome through
 * the "SecurityScan" log tag. Each installed app gets one log line with its verdict. The scan's
 * own thread runs in real time, so the scan helper mixes real sleeps with advances of the host
 * clock. The tests check the final percent and tip text, that a saved status flag is set, and that
 * an app whose APK file is gone is still reported while the scan finishes.
 */
package com.ex.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.special.result.ui.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;

import app.core.common.config.AppConfig;
import host.Device;
import host.Host;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecurityScanTest {
    private final Host host = new Host(null);

    /**
     * Returns true if any log message under the "SecurityScan" tag contains the given text as a
     * substring.
     */
    private boolean logged(String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SecurityScan")) {
            if (item.msg.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Starts the scan as the home does and lets it run (its thread runs in real time) to the result. */
    private SecurityMainActivity scan() throws Exception {
        // The comefrom extra is set to 1 on the intent.
        SecurityMainActivity page = (SecurityMainActivity) host.start(
                host.intentFor(SecurityMainActivity.class.getName()).putExtra("comefrom", 1));
        // The loop runs at most 100 rounds. Each round sleeps 20 ms for the scan thread and
        // advances 200 ms of host time, and the loop stops early once the result page is on top.
        for (int i = 0; i < 100 && !(host.top() instanceof ResultPageActivity); i++) {
            Thread.sleep(20);
            host.waitFor(200);
        }
        return page;
    }

    @Test
    public void scanGoesOverInstalledAppsToTheResultPage() throws Exception {
        new Device(host.app).installApp("com.example.game", "Game", false, false);
        new Device(host.app).installApp("com.example.chat", "Chat", false, false);
        SecurityMainActivity page = scan();

        assertTrue(logged("com.example.game: Safe"));
        assertTrue(logged("com.example.chat: Safe"));
        // The finished scan leaves the percent at 100% and the tip at the text for progress above
        // 80.
        assertEquals("100%", ((TextView) page.findViewById(R.id.security_scan_percent)).getText().toString());
        assertEquals(page.getString(R.string.security_timewall_scanning_txt_above_percent80),
                ((TextView) page.findViewById(R.id.security_scan_tip)).getText().toString());
        assertTrue(host.top() instanceof ResultPageActivity);
        // After a completed scan the stored last-status flag is true.
        assertTrue(AppConfig.getInstance().getBoolean("security_scan_last_status", false));
    }

    @Test
    public void anUnreadableApkIsReportedAndTheScanStillEnds() throws Exception {
        android.content.pm.PackageInfo info = new Device(host.app).installApp("com.example.broken", "Broken", false, false);
        // Deleting the APK behind sourceDir leaves an installed package whose file cannot be read.
        new java.io.File(info.applicationInfo.sourceDir).delete();
        scan();

        // "Unknow" is matched exactly as the scan writes it to the log.
        assertTrue(logged("com.example.broken: Unknow"));
        assertTrue(host.top() instanceof ResultPageActivity);
    }
}
