package app.core.power.view;

import com.special.power.view.BatteryProgressBar;

/**
 * Sets the bar's width from its progress once it is laid out.
 */
public class ProgressRunnable implements Runnable {
    private final BatteryProgressBar bar;

    public ProgressRunnable(BatteryProgressBar bar) {
        this.bar = bar;
    }

    @Override
    public void run() {
        BatteryProgressBar.applyProgressWidth(bar);
    }
}
