/*
 * Checks the power-saving screen, opened by ARouter path, against apps installed through the
 * Device helper. The tests cover which apps its scan lists, the scanning animation, and the result
 * page that ends the scan. They also check the AppFilter rules on their own, and that the scan is
 * skipped while PowerPrefs holds a check time less than ten minutes old. Check times are on the
 * elapsedRealtime clock, which the last test moves forward with ShadowSystemClock.
 */
package com.special.power;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.modules.common.config.ScanConfig;
import com.modules.power.bean.AppItem;
import com.modules.power.data.AppFilter;
import com.modules.power.data.PowerPrefs;
import com.scanner.engine.api.model.item.ScanItemInfo;
import com.special.result.ui.ResultPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.core.common.config.AppConfig;
import host.Device;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PowerSavingActivityTest {
    private final Host host = new Host(null);

    private PowerSavingActivity open() throws Exception {
        return (PowerSavingActivity) host.start(host.intentFor("/power/PowerSavingActivity"));
    }

    /** Running third-party apps are listed (not idle, system, whitelisted or ignored ones), then the result page. */
    @Test
    public void scansTheRunningAppsAndEndsOnTheResultPage() throws Exception {
        // Idle differs from Music only in the last flag, and Phone only in the system flag. WeChat
        // falls to the whitelist, and Kept is refused through ScanConfig.KEY_IGNORED below.
        Device device = new Device(host.app);
        device.installApp("com.example.music", "Music", false, true);
        device.installApp("com.example.game", "Game", false, true);
        device.installApp("com.example.idle", "Idle", false, false);
        device.installApp("com.android.phone", "Phone", true, true);
        device.installApp("com.tencent.mm", "WeChat", false, true);
        device.installApp("com.example.kept", "Kept", false, true);
        AppConfig.getInstance().putString(ScanConfig.KEY_IGNORED, "com.example.kept");
        PowerSavingActivity activity = open();
        List<String> listed = new ArrayList<>();
        for (AppItem item : activity.scannedItems) {
            listed.add(item.getPackageName());
        }
        // List equality checks order too, so Music must come before Game.
        assertEquals(List.of("com.example.music", "com.example.game"), listed);
        // Polls up to 150 turns of 100 ms for the result page. At turn 40, about 4 s in, the scan
        // should be midway, with one particle for each listed app and progress above zero.
        for (int i = 0; i < 150 && !(host.top() instanceof ResultPageActivity); i++) {
            host.waitFor(100);
            if (i == 40) {
                assertEquals(2, activity.scanningLayout.scanningView.particles.size());
                assertTrue(activity.scanProgress > 0);
            }
        }
        // The result text counts the two listed apps, and the scan stores a check time.
        assertEquals("已优化2个耗电应用", ((TextView) host.view("tv_text_primary")).getText().toString());
        assertTrue(PowerPrefs.getInstance().getLastCheckTime() > 0);
    }

    @Test
    public void theFilterRefusesSystemAppsThisAppTheLauncherTheInputMethodAndTheWhitelist() {
        // A launcher resolvable for the HOME intent and a default input method are set up, so the
        // filter can refuse both by package; "com.example.ime/.Keyboard" names package
        // com.example.ime.
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.launcher";
        launcher.activityInfo.name = "Home";
        shadowOf(host.app.getPackageManager()).addResolveInfoForIntent(home, launcher);
        Settings.Secure.putString(host.app.getContentResolver(), Settings.Secure.DEFAULT_INPUT_METHOD,
                "com.example.ime/.Keyboard");
        AppFilter filter = new AppFilter();
        assertTrue(filter.accept(item("com.example.music", false)));
        assertFalse(filter.accept(item("com.example.sys", true)));
        assertFalse(filter.accept(item(host.app.getPackageName(), false)));
        assertFalse(filter.accept(item("com.example.launcher", false)));
        assertFalse(filter.accept(item("com.example.ime", false)));
        assertFalse(filter.accept(item("com.tencent.mobileqq", false)));
    }

    private static AppItem item(String packageName, boolean system) {
        // The package name fills both name arguments; the third argument is the system flag.
        return new AppItem(new ScanItemInfo(packageName, packageName, system, false));
    }

    /** Within ten minutes of a check the result shows without a scan, and the check time stays. */
    @Test
    public void aCheckWithinTenMinutesShowsTheResultDirectly() throws Exception {
        // Moving the clock 30 minutes ahead keeps elapsedRealtime minus 9 or 11 minutes above
        // zero.
        ShadowSystemClock.advanceBy(Duration.ofMinutes(30));
        long checked = SystemClock.elapsedRealtime() - Duration.ofMinutes(9).toMillis();
        PowerPrefs.getInstance().setLastCheckTime(checked);
        host.start(host.intentFor("/power/PowerSavingActivity"));
        // Nine minutes ago is within ten, so the result page shows at once and the stored time is
        // left unchanged.
        assertTrue(host.top() instanceof ResultPageActivity);
        assertEquals(checked, PowerPrefs.getInstance().getLastCheckTime());

        // Eleven minutes ago is past the limit, so after closing all activities the screen scans:
        // hasRecentCheck is false and the scanning layout is visible.
        PowerPrefs.getInstance().setLastCheckTime(SystemClock.elapsedRealtime() - Duration.ofMinutes(11).toMillis());
        host.closeAll();
        new Device(host.app).installApp("com.example.music", "Music", false, true);
        PowerSavingActivity activity = open();
        assertFalse(activity.hasRecentCheck);
        assertEquals(View.VISIBLE, activity.scanningLayout.getVisibility());
    }
}
