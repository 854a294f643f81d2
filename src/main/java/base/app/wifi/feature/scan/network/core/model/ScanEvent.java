package base.app.wifi.feature.scan.network.core.model;

/** What the user did on the result page. */
public class ScanEvent {
    public static final int DONE = 1;
    public final int type;

    public ScanEvent(int type) {
        this.type = type;
    }
}
