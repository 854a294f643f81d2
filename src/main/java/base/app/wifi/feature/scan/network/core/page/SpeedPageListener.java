/*
 * Forwards the speed test's callbacks to WifiSpeedTestActivity. A state change passes on only
 * whether a test is running, and a result is handed on with all its values.
 */
package base.app.wifi.feature.scan.network.core.page;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestActivity;

/** Hands the test page's state and result to the activity. */
public class SpeedPageListener implements WifiSpeedTestActivity.SpeedTestListener {
    private final WifiSpeedTestActivity activity;

    public SpeedPageListener(WifiSpeedTestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSpeedTestState(boolean isRunning, boolean isCancelled, boolean isError) {
        WifiSpeedTestActivity.setTestRunning(activity, isRunning);
    }

    @Override
    public void onSpeedTestResult(long startTimestamp, long speed, boolean succeed, int errorCode,
                                  double averageSpeed, int peakSpeed, int bytesTotal, boolean skippedCount,
                                  String testHost, int testPort, String dns, boolean aborted) {
        // A result that arrives after the activity has started finishing or has been destroyed is
        // dropped, so no screen update is attempted on an activity that is going away.
        if (WifiSpeedTestActivity.checkFinishingOrDestroyed(activity)) {
            return;
        }
        WifiSpeedTestActivity.callFinishSpeedTest(activity, startTimestamp, speed, succeed, errorCode,
                averageSpeed, peakSpeed, bytesTotal, skippedCount, testHost, testPort, dns, aborted);
    }
}
