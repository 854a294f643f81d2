package support.boost.process;

import com.ex.boost.ProcessManagerActivity;
import com.special.widgets.view.result.NewRpResultView;

/**
 * The result card's circle is full; the card flips its icon and sends its wave by itself.
 */
public class ProgressCircleListener implements NewRpResultView.OnProgressCircleListener {
    private final ProcessManagerActivity activity;

    public ProgressCircleListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
    }
}
