package base.app.wifi.feature.scan.network.paging.contract;

/** Switches a WiFi screen between its pages (safety check: 1 the scan, 2 the result; speed test: 1 the test, 2 the history). */
public interface PageSwitcher {
    void switchPage(int pageToSwitch);
}
