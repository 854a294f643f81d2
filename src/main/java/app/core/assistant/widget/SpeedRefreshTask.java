/*
 * Pings the WiFi gateway with a one-second limit and saves the round trip in the scene view. It
 * then switches to the main thread to show the value in milliseconds and start the device count.
 * The ping blocks while it waits, so this task has to run off the main thread.
 */
package app.core.assistant.widget;

import com.core.thread.pool.TaskRunner;
import com.special.assistant.widget.WifiSceneView;

import java.net.InetAddress;

import app.core.assistant.util.wifi.WifiInfoUtil;

/**
 * Measures the latency to the WiFi gateway, shows it, then starts the device count.
 */
public class SpeedRefreshTask implements Runnable {
    private final WifiSceneView view;

    public SpeedRefreshTask(WifiSceneView view) {
        this.view = view;
    }

    @Override
    public void run() {
        // Keeps the previous value when the gateway can't be reached or the address lookup fails.
        String delay = WifiSceneView.getDelayValue(view);
        try {
            InetAddress gateway = InetAddress.getByName(WifiInfoUtil.getGateway(view.getContext()));
            long start = System.nanoTime();
            if (gateway.isReachable(1000)) {
                // Whole milliseconds, at least 1: an answer that takes 400 microseconds shows as
                // 1.
                delay = String.valueOf(Math.max(1, (System.nanoTime() - start) / 1000000));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String shown = WifiSceneView.setDelayValue(view, delay);
        TaskRunner.getHandler().post(new Runnable() {
            @Override
            public void run() {
                WifiSceneView.getNetworkDelayText(view).setText(shown + "ms");
                WifiSceneView.runDetection(view);
            }
        });
    }
}
