/*
 * Handles JPush wake callbacks by logging the wake type and passing it on to a WakeTask.
 */
package com.special.push.jpush;

import cn.jpush.android.service.WakedResultReceiver;

import com.core.push.wake.WakeTask;
import com.core.thread.pool.TaskRunner;
import app.core.util.AppLogger;

public class JpushWakedResultReceiver extends WakedResultReceiver {

	@Override
	public void onWake(int type) {
		super.onWake(type);
		AppLogger.log("JpushWakedResultReceiver", "JPush Alive Receiver==============" + type);
		// The task gets this receiver and the wake type and is run through TaskRunner, not inline
		// here.
		TaskRunner.run(new WakeTask(this, type));
	}

}
