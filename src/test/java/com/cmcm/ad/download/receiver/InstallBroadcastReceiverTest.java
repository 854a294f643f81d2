/*
 * Robolectric tests of the package install receiver. send resolves the receiver the manifest
 * declares for a package broadcast, builds it by reflection and calls onReceive directly. The
 * tests then poll the install manager's log tag and the app's sent broadcasts. A fresh install is
 * logged and announced as a finished task. A removal is logged, and a replacing add is logged as
 * installed but announces no task.
 */
package com.cmcm.ad.download.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import host.Host;

@RunWith(RobolectricTestRunner.class)
public class InstallBroadcastReceiverTest {
    private final Host host = new Host(null);

    /**
     * Polls up to 50 rounds, each running 100 ms of main-looper time and then sleeping 20 ms of
     * real time so work on other threads can log. It returns the first nonempty message list, or
     * an empty list after the last round.
     */
    private List<String> log(String tag) throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            List<String> messages = ShadowLog.getLogsForTag(tag).stream().map(l -> l.msg).collect(Collectors.toList());
            if (!messages.isEmpty()) {
                return messages;
            }
            Thread.sleep(20);
        }
        return List.of();
    }

    /** Delivers the package broadcast as the system does, to each receiver the manifest declares for it. */
    private void send(String action, String pkg, boolean replacing) throws Exception {
        // EXTRA_REPLACING tells an update apart from a fresh install, which decides whether a task
        // is announced.
        Intent intent = new Intent(action, Uri.parse("package:" + pkg)).putExtra(Intent.EXTRA_REPLACING, replacing);
        List<ResolveInfo> receivers = host.app.getPackageManager().queryBroadcastReceivers(intent, 0);
        // Exactly one declared receiver must match the intent, or the test fails before delivery.
        assertEquals(1, receivers.size());
        ((BroadcastReceiver) Class.forName(receivers.get(0).activityInfo.name).getConstructor().newInstance()).onReceive(host.app, intent);
    }

    private List<String> taskFinished() {
        // Collects the "my_task" extra of each broadcast the app sent with the task-finished
        // action.
        return shadowOf(host.app).getBroadcastIntents().stream().filter(i -> "com.alterel.anum.TASK_FINISHED".equals(i.getAction()))
                .map(i -> i.getStringExtra("my_task")).collect(Collectors.toList());
    }

    @Test
    public void anAddedPackageReachesTheInstallManagerAndAnnouncesTheTask() throws Exception {
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.game", false);
        assertEquals(List.of("installed com.example.game"), log("AppInstallManager"));
        // Retries up to 50 times until a task-finished broadcast appears.
        for (int i = 0; i < 50 && taskFinished().isEmpty(); i++) {
            host.waitFor(100);
        }
        assertEquals(List.of("com.example.game"), taskFinished());
    }

    @Test
    public void aRemovedPackageIsReportedAndAnUpdateSendsNoTaskFinished() throws Exception {
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.game", true);
        assertEquals(List.of("removed com.example.game"), log("AppInstallManager"));
        // Clears the log so the next poll sees only the add's message.
        ShadowLog.clear();
        send(Intent.ACTION_PACKAGE_ADDED, "com.example.game", true);
        assertEquals(List.of("installed com.example.game"), log("AppInstallManager"));
        // The check that no task was announced covers only the time waited here.
        host.waitFor(200);
        assertEquals(List.of(), taskFinished());
    }
}
