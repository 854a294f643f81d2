/*
 * Drives the lock page through screen-on and screen-off broadcasts delivered by the Host harness,
 * and checks which activity ends up on top and what it shows. setUp clears BaseLockActivity's
 * static flags, saves a weather record through the ARouter weather provider, and sets the
 * assistant's last check time to now. It then marks the screen off and registers a fresh
 * ScreenOnOffReceiver, so each test starts with the screen off and the receiver listening. Before
 * every second showing of the page, the tests backdate "host_lock_last_time" by a minute and zero
 * sLastDestroyTime.
 */
package com.special.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.PowerManager;
import android.os.SystemClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.connector.weather.IWeatherProvider;
import com.special.connector.weather.bean.WeatherBean;
import com.special.junk.util.ScanStatsStore;
import com.special.locker.receiver.ScreenOnOffReceiver;
import com.special.locker.ui.BaseLockActivity;
import com.special.locker.ui.CtwzActivity;
import com.special.locker.ui.HostLockerSettingActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.assistant.config.AssistantPrefs;
import app.core.common.config.AppConfig;
import base.main.locker.config.LockTimeRecorder;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * JUnit builds a new test instance for each test method, so each test gets its own harness.
     */
    private final Host host = new Host(null);

    @Before
    public void setUp() {
        // the lock page's static state outlives a test; a new process starts without it
        BaseLockActivity.sLastDestroyTime = 0;
        BaseLockActivity.sIsLockerShow = false;
        BaseLockActivity.sIsLocking = false;
        BaseLockActivity.instance = null;
        // The tests later read this record back as the city text "北京" and the temperature text
        // "21".
        WeatherBean weather = new WeatherBean();
        weather.city = new WeatherBean.CityBean();
        weather.city.city = "北京";
        weather.skycon = "晴";
        weather.temp = 21;
        ARouter.getInstance().navigation(IWeatherProvider.class).saveWeather(weather);
        // the assistant's scene, which the lock page's preload asks for, is not due yet
        AssistantPrefs.getInstance().setLastCheckTime(System.currentTimeMillis());
        // as the permanent service does when it starts, here with the screen off
        shadowOf(host.app.getSystemService(PowerManager.class)).setIsScreenOn(false);
        // Registered after the screen was marked off, so the receiver starts with the screen off;
        // the second test registers another receiver with the screen on.
        new ScreenOnOffReceiver().registerScreenReceiver(host.app);
    }

    private void screen(String action) {
        // Sends the action, then lets 1000 ms of harness time pass so the receiver and any
        // activity it starts have run before the assertions.
        host.broadcast(action);
        host.waitFor(1000);
    }

    @Test
    public void screenOffShowsTheLockPageWithTimeAndWeatherButNotAgainWithinTheInterval() {
        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(host.top() instanceof CtwzActivity);
        // The clock must match two digits, a colon and two digits, for example "09:05".
        assertTrue(((TextView) host.view("tv_time")).getText().toString().matches("\\d\\d:\\d\\d"));
        assertEquals("北京", ((TextView) host.view("weather_lock_city")).getText().toString());
        assertEquals("21", ((TextView) host.view("weather_lock_temp")).getText().toString());
        host.back();
        assertFalse(host.top() instanceof CtwzActivity);
        // a minute later
        AppConfig.getInstance().putLong("host_lock_last_time", System.currentTimeMillis() - 60000);
        BaseLockActivity.sLastDestroyTime = 0;
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(host.top() instanceof CtwzActivity);
        host.back();
        // No reset comes before this screen-on, so the page must stay hidden within the interval.
        screen(Intent.ACTION_SCREEN_ON);
        assertFalse(host.top() instanceof CtwzActivity);
    }

    @Test
    public void theFirstScreenOffAfterTheServiceStartsWithTheScreenOnShowsTheLockPage() {
        // A second receiver registered with the screen on; the first screen-off after it must
        // still show the lock page.
        shadowOf(host.app.getSystemService(PowerManager.class)).setIsScreenOn(true);
        new ScreenOnOffReceiver().registerScreenReceiver(host.app);
        screen(Intent.ACTION_SCREEN_OFF);
        assertTrue(host.top() instanceof CtwzActivity);
    }

    private int icon(String id) {
        // Compares the resource id the drawable was created from, taken from the Robolectric
        // shadow, rather than the pixels.
        return shadowOf(((ImageView) host.view(id)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theFunctionIconsTurnRedFromTheStoredStateAndPlainAfterACleanAndABoost() {
        // With the warning flag set, all three icons use their red drawables.
        AppConfig.getInstance().setWarning(true);
        screen(Intent.ACTION_SCREEN_ON);
        assertEquals(R.drawable.host_locker_cooler_red, icon("iv_cooler"));
        assertEquals(R.drawable.host_locker_clean_red, icon("iv_clean"));
        assertEquals(R.drawable.host_locker_speed_red, icon("iv_speed"));
        host.back();
        AppConfig.getInstance().setWarning(false);
        // The clean time is stored as wall-clock time, while the boost time below uses
        // elapsedRealtime; both are "now" in their own clocks.
        ScanStatsStore.getInstance().setCleanTime(System.currentTimeMillis());
        AppConfig.getInstance().putLong("photo_boost_last_optimize_time", SystemClock.elapsedRealtime());
        AppConfig.getInstance().putLong("host_lock_last_time", System.currentTimeMillis() - 60000);
        BaseLockActivity.sLastDestroyTime = 0;
        screen(Intent.ACTION_SCREEN_OFF);
        assertEquals(R.drawable.host_locker_cooler, icon("iv_cooler"));
        assertEquals(R.drawable.host_locker_clean, icon("iv_clean"));
        assertEquals(R.drawable.host_locker_speed, icon("iv_speed"));
    }

    @Test
    public void theSettingsIconOpensTheSettingWhichTurnsTheLockOff() {
        screen(Intent.ACTION_SCREEN_ON);
        // The setting page's tv_close tap turns the locker off and relabels the button "打开".
        host.click("iv_setting");
        assertTrue(host.top() instanceof HostLockerSettingActivity);
        host.click("tv_close");
        assertEquals("打开", ((TextView) host.view("tv_close")).getText().toString());
        assertFalse(LockTimeRecorder.getInstance().isLockerEnabled());
        // With the locker off, a screen-off then screen-on leaves the setting page on top and
        // shows no lock page.
        BaseLockActivity.sLastDestroyTime = 0;
        screen(Intent.ACTION_SCREEN_OFF);
        screen(Intent.ACTION_SCREEN_ON);
        assertTrue(host.top() instanceof HostLockerSettingActivity);
    }

    @Test
    public void theSettingShowsTheStoredStateSoATapTurnsTheLockBackOn() throws Exception {
        // Setting the locker off before the page starts checks that the label comes from the
        // stored state; one tap turns the locker back on.
        LockTimeRecorder.getInstance().setLockerEnabled(false);
        host.start(host.intentFor("com.special.locker.ui.HostLockerSettingActivity"));
        assertEquals("打开", ((TextView) host.view("tv_close")).getText().toString());
        host.click("tv_close");
        assertTrue(LockTimeRecorder.getInstance().isLockerEnabled());
    }
}
