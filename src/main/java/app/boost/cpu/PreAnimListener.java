package app.boost.cpu;

import com.ex.cpu.CpuNormalActivity;
import com.ex.cpu.ScanningCpuView;

/**
 * The first sweep of the scan line is over: the scan proper runs.
 */
public class PreAnimListener implements ScanningCpuView.PreAnimFinishCallback {
    private final CpuNormalActivity activity;

    public PreAnimListener(CpuNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        if (activity.scanController != null && !activity.isFinishing()) {
            activity.scanController.start();
        }
    }
}
