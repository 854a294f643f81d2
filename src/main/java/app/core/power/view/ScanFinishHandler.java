package app.core.power.view;

import com.special.power.view.BatteryScanningLayout;

/**
 * Hands the radar's end on to the listener that the scanning layout was started with.
 */
public class ScanFinishHandler implements ScanFinishListener {
    private final BatteryScanningLayout layout;

    public ScanFinishHandler(BatteryScanningLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onScanFinish() {
        ScanFinishListener listener = BatteryScanningLayout.getDoneListener(layout);
        if (listener != null) {
            listener.onScanFinish();
        }
    }
}
