/*
 * Base broadcast receiver that runs the subclass's handleReceive synchronously inside onReceive,
 * times it, and then queues a PostReceiveTask holding this receiver, the context and the intent on
 * TaskRunner's handler. In debug builds, a handleReceive that takes TIME_OUT ms or more throws
 * instead of continuing.
 */
package com.cmcm.download.framework;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import support.download.core.task.PostReceiveTask;

import app.core.util.DebugFlagHolder;
import com.core.thread.pool.TaskRunner;

public abstract class CMBaseReceiver extends BroadcastReceiver {

	/**
	 * Limit in milliseconds; a run of exactly 500 ms already trips the debug check.
	 */
	public static final int TIME_OUT = 500;

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (!isValid()) {
			Log.e("CMBaseReceiver", "CMBaseReceiver invalid " + intent != null ? intent.getAction() : null);
			return;
		}

		final long time = System.currentTimeMillis();
		handleReceive(context, intent);
		// In debug builds a slow receiver fails loudly
		if (DebugFlagHolder.debugEnabled) {
			final long elapsed = System.currentTimeMillis() - time;
			if (elapsed >= TIME_OUT) {
				throw new RuntimeException(getClass().getName() + ".onReceiveInter() takes "
						+ elapsed + "ms !");
			}
		}

		// Measured again after the debug check, so the logged time covers everything up to this
		// point.
		final long timeInterval = System.currentTimeMillis() - time;
		Log.d("CMBaseReceiver", this.getClass().getName() + " " + timeInterval
				+ "ms");

		TaskRunner.getHandler().post(new PostReceiveTask(this, context, intent));
	}

	public final boolean isValid() {
		return true;
	}

	public abstract void handleReceive(Context context, Intent intent);

	public abstract void onPostReceive(Context context, Intent intent);

}
