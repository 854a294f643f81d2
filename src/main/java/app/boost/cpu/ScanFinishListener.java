package app.boost.cpu;

import com.ex.cpu.CpuNormalActivity;

/**
 * The scan is over: the screen shows its result card (STOP_SCAN_MSG).
 */
public class ScanFinishListener {
    private final CpuNormalActivity activity;

    public ScanFinishListener(CpuNormalActivity activity) {
        this.activity = activity;
    }

    public void onScanFinish() {
        activity.handler.sendEmptyMessage(5);
    }
}
