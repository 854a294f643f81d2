package base.app.wifi.feature.scan.network.paging.contract;

/** Switches the safety check between its pages (1 the scan, 2 the result). */
public interface PageSwitcher {
    void switchPage(int pageToSwitch);
}
