package base.app.wifi.feature.scan.network.core.model;

/** Hands the safety check's data to the saved-networks page. */
public class ScanContext {
    private static final ScanContext INSTANCE = new ScanContext();
    private ScanData scanData;

    public static ScanContext getInstance() {
        return INSTANCE;
    }

    public ScanData getScanData() {
        return scanData;
    }

    public void setScanData(ScanData scanData) {
        this.scanData = scanData;
    }
}
