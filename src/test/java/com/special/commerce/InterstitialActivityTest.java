/*
 * Opens the interstitial by its route with a host given a directory instead of null, and checks
 * that an ad loads into its ad view. It also checks that one show is recorded and that the exit
 * listener runs once after the close button and finish.
 */
package com.special.commerce;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.cmcm.ad.ui.view.SmallAdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

import g.p.i.b.AdRecord;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class InterstitialActivityTest {
    /** By its route the interstitial loads a stand-in ad into its ad view; close finishes it and calls back once. */
    @Test
    public void showsAdClosesAndCallsBackOnce() throws Exception {
        Host host = new Host(new File("target/screens"));
        final AtomicInteger finished = new AtomicInteger();
        // The exit listener is a static field, and a method reference counts each call.
        InterstitialActivity.exitListener = finished::incrementAndGet;
        Activity activity = host.start(host.intentFor("/commerce/InterstitialActivity"));
        host.waitFor(1000);
        assertTrue(activity instanceof InterstitialActivity);
        View adView = ((InterstitialActivity) activity).adView;
        assertTrue(adView instanceof SmallAdView);
        assertEquals("AD 3314177 #1", ((TextView) adView.findViewById(R.id.app_name)).getText().toString());
        // The show count kept for index 0 must be exactly one after a single display.
        assertEquals(1, AdRecord.getShowCount(0));
        host.capture();
        ((View) host.view("app_close").getParent()).performClick();
        // finish is called after the close click as well, and the count staying at 1 shows the
        // listener isn't called twice.
        activity.finish();
        assertTrue(activity.isFinishing());
        assertEquals(1, finished.get());
    }
}
