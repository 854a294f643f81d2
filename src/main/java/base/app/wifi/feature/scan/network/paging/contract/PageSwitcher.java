package base.app.wifi.feature.scan.network.paging.contract;

/** Switches the speed test's pages (1: test, 2: history). */
public interface PageSwitcher {
    void switchPage(int pageToSwitch);
}
