/*
 * Opens the splash web page with a launch extra. A value of 5 loads the user agreement asset, 6
 * loads the privacy policy asset, and 0 yields no activity. A load that starts, fails and then
 * finishes shows the error view in place of the web view. The retry button reloads once and swaps
 * the two views back.
 */
package com.special.splash;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class SplashWebViewActivityTest {
    private final Host host = new Host(null);

    /**
     * Starts the page directly rather than by route, so the launch extra is its only input.
     */
    private SplashWebViewActivity open(int launch) {
        return (SplashWebViewActivity) host.start(new Intent(host.app, SplashWebViewActivity.class).putExtra("launch", launch));
    }

    @Test
    public void agreementAndPolicyShowTheirPages() {
        SplashWebViewActivity agreement = open(5);
        assertEquals("file:///android_asset/user_agreement.html", shadowOf(agreement.webView).getLastLoadedUrl());
        assertEquals(View.VISIBLE, agreement.webView.getVisibility());
        assertEquals(View.GONE, agreement.loadingView.getVisibility());
        assertEquals(View.GONE, agreement.errorView.getVisibility());
        host.back();
        SplashWebViewActivity policy = open(6);
        assertEquals("file:///android_asset/privacy_policy.html", shadowOf(policy.webView).getLastLoadedUrl());
    }

    @Test
    public void unknownPageClosesTheScreen() {
        // Expects host.start to give null for launch 0, since the screen does not stay open for an
        // unknown value.
        assertEquals(null, open(0));
    }

    @Test
    public void aFailedLoadShowsTheErrorAndRetryLoadsAgain() {
        SplashWebViewActivity page = open(5);
        WebViewClient client = shadowOf(page.webView).getWebViewClient();
        // Drives the installed WebViewClient by hand in the order of a real load: start, error,
        // finish. The error view must still be showing after onPageFinished.
        client.onPageStarted(page.webView, "file:///android_asset/user_agreement.html", null);
        assertEquals(View.VISIBLE, page.loadingView.getVisibility());
        client.onReceivedError(page.webView, WebViewClient.ERROR_CONNECT, "down", "file:///android_asset/user_agreement.html");
        client.onPageFinished(page.webView, "file:///android_asset/user_agreement.html");
        assertEquals(View.VISIBLE, page.errorView.getVisibility());
        assertEquals(View.GONE, page.webView.getVisibility());
        host.click("refresh_notify_btn");
        assertEquals(1, shadowOf(page.webView).getReloadInvocations());
        assertEquals(View.VISIBLE, page.webView.getVisibility());
        assertEquals(View.GONE, page.errorView.getVisibility());
    }
}
