/*
 * Drives the repeating card. scheduleAlarm sets a wake-up alarm that starts this service.
 * onStartCommand shows the next card type and then calls scheduleNext, which arms the following
 * alarm from the configured interval, so each run schedules the next one.
 */
package com.special.notification.feature;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import com.special.base.application.BaseApplication;
import com.special.connector.assistant.IAssistantProvider;
import com.special.notification.R;

import com.alibaba.android.arouter.launcher.ARouter;
import g.app.notify.CardStateManager;
import g.app.notify.NotificationConfig;
import g.app.notify.card.IconResolver;
import g.app.notify.card.NotificationLogger;

public class FeaturesNotifyService extends Service {

    public static void scheduleNext () {
        // Converts minutes to milliseconds. For example, 30 minutes gives 30*60*1000 = 1,800,000
        // ms.
        long delayMillis = NotificationConfig.getNotifyIntervalMinutes() * 60 * 1000;
        scheduleAlarm(BaseApplication.getContext(), delayMillis);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public final void notifyAssistant() {
        IAssistantProvider provider = (IAssistantProvider) ARouter.getInstance().build("/assistant/service").navigation();
        provider.setCheckInterval(3);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        NotificationLogger.log("------------时间到了");
        notifyAssistant();
        // The card type serves as the notification id and the show type, and it also selects the
        // title and content strings.
        int type = CardStateManager.getInstance().nextCardType();
        FeaturesCardActivity.startCleanCardActivity(this, type, getString(IconResolver.getTitleRes(type)),
                getString(IconResolver.getContentRes(type)), getString(R.string.notification_card_button), type);
        scheduleNext();
        // The service is not restarted if it is killed, but scheduleNext has already armed the
        // next alarm before this return.
        return START_NOT_STICKY;
    }

    public static void scheduleAlarm(Context applicationContext, long millis) {
        if (applicationContext == null) return;
        NotificationLogger.log("------------开始计时");
        Intent intent = new Intent("com.special.notification.feature.FeaturesNotifyService.action");
        intent.setClass(applicationContext, FeaturesNotifyService.class);
        AlarmManager am = (AlarmManager) applicationContext.getSystemService(ALARM_SERVICE);
        // The fixed request code 301 with FLAG_CANCEL_CURRENT cancels any earlier pending intent,
        // so only the newest alarm can start the service.
        PendingIntent pendingIntent = PendingIntent.getService(applicationContext, 301, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Despite the name, this is an absolute trigger time: now plus millis.
        final long nowMillis = System.currentTimeMillis() + millis;
        // The newest API is tried first: exact-while-idle on API 23 and up, an alarm clock on 21
        // to 22, and an exact alarm on 19 to 20. Below API 19 nothing is scheduled.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            am.setExactAndAllowWhileIdle(AlarmManager.RTC_WAKEUP, nowMillis,pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP) {
            am.setAlarmClock(new AlarmManager.AlarmClockInfo(nowMillis,pendingIntent),pendingIntent);
        } else if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
            am.setExact(AlarmManager.RTC_WAKEUP, nowMillis,pendingIntent);
        }
    }
}
