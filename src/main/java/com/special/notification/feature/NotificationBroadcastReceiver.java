/*
 * Sets the cancelled flag in CardStateManager when a notification built with createCancelIntent is
 * dismissed. The id travels as the "notid" extra but is only logged.
 */
package com.special.notification.feature;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import g.app.notify.CardStateManager;
import g.app.notify.card.NotificationLogger;

/**
 * 通知被取消时的广播接收器
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {
	public static PendingIntent createCancelIntent(Context context, int notsId){
		Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
		intent.setAction("notification_cancelled");
		intent.putExtra("notid", notsId);
		// Uses request code 0 with FLAG_ONE_SHOT, so the pending intent can be sent only once.
		return PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_ONE_SHOT);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		String action = intent.getAction();
		int notid = intent.getIntExtra("notid", -1);
		NotificationLogger.log("-------------notId:" + notid);
		// Only the "notification_cancelled" action sets the flag. Any other action is logged and
		// ignored.
		if(action.equals("notification_cancelled")){
			CardStateManager.getInstance().setNotificationCancelled(true);
		}
	}
}
