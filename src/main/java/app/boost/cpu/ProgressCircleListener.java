package app.boost.cpu;

import com.ex.cpu.CpuNormalActivity;
import com.special.widgets.view.result.NewRpResultView;

/**
 * The result card's circle is full; the card flips its icon and sends its wave by itself.
 */
public class ProgressCircleListener implements NewRpResultView.OnProgressCircleListener {
    private final CpuNormalActivity activity;

    public ProgressCircleListener(CpuNormalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }
}
