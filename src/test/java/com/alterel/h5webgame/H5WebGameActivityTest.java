/*
 * Starts the game page through the test host. It checks that the page loads its bundled asset page
 * and shows the web view without the loading animation. A missing asset must switch to the refresh
 * notice, and a click on the refresh button must bring the web view back.
 */
package com.alterel.h5webgame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class H5WebGameActivityTest {
    private final Host host = new Host(null);

    @Test
    public void theGamePageLoadsTheLocalPageAndShowsTheErrorWhenItFails() {
        H5WebGameActivity page = (H5WebGameActivity) host.start(new Intent(host.app, H5WebGameActivity.class));
        // Robolectric's web view shadow records the last URL loaded; the whole query string is
        // compared as is.
        assertEquals("file:///android_asset/h5webgame/index.html?ADTAG=ag.pqlk6&appid=YOUR_APP_ID&l=dcK1401",
                shadowOf(page.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, host.view("rl_webview").getVisibility());
        assertEquals(View.GONE, host.view("loading_anim").getVisibility());

        // Loading an asset that does not exist drives the page's load-error path.
        page.webView.loadUrl("file:///android_asset/h5webgame/missing.html");
        assertEquals(View.VISIBLE, host.view("refresh_notify_view").getVisibility());
        assertEquals(View.GONE, host.view("rl_webview").getVisibility());

        host.click("refresh_notify_btn");
        assertEquals(View.VISIBLE, host.view("rl_webview").getVisibility());
        assertEquals(View.GONE, host.view("refresh_notify_view").getVisibility());
    }
}
