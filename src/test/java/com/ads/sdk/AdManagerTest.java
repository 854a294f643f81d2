/*
 * Robolectric tests of the ad layer. They cover a shared facade that loads a position through its
 * loaders, a load manager's cache serving a repeat request and dropping an ad after the clock
 * moves two hours, and the default position configs. Waiter turns the asynchronous callbacks into
 * a one-shot latch. Every callback except onClick releases it, so await only proves that something
 * answered. The asserts that follow check which answer it was.
 */
package com.ads.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ads.sdk.callback.AdCallback;
import com.ads.sdk.data.AdData;
import com.alterel.ad.posconfig.PosCfgProvider;
import com.alterel.hpsharelib.ad.AdsPosidConst;
import com.cmcm.ad.data.dataProvider.adlogic.AdLoadManager;
import com.cmcm.ad.data.modules.config.parser.DefaultConfigParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AdManagerTest {
    /**
     * Implements both callback interfaces, so one object serves both the facade and the load
     * manager.
     */
    private static class Waiter implements AdCallback, AdLoadManager.AdListener {
        final CountDownLatch done = new CountDownLatch(1);
        AdData ad;

        @Override
        public void onAdLoaded(AdData adData) {
            ad = adData;
            done.countDown();
        }

        @Override
        public void onAdFailed(String posId) {
            done.countDown();
        }

        @Override
        public void onFailed(byte adType) {
            done.countDown();
        }

        @Override
        public void onEvent(byte eventType, int adType) {
            done.countDown();
        }

        @Override
        public void onClick() {
        }

        /**
         * Fails after 5 s with no callback instead of hanging the test.
         */
        void await() throws InterruptedException {
            assertTrue(done.await(5, TimeUnit.SECONDS));
        }
    }

    /**
     * A position with nothing cached (one no screen asks, as the facade is shared by the tests)
     * loads from the ad network through the loaders; the callback gets the ad.
     */
    @Test
    public void positionLoadsStandInAd() throws Exception {
        String pos = AdsPosidConst.CmClean.PROCESS_STAND_LOW_NEWS_LIST;
        Waiter waiter = new Waiter();
        // With nothing cached, loadAd returns null at once and the ad comes later through the
        // callback.
        assertNull(AdManager.getInstance().loadAd(pos, waiter, false));
        waiter.await();
        assertNotNull(waiter.ad);
        assertEquals(pos, waiter.ad.getPosId());
        assertEquals("AD 3314173 #1", waiter.ad.getTitle());
        // An empty position with no callback must return null without throwing.
        assertNull(AdManager.getInstance().loadAd("", null, false));
    }

    /** A second request is served from the cache; an expired ad is dropped. */
    @Test
    public void cacheServesAndDropsExpired() throws Exception {
        AdLoadManager manager = new AdLoadManager("3314278", null, 0, 1, 1, 0);
        Waiter first = new Waiter();
        manager.setListener(first);
        // Two requests on one manager; afterwards, asking for up to five ads yields one, so the
        // repeat was served from the cache rather than adding a second ad.
        manager.requestAd(0, (byte) 0);
        first.await();
        Waiter second = new Waiter();
        manager.setListener(second);
        manager.requestAd(0, (byte) 0);
        second.await();
        assertEquals(1, manager.fetchAds(5).size());

        Waiter third = new Waiter();
        manager.setListener(third);
        manager.requestAd(0, (byte) 0);
        third.await();
        // Moves Robolectric's clock on two hours without real waiting, so the cached ad is past
        // its expiry and fetchAds returns none.
        ShadowSystemClock.advanceBy(Duration.ofHours(2));
        assertTrue(manager.fetchAds(5).isEmpty());
    }

    @Test
    public void positionConfigRules() {
        PosCfgProvider provider = new PosCfgProvider();
        // An empty and a null position both give an empty config rather than failing.
        assertEquals("", provider.getDefaultCfg(""));
        assertEquals("", provider.getDefaultCfg(null));
        DefaultConfigParser result = new DefaultConfigParser(provider.getDefaultCfg("3314221"));
        // The third argument is the fallback if the key is missing, so 0 here would mean the
        // config lacked it.
        assertEquals(23, result.getIntValue("3314221", "adType", 0));
        assertEquals(2, result.getIntValue("3314221", "rangeStart", 0));
        DefaultConfigParser backup = new DefaultConfigParser(provider.getDefaultCfg("3314278"));
        assertEquals(1, backup.getIntValue("3314278", "rangeStart", 0));
        assertEquals("", provider.getFuncIdByPosId(""));
        // Checks only that the answer is a Boolean, not its value.
        assertEquals(Boolean.FALSE.getClass(), provider.cmdCommon("cmd_is_support_tt", "3314221").getClass());
        // An unknown command answers null.
        assertNull(provider.cmdCommon("other"));
    }
}
