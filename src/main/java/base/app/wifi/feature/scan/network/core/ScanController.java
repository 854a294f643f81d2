package base.app.wifi.feature.scan.network.core;

import app.main.wifi.scan.network.speed.core.LanDeviceScanner;

/**
 * The LAN device scan that the landing page leaves running for the speed test: paused while a
 * test from a notification runs, ended when the test completes.
 */
public class ScanController {
    private static final ScanController INSTANCE = new ScanController();

    public static ScanController getInstance() {
        return INSTANCE;
    }

    public void pause() {
        LanDeviceScanner.getInstance().stop();
    }

    public void complete() {
        LanDeviceScanner.getInstance().stop();
    }
}
