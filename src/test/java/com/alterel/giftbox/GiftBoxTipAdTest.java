/*
 * Robolectric tests of the gift box's tip ad. The first preloads an ad, builds the ad view and
 * checks that the tip shows the ad's title. It then checks that a second tip request in the same
 * window returns null and that the tip hides after ten seconds of main-looper time. The second
 * drives the click-interval rule by rewriting the click time stored in the "gift_box" preferences.
 */
package com.alterel.giftbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ads.sdk.AdManager;
import com.ads.sdk.data.AdData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class GiftBoxTipAdTest {
    /** The gift box shows a stand-in ad; its tip shows the ad's title once in 12 h and hides after 10 s. */
    @Test
    public void showsAdAndTipOnceIn12Hours() throws Exception {
        final CountDownLatch loaded = new CountDownLatch(1);
        // The preload callback releases the latch; waiting at most 5 s turns a load that never
        // finishes into a failure.
        AdManager.getInstance().preload("3314301", loaded::countDown);
        assertTrue(loaded.await(5, TimeUnit.SECONDS));
        GiftBoxTipAd giftBox = new GiftBoxTipAd(RuntimeEnvironment.getApplication());
        assertNotNull(giftBox.loadAdView());
        TextView tip = (TextView) giftBox.getGiftTipView();
        // Attaches the tip to a real activity's content view, with wrap_content (-2) width and
        // height.
        Robolectric.setupActivity(Activity.class).addContentView(tip, new ViewGroup.LayoutParams(-2, -2));
        assertEquals("AD 3314301 #1", tip.getText().toString());
        // Right after one tip was shown, another request returns null under the once-in-12-hours
        // rule.
        assertNull(giftBox.getGiftTipView());
        // Runs 10 s of main-looper time, so the delayed hide has fired.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** A clicked ad stays hidden for the clicked interval (24 h by default), then may show again. */
    @Test
    public void clickedAdHiddenForInterval() {
        GiftBoxTipAd giftBox = new GiftBoxTipAd(RuntimeEnvironment.getApplication());
        AdData ad = new AdData("3314301", "AD 3314301 #1", "");
        assertTrue(giftBox.canShowAd(ad));
        // The test relies on operation 0 being recorded as a click, as the next assert shows.
        giftBox.onAdOperator(0, null, ad);
        assertFalse(giftBox.canShowAd(ad));
        // The test builds the same key the class stores the click time under, so it can move that
        // time back.
        String key = "3314301_click_" + GiftBoxUtils.keyOf(ad);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("gift_box", 0);
        // 23 h ago is inside the 24 h interval, so the ad stays hidden; at 25 h it may show again.
        prefs.edit().putLong(key, System.currentTimeMillis() - Duration.ofHours(23).toMillis()).commit();
        assertFalse(giftBox.canShowAd(ad));
        prefs.edit().putLong(key, System.currentTimeMillis() - Duration.ofHours(25).toMillis()).commit();
        assertTrue(giftBox.canShowAd(ad));
        // A null ad never shows.
        assertFalse(giftBox.canShowAd(null));
    }
}
