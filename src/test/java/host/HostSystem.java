package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlarmManager;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

/**
 * The system's part that Robolectric leaves out: it runs the services the app starts (one instance
 * each, as the system keeps them), lets an alarm's time come, and acts on the notification shade
 * (tap a notification, swipe it away).
 */
public class HostSystem {
    private final Application app;
    private final Map<String, ServiceController<? extends Service>> running = new HashMap<>();
    private int startId;

    public HostSystem(Application app) {
        this.app = app;
    }

    /** Runs each service started since the last call: created once, then its start command. */
    public void runServices() {
        Intent next;
        while ((next = shadowOf(app).getNextStartedService()) != null) {
            String name = next.getComponent().getClassName();
            ServiceController<? extends Service> c = running.get(name);
            if (c == null) {
                try {
                    c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), next).create();
                } catch (ClassNotFoundException e) {
                    System.out.println("host: no service " + name);
                    continue;
                }
                running.put(name, c);
            }
            c.withIntent(next).startCommand(0, ++startId);
        }
    }

    public Service service(Class<? extends Service> cls) {
        ServiceController<? extends Service> c = running.get(cls.getName());
        return c == null ? null : c.get();
    }

    /** Lets time pass until the next alarm is due, then fires it; false when none is set. */
    public boolean fireNextAlarm() {
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        if (alarm == null) {
            return false;
        }
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        if (wait > 0) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(wait));
        }
        alarms.fireAlarm(alarm);
        return true;
    }

    public Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    /** The user taps the notification: its content intent is sent. */
    public void tapNotification(int id) throws PendingIntent.CanceledException {
        notification(id).contentIntent.send();
    }

    /** The user swipes the notification away: it goes and its delete intent is sent. */
    public void dismissNotification(int id) throws PendingIntent.CanceledException {
        PendingIntent delete = notification(id).deleteIntent;
        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
        if (delete != null) {
            delete.send();
        }
    }
}
