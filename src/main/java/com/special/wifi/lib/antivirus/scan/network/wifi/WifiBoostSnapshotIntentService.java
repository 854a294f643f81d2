/*
 * Requests a snapshot from any context and handles that request on the IntentService worker
 * thread. startCaptureSnapshot packs a flag into an intent, and onHandleIntent checks the action
 * and unpacks the flag. captureSnapshot then either saves or takes a snapshot through
 * WifiBoostSnapshotHelper. Nothing is done while RunningTaskChecker reports the boost activity as
 * running.
 */
package com.special.wifi.lib.antivirus.scan.network.wifi;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.core.wifi.base.util.RunningTaskChecker;
import app.core.wifi.lib.antivirus.scan.network.WifiBoostSnapshotHelper;

public class WifiBoostSnapshotIntentService extends IntentService {
    public WifiBoostSnapshotIntentService() {
        super(WifiBoostSnapshotIntentService.class.getSimpleName());
    }

    /**
     * Any exception from building the intent or starting the service is printed and dropped, so
     * the caller gets no signal that the request failed.
     */
    public static void startCaptureSnapshot(Context context, boolean saveSnapshot) {
        try {
            Intent intent = new Intent(context, WifiBoostSnapshotIntentService.class);
            intent.setAction("com.ms.android.wycooler.wifi.action.capture_snapshot");
            intent.putExtra("saveSnapshot", saveSnapshot);
            context.startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override // android.app.Service
    public void onDestroy() {
        super.onDestroy();
        // Ends the whole process after each destroy, so other components running in the same
        // process stop as well.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override // android.app.IntentService
    public void onHandleIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        // Intents with any other action are ignored. A missing extra reads as false, which selects
        // takeSnapshot.
        if ("com.ms.android.wycooler.wifi.action.capture_snapshot".equals(intent.getAction())) {
            captureSnapshot(intent.getBooleanExtra("saveSnapshot", false));
        }
    }

    public final void captureSnapshot(boolean saveSnapshot) {
        if (RunningTaskChecker.isRunning("com.special.wifi.lib.antivirus.scan.WiFiBoostActivity")) {
            return;
        }
        if (saveSnapshot) {
            WifiBoostSnapshotHelper.saveSnapshot();
        } else {
            WifiBoostSnapshotHelper.takeSnapshot();
        }
    }
}
