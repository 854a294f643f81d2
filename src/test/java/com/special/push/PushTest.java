/*
 * Drives the push module under Robolectric. A wake broadcast must bring back the ongoing tool
 * notification, and a registration broadcast must be readable through JPushInterface. LogService
 * intents must switch two debug flags on and then off again.
 */
package com.special.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.special.notification.ongoing.NotificationToolService;
import com.special.setting.service.LogService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.core.util.AppLogger;
import app.core.util.DebugFlagHolder;
import cn.jpush.android.api.JPushInterface;
import host.Host;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Host host = new Host(null);

    @Test
    public void wakeStartsThePermanentServiceWithItsNotification() throws Exception {
        // The notification is dismissed and checked absent first, so the final assertion proves
        // the wake broadcast recreated it rather than finding one left over.
        host.settle();
        host.system.dismissNotification(NotificationToolService.NOTIFY_ID);
        assertNull(host.system.notification(NotificationToolService.NOTIFY_ID));
        host.broadcast("cn.jpush.android.intent.WAKED", "type=int:1");
        // Polls at most 50 rounds of 20 ms sleep, about one second, settling the host each round,
        // because the notification may appear only after later work has run.
        for (int i = 0; i < 50 && host.system.notification(NotificationToolService.NOTIFY_ID) == null; i++) {
            Thread.sleep(20);
            host.settle();
        }
        assertNotNull(host.system.notification(NotificationToolService.NOTIFY_ID));
    }

    @Test
    public void registrationIsKept() {
        // The extra is written as key=kind:value, here a string value reg-42 under the
        // registration id key.
        host.broadcast(JPushInterface.ACTION_REGISTRATION_ID, JPushInterface.EXTRA_REGISTRATION_ID + "=str:reg-42");
        assertEquals("reg-42", JPushInterface.getRegistrationID(host.app));
    }

    @Test
    public void logServiceSwitchesTheDebugFlags() {
        host.app.startService(new Intent(host.app, LogService.class).putExtra("isDebug", true));
        host.settle();
        assertTrue(AppLogger.debugEnabled && DebugFlagHolder.debugEnabled);
        // Starting the service again with no isDebug extra must clear both flags, so a missing
        // extra counts as false.
        host.app.startService(new Intent(host.app, LogService.class));
        host.settle();
        assertFalse(AppLogger.debugEnabled || DebugFlagHolder.debugEnabled);
    }
}
