/*
 * Checks the memory-boost screen end to end under Robolectric, with the simulated device set to
 * 4000 MB total and 1000 MB free before each test. Each boost test starts the activity through
 * startBoost, which captures the created instance and advances the host clock so the animation
 * reaches its result. The boost tests then read the instance's views, the shadow ActivityManager's
 * background package, the result page's intent and the stored last-optimize time. The stored time
 * decides whether a second boost is skipped, and the clock tests drive that choice from both
 * sides. Separate tests cover which installed apps ProcessCleaner lists and the PhoneMemoryInfo
 * parcel round trip.
 */
package com.ex.boost;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.SystemClock;

import com.ex.boost.aidl.PhoneMemoryInfo;
import com.ex.boost.process.util.IPhoneMemoryInfo;
import com.special.connector.result.bean.ResultPageData;
import com.special.result.ui.ResultPageActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import app.core.common.config.AppConfig;
import host.BoostDevice;
import host.Device;
import host.Host;
import support.boost.process.ProcessCleaner;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProcessManagerActivityTest {
    /**
     * Host takes null here. Every helper below reaches the application through host.app.
     */
    private final Host host = new Host(null);
    private Device device;

    @Before
    public void setUp() {
        // Runs before each test, so every test starts from the same installed-app and memory
        // setup.
        device = new Device(host.app);
        // Total 4000 and free 1000 give 75% used before any boost, the figure the parcel test also
        // checks.
        BoostDevice.memory(host.app, 4000, 1000);
    }

    @Test
    public void boostStopsTheBackgroundAppsAndShowsTheFreedPercent() throws Exception {
        device.installApp("com.game.a", "GameA", false, true);
        // 400 is this app's memory figure. Stopping it takes free memory from 1000 to 1400 of
        // 4000, so used memory falls from 75% to 65%.
        BoostDevice.pss("com.game.a", 400);
        ProcessManagerActivity a = startBoost();
        ActivityManager am = (ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow records the package the boost asked to stop, so this proves com.game.a was
        // killed.
        assertEquals("com.game.a", shadowOf(am).getBackgroundPackage());
        // 400 MB of 4000 MB freed.
        assertEquals("10", a.shadowText.getNumber());
        // 400 freed out of 4000 total is 10%, shown as a number and a separate unit.
        assertEquals("%", a.shadowText.getUnit());
        assertEquals("已用内存 65%", a.ramUsedText.getText().toString());
        assertEquals("已加速", a.resultView.titleView.getText().toString());
        // The card's number view shows the same 10% with one decimal place.
        assertEquals("10.0", a.resultView.numberView.getNumber());
        // the whole card lies on the screen
        int[] at = new int[2];
        a.resultView.getLocationOnScreen(at);
        // The card's top edge plus its height must not exceed the display height, or the card
        // would be cut off.
        assertTrue(at[1] + a.resultView.getHeight() <= a.getResources().getDisplayMetrics().heightPixels);
        assertTrue(host.top() instanceof ResultPageActivity);
        // The result page receives its data as a parcelable extra under "result_data".
        ResultPageData data = host.top().getIntent().getParcelableExtra("result_data");
        assertEquals(3, data.getFrom());
        // A finished boost stores a nonzero time. The two clock tests below depend on that time.
        assertTrue(AppConfig.getInstance().getLong("photo_boost_last_optimize_time", 0) > 0);
    }

    /** Hears only that an activity was created. */
    abstract static class ActivityCreated implements Application.ActivityLifecycleCallbacks {
        /**
         * The other lifecycle callbacks are empty, so subclasses override only onActivityCreated.
         */
        public void onActivityStarted(Activity activity) { }
        public void onActivityResumed(Activity activity) { }
        public void onActivityPaused(Activity activity) { }
        public void onActivityStopped(Activity activity) { }
        public void onActivitySaveInstanceState(Activity activity, Bundle state) { }
        public void onActivityDestroyed(Activity activity) { }
    }

    /** Starts the boost screen; animation frames advance the clock, so it runs to its end. */
    private ProcessManagerActivity startBoost() throws Exception {
        // A one-element array lets the anonymous callback hand the instance back to this method.
        final ProcessManagerActivity[] created = new ProcessManagerActivity[1];
        // The callback is registered before start so it sees the creation. It returns the boost
        // activity even after host.top() has moved on to the result page.
        host.app.registerActivityLifecycleCallbacks(new ActivityCreated() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                if (activity instanceof ProcessManagerActivity) {
                    created[0] = (ProcessManagerActivity) activity;
                }
            }
        });
        host.start(host.intentFor("com.ex.boost.ProcessManagerActivity"));
        // 1000 ms of host time lets the animation and the follow-up navigation finish before the
        // instance is returned.
        host.waitFor(1000);
        return created[0];
    }

    @Test
    public void whitelistedSystemAndOwnAppsAreNeverStopped() throws Exception {
        // Four apps are installed, and the third argument is true only for the phone app. Only
        // com.shop.b may come back from the listing.
        device.installApp("com.tencent.mm", "WeChat", false, true);
        device.installApp("com.android.phone", "Phone", true, true);
        // The test app's own package is installed as a background app to show the cleaner skips
        // itself.
        device.installApp(host.app.getPackageName(), "Self", false, true);
        device.installApp("com.shop.b", "ShopB", false, true);
        List<ProcessCleaner.Target> targets = ProcessCleaner.listBackgroundApps(host.app);
        assertEquals(1, targets.size());
        assertEquals("com.shop.b", targets.get(0).packageName);
        // 64L << 20 is 67,108,864 bytes (64 MiB). It is the size reported for ShopB, which has no
        // pss set in this test.
        assertEquals(64L << 20, targets.get(0).bytes);
    }

    @Test
    public void withinTenMinutesOfABoostTheAlreadyBoostedCardShows() throws Exception {
        device.installApp("com.game.a", "GameA", false, true);
        // Storing the current elapsed time makes the gap since the last boost zero, inside the
        // ten-minute window.
        AppConfig.getInstance().putLong("photo_boost_last_optimize_time", SystemClock.elapsedRealtime());
        ProcessManagerActivity a = startBoost();
        assertTrue(a.hasRecentOptimize);
        assertEquals(a.getString(R.string.pm_result_clean_all_text_r1), a.resultView.titleView.getText().toString());
        ActivityManager am = (ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE);
        // Inside the window nothing is stopped, so the shadow has no background package.
        assertNull(shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void afterTenMinutesTheBoostRunsAgain() throws Exception {
        // The clock moves eleven minutes ahead. A stored time of 100 ms is then more than ten
        // minutes in the past, so the boost runs again.
        SystemClock.setCurrentTimeMillis(SystemClock.elapsedRealtime() + 11 * 60 * 1000);
        AppConfig.getInstance().putLong("photo_boost_last_optimize_time", 100L);
        device.installApp("com.game.a", "GameA", false, true);
        ProcessManagerActivity a = startBoost();
        assertFalse(a.hasRecentOptimize);
        ActivityManager am = (ActivityManager) host.app.getSystemService(Context.ACTIVITY_SERVICE);
        assertEquals("com.game.a", shadowOf(am).getBackgroundPackage());
    }

    @Test
    public void phoneMemoryInfoSurvivesAParcel() {
        // The first argument is free memory and the second is total, as the reads after the parcel
        // show.
        PhoneMemoryInfo info = new PhoneMemoryInfo(1000L, 4000L);
        info.hasData = true;
        assertEquals(75, info.getUsedPercent());
        Parcel parcel = Parcel.obtain();
        info.writeToParcel(parcel, 0);
        // The read position must be rewound to 0, or createFromParcel would start reading past the
        // written data.
        parcel.setDataPosition(0);
        PhoneMemoryInfo read = (PhoneMemoryInfo) IPhoneMemoryInfo.CREATOR.createFromParcel(parcel);
        assertEquals(4000L, read.totalMemory);
        assertEquals(1000L, read.freeMemory);
        // availMemory comes back equal to the free figure passed to the constructor.
        assertEquals(1000L, read.availMemory);
        assertEquals(75, read.getUsedPercent());
        assertEquals(1, read.status);
        assertTrue(read.hasData);
        assertEquals(85, new PhoneMemoryInfo(5000L, 4000L).getUsedPercent());
    }
}
