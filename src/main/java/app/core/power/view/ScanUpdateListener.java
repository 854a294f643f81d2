package app.core.power.view;

import android.animation.ValueAnimator;

import com.special.power.view.BatteryProgressBar;
import com.special.power.view.BatteryScanningLayout;

/**
 * Moves the progress bar and the percent counter with the scan animator (0 to 1), and tells the
 * layout's progress listener the percent.
 */
public class ScanUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final BatteryScanningLayout layout;

    public ScanUpdateListener(BatteryScanningLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float value = (Float) animation.getAnimatedValue();
        int percent = Math.round(value * 100);
        BatteryProgressBar bar = BatteryScanningLayout.getProgressBar(layout);
        bar.setProgress(Math.round(value * bar.getMax()));
        BatteryScanningLayout.getNumView(layout).setNumber(percent);
        BatteryScanningLayout.ScanProgressListener listener = BatteryScanningLayout.getScanProgressListener(layout);
        if (listener != null) {
            listener.onProgress(percent);
        }
    }
}
