/*
 * Checks the resident notification and the timed feature cards through host.system, which holds
 * the posted notifications and pending alarms. Each test first calls host.settle() so the app's
 * startup work has run, including posting the notification under
 * NotificationToolService.NOTIFY_ID. Firing the next alarm stands for the tick that brings up a
 * FeaturesCardActivity.
 */
package com.special.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.special.accountdetect.DetectMainActivity;
import com.special.home.HomeActivity;
import com.special.notification.feature.FeaturesCardActivity;
import com.special.notification.ongoing.NotificationToolService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import breachserver.BreachServer;
import g.app.notify.CardStateManager;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {
    private final Host host = new Host(null);

    @Test
    public void appStartPostsResidentNotificationWhoseClickOpensHome() throws Exception {
        host.settle();
        assertNotNull(host.system.notification(NotificationToolService.NOTIFY_ID));
        // Tapping the notification opens HomeActivity.
        host.system.tapNotification(NotificationToolService.NOTIFY_ID);
        host.settle();
        assertSame(HomeActivity.class, host.top().getClass());
    }

    @Test
    public void tickShowsCardThatClosesByItself() throws Exception {
        host.settle();
        assertTrue(host.system.fireNextAlarm());
        host.waitFor(200);
        FeaturesCardActivity card = (FeaturesCardActivity) host.top();
        // The card shows the account item's string as its title, and 9000 ms later it has finished
        // on its own.
        assertEquals(host.app.getString(R.string.main_item_account), ((TextView) host.view("content_title")).getText().toString());
        host.waitFor(9000);
        assertTrue(card.isFinishing());
    }

    @Test
    public void cardTapOpensItsFeature() throws Exception {
        // BreachServer runs during this test, before the card's tap lands on DetectMainActivity.
        BreachServer.start();
        host.settle();
        host.system.fireNextAlarm();
        host.waitFor(200);
        host.click("notif_popup_root");
        assertSame(DetectMainActivity.class, host.top().getClass());
    }

    @Test
    public void cardWithinTenSecondsOfTheLastIsDropped() throws Exception {
        host.settle();
        // A show time recorded just now puts the alarm's card inside the ten-second window, so no
        // activity is started and the depth stays 0.
        CardStateManager.getInstance().recordShowTime();
        host.system.fireNextAlarm();
        host.waitFor(200);
        assertEquals(0, host.depth());
    }

    @Test
    public void dismissedNotificationIsRecorded() throws Exception {
        host.settle();
        assertFalse(CardStateManager.getInstance().isNotificationCancelled());
        // Dismissing the notification turns isNotificationCancelled from false to true.
        host.system.dismissNotification(NotificationToolService.NOTIFY_ID);
        host.settle();
        assertTrue(CardStateManager.getInstance().isNotificationCancelled());
    }
}
