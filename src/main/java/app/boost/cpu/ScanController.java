/*
 * Drives the scan view's percent from 0 to 1 at a steady rate over SCAN_MS, then tells the finish
 * listener. stop cancels the run and clears the listener, so a cancelled scan reports nothing.
 */
package app.boost.cpu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.ex.cpu.ScanningCpuView;

/**
 * The CPU scan: the scan line passes over the chip from the bottom to the top, then the listener
 * hears that the scan is over.
 */
public class ScanController {
    /**
     * Scan length in milliseconds; with the linear interpolator, percent is 0.5 at 1250 ms.
     */
    public static final long SCAN_MS = 2500L;

    private final ScanningCpuView view;
    private ScanFinishListener listener;
    private ValueAnimator animator;

    public ScanController(ScanningCpuView view) {
        this.view = view;
    }

    public void setScanFinishListener(ScanFinishListener listener) {
        this.listener = listener;
    }

    public void start() {
        animator = ValueAnimator.ofFloat(0F, 1F);
        animator.setDuration(SCAN_MS);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setPercent((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            // Animator.cancel() also calls onAnimationEnd, so this flag keeps a cancelled run from
            // reporting a finished scan.
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && listener != null) {
                    listener.onScanFinish();
                }
            }
        });
        animator.start();
    }

    public void stop() {
        // The listener is cleared before cancelling, a second guard besides the flag; before
        // start, animator is null and only the listener is cleared.
        listener = null;
        if (animator != null) {
            animator.cancel();
        }
    }
}
