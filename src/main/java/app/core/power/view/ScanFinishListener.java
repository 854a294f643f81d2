package app.core.power.view;

/**
 * Hears that a scan animation has ended.
 */
public interface ScanFinishListener {
    void onScanFinish();
}
