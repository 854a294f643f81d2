/*
 * Covers the launcher splash. On a first run it shows a consent panel. Agreeing asks for
 * permissions including fine location and records consent; it goes to HomeActivity if they are
 * granted or to WeatherCityActivity if denied, while back leaves without consent. Later runs skip
 * the consent, show an ad for a few seconds and then go home, or start a next_intent instead when
 * it names an activity of this app. ARouter logging is switched on so the tests can look for
 * attempted routes in the captured log.
 */
package com.special.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.special.home.HomeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

import app.core.common.config.AppConfig;
import app.core.splash.eula.EulaManager;
import app.core.splash.view.CloseDialogReceiver;
import com.special.weather.city.WeatherCityActivity;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashAdActivityTest {
    private final Host host = new Host(null);

    @Before
    public void setUp() {
        // Turns on ARouter's logging so navigation attempts appear in ShadowLog, which triedRoute
        // reads.
        ARouter.openLog();
    }

    /** The route the app asked ARouter for last (the screen is not in the build yet). */
    private boolean triedRoute(String path) {
        // Scans every captured log message for the path wrapped in square brackets, skipping null
        // messages. It returns true on the first hit and false if none matches.
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.msg != null && item.msg.contains("[" + path + "]")) {
                return true;
            }
        }
        return false;
    }

    private Activity launch() {
        return host.start(host.launcherIntent());
    }

    @Test
    public void firstRunShowsTheConsentWithTheAppName() {
        Activity splash = launch();
        assertTrue(splash instanceof SplashAdActivity);
        assertEquals("欢迎使用WiFi管家", ((TextView) host.view("tv_privacy_title")).getText().toString());
        assertTrue(((TextView) host.view("tv_privacy_desc")).getText().toString().startsWith("WiFi管家"));
        assertTrue(host.view("tv_privacy_agree").isShown());
        assertFalse(EulaManager.getInstance().isEulaAgreed());
    }

    @Test
    public void agreeAsksThePermissionsRecordsConsentAndGoesHome() {
        Activity splash = launch();
        host.click("tv_privacy_agree");
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertTrue(Arrays.asList(asked).contains(Manifest.permission.ACCESS_FINE_LOCATION));
        assertTrue(EulaManager.getInstance().isEulaAgreed());
        assertTrue(AppConfig.getInstance().isPrivacyHandled());
        // Agreeing must also mark privacy as handled and leave the default page disabled.
        assertFalse(AppConfig.getInstance().isDefaultPageEnabled());
        // The move to HomeActivity is checked only after the permission request is answered.
        host.answerPermissions(true);
        assertTrue(splash.isFinishing());
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void deniedLocationLeadsToTheCityChoice() {
        launch();
        host.click("tv_privacy_agree");
        host.answerPermissions(false);
        assertTrue(host.top() instanceof WeatherCityActivity);
        // The home route must not even be attempted, not merely left off screen.
        assertFalse(triedRoute("/home/HomeActivity"));
    }

    @Test
    public void backOnTheConsentLeavesWithoutConsent() {
        Activity splash = launch();
        host.click("tv_privacy_back");
        assertTrue(splash.isFinishing());
        assertFalse(EulaManager.getInstance().isEulaAgreed());
        // Once the splash finishes, no activity is left on top.
        assertNull(host.top());
    }

    @Test
    public void linksOpenTheAgreementAndThePolicy() {
        launch();
        host.clickLink("tv_privacy_content", 0);
        // Link 0 opens a page with launch 5 and link 1 with launch 6, the values
        // SplashWebViewActivity maps to the agreement and policy pages.
        assertEquals(5, host.top().getIntent().getIntExtra("launch", 0));
        host.back();
        host.clickLink("tv_privacy_content", 1);
        assertEquals(6, host.top().getIntent().getIntExtra("launch", 0));
    }

    @Test
    public void laterRunSkipsTheConsentShowsTheAdThenGoesHome() {
        // Consent is given and every screen closed first, so the next launch is a later run. The
        // log is cleared so earlier routes do not count.
        launch();
        host.click("tv_privacy_agree");
        host.answerPermissions(true);
        host.closeAll();
        ShadowLog.clear();

        SplashAdActivity splash = (SplashAdActivity) launch();
        // On a later run defaultView stays null, and after 200 ms the ad is shown in a single
        // child view. The splash stays until about 4 s of host time has passed.
        assertNull(splash.defaultView);
        host.waitFor(200);
        assertTrue(splash.adShown);
        assertEquals(1, splash.adContentView.getChildCount());
        assertEquals(View.VISIBLE, splash.adLayout.getVisibility());
        assertFalse(splash.isFinishing());
        host.waitFor(4000);
        assertTrue(splash.isFinishing());
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void withoutNetworkTheSplashGoesOnAtOnce() {
        launch();
        host.click("tv_privacy_agree");
        host.answerPermissions(true);
        host.closeAll();
        // With the network set to none, launch returns HomeActivity directly, so the ad wait is
        // skipped.
        host.setNetwork("none");
        ShadowLog.clear();
        assertTrue(launch() instanceof HomeActivity);
    }

    @Test
    public void nextIntentIsStartedInsteadOfHome() {
        launch();
        host.click("tv_privacy_agree");
        host.answerPermissions(true);
        host.closeAll();
        // The next screen is an activity of this app with launch 6. After the ad time it must be
        // on top in place of home.
        Intent next = new Intent(host.app, SplashWebViewActivity.class).putExtra("launch", 6);
        Intent intent = host.launcherIntent().putExtra("next_intent", next);
        host.start(intent);
        host.waitFor(4000);
        assertNotNull(host.top());
        assertEquals(SplashWebViewActivity.class, host.top().getClass());
    }

    @Test
    public void aNextScreenOfAnotherAppIsNotStartedAndTheSplashGoesHome() {
        launch();
        host.click("tv_privacy_agree");
        host.answerPermissions(true);
        host.closeAll();
        // A next_intent naming another package's settings screen is not started, and the splash
        // falls back to home.
        Intent next = new Intent().setClassName("com.android.settings", "com.android.settings.Settings");
        host.start(host.launcherIntent().putExtra("next_intent", next));
        host.waitFor(4000);
        assertTrue(host.top() instanceof HomeActivity);
    }

    @Test
    public void theConsentLayoutStopsListeningWhenTheSplashIsGone() {
        launch();
        host.click("tv_privacy_agree");
        host.answerPermissions(true);
        host.closeAll();
        // After all screens close, no CloseDialogReceiver may still be registered with the
        // application, so the consent layout's receiver must be unregistered when the splash goes.
        for (ShadowApplication.Wrapper wrapper : shadowOf(host.app).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof CloseDialogReceiver);
        }
    }
}
