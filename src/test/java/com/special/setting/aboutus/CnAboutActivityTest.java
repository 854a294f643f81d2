/*
 * Opens the about screen by its route. It checks the version label and that the policy link opens
 * SplashWebViewActivity with launchType 6. Five quick logo clicks must show a device-info dialog
 * whose negative button flips AppLogger.enabled.
 */
package com.special.setting.aboutus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.special.splash.SplashWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.core.util.AppLogger;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class CnAboutActivityTest {
    private final Host host = new Host(null);

    @Test
    public void aboutShowsTheVersionAndThePolicyLinkOpensThePolicyPage() throws Exception {
        host.start(host.intentFor("/setting/CnAboutActivity"));
        assertEquals("版本号 2.10.2", ((TextView) host.view("about_version")).getText().toString());
        host.click("about_privacy_policy");
        SplashWebViewActivity page = (SplashWebViewActivity) host.top();
        assertEquals(6, page.launchType);
    }

    @Test
    public void fiveQuickLogoClicksShowTheDeviceInfoWhoseButtonTogglesTheLog() throws Exception {
        host.start(host.intentFor("/setting/CnAboutActivity"));
        // The flag is read before the clicks and restored at the end, so the test leaves this
        // shared static as it found it. The check compares with the negation because the button
        // toggles the flag rather than setting it.
        boolean logOn = AppLogger.enabled;
        for (int i = 0; i < 5; i++) {
            host.click("img_logo");
        }
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(((TextView) host.view("dialog_message")).getText().toString().contains("DeviceID: "));
        host.click("dialog_btn_negative");
        assertEquals(!logOn, AppLogger.enabled);
        AppLogger.enabled = logOn;
    }
}
