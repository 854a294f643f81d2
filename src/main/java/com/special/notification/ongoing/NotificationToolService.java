/*
 * Keeps one notification (id 1) on the channel CHANNEL_ID, rebuilt in full on each show.
 * showNotification copies its Bundle into shown, so updateNotification and the timer can show it
 * again later with the latest battery progress. bindService should come first when a
 * PermanentService exists, so each show can also update its foreground notification. Every show
 * restarts the 30-minute timer. The timer re-posts the last Bundle, so the notification keeps
 * coming back while enabled is true and CardStateManager does not report it as dismissed.
 */
package com.special.notification.ongoing;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.special.base.application.BaseApplication;
import com.special.base.service.PermanentService;
import com.special.connector.interfaces.INotificationToolService;
import com.special.notification.R;
import com.special.notification.feature.NotificationBroadcastReceiver;
import com.special.notification.ongoing.ui.RouteActivity;

import g.app.notify.CardStateManager;

/**
 * The resident notification of the permanent service: shown from the Bundle the service gets
 * (optional "title", "content" and "route", the screen a click opens, the home by default), with
 * the battery level as its progress; a click comes back to the service (type 101) and opens the
 * route through RouteActivity; its timer shows it again every interval unless the user dismissed it.
 */
@Route(path = "/notification/INotificationToolService")
public class NotificationToolService implements INotificationToolService {
    public static final int NOTIFY_ID = 1;
    public static final String CHANNEL_ID = "the_weather_permanent";
    /**
     * 30 minutes between timed re-shows.
     */
    private static final long TIMER_MILLIS = 30 * 60 * 1000L;

    private Service service;
    /**
     * A copy of the last Bundle shown; null until the first show, and the timer and
     * updateNotification do nothing while it is null.
     */
    private Bundle shown;
    /**
     * The battery percentage for the progress bar; -1 until updateNotification first sets it,
     * which shows no bar.
     */
    private int progress = -1;
    private boolean showing;
    private boolean enabled = true;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable timer = new Runnable() {
        @Override
        public void run() {
            // The timer is not re-posted here; showNotification restarts it, so it keeps repeating
            // only while each run actually shows the notification.
            if (shown != null && !CardStateManager.getInstance().isNotificationCancelled()) {
                showNotification(shown);
            }
        }
    };

    @Override
    public void init(Context context) {
    }

    private static Context context() {
        return BaseApplication.getAppContext();
    }

    private NotificationManager manager() {
        return (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Override
    public void showNotification(Bundle bundle) {
        if (!enabled) {
            return;
        }
        Context context = context();
        // Copied so that later changes to the caller's Bundle do not change what the timer shows
        // again.
        shown = new Bundle(bundle);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android 8.0 and later a notification needs its channel. Creating a channel that
            // already exists does not make a second one, so doing this on every show is harmless.
            manager().createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.notification_channel_name), NotificationManager.IMPORTANCE_LOW));
        }
        // The click goes back to PermanentService with the same extras plus 101 under the key
        // "cheOnAppUsageChangeExck_type"; request code 101 and FLAG_UPDATE_CURRENT reuse one
        // PendingIntent and refresh its extras on each show.
        Intent click = new Intent(context, PermanentService.class).putExtras(bundle)
                .putExtra("cheOnAppUsageChangeExck_type", 101);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.main_icon)
                .setContentTitle(bundle.getString("title", context.getString(R.string.notification_resident_title)))
                .setContentText(bundle.getString("content", context.getString(R.string.notification_resident_content)))
                .setContentIntent(PendingIntent.getService(context, 101, click, PendingIntent.FLAG_UPDATE_CURRENT))
                .setDeleteIntent(NotificationBroadcastReceiver.createCancelIntent(context, NOTIFY_ID));
        // For example, progress 57 draws the bar at 57 of 100 and passes 57 into the
        // notification_battery subtext.
        if (progress >= 0) {
            builder.setProgress(100, progress, false)
                    .setSubText(context.getString(R.string.notification_battery, progress));
        }
        Notification notification = builder.build();
        // Marks the notification as not dismissed, so the timer will show it again.
        CardStateManager.getInstance().setNotificationCancelled(false);
        // The foreground notification of a bound PermanentService is updated as well as posted
        // through notify, both with NOTIFY_ID.
        if (service instanceof PermanentService) {
            ((PermanentService) service).updateForeground(false, notification, NOTIFY_ID);
        }
        manager().notify(NOTIFY_ID, notification);
        showing = true;
        startNotificationTimer();
    }

    @Override
    public void setNotificationEnabled(boolean enabled) {
        this.enabled = enabled;
        // Disabling also removes the notification at once; while disabled, showNotification
        // returns before it changes anything.
        if (!enabled) {
            cancelNotification();
        }
    }

    @Override
    public void cancelNotification() {
        // Only removes the notification and clears showing; the timer and the saved Bundle are
        // left in place.
        manager().cancel(NOTIFY_ID);
        showing = false;
    }

    @Override
    public void handleNotificationClick(Bundle bundle) {
        Context context = context();
        // The route defaults to the home activity; completion fills in the postcard's destination
        // class so that a plain Intent can be built for it.
        Postcard postcard = ARouter.getInstance().build(bundle.getString("route", "/home/HomeActivity"));
        LogisticsCenter.completion(postcard);
        Intent target = new Intent(context, postcard.getDestination()).putExtra("from", 101);
        // The target is passed to RouteActivity rather than started directly. NEW_TASK is needed
        // because the application context is not an activity.
        context.startActivity(new Intent(context, RouteActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("extra_route_intent", target));
    }

    @Override
    public void startNotificationTimer() {
        handler.removeCallbacks(timer);
        handler.postDelayed(timer, TIMER_MILLIS);
    }

    @Override
    public boolean isNotificationShowing() {
        return showing;
    }

    @Override
    public void stopNotificationTimer() {
        handler.removeCallbacks(timer);
    }

    @Override
    public void updateNotification(int notificationId, int progress) {
        // The value is kept even when nothing is shown, so the next show includes it; a shown
        // notification is rebuilt now only for NOTIFY_ID.
        this.progress = progress;
        if (notificationId == NOTIFY_ID && showing && shown != null) {
            showNotification(shown);
        }
    }

    @Override
    public void bindService(Service service) {
        this.service = service;
    }
}
