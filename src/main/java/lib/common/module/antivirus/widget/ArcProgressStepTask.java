package lib.common.module.antivirus.widget;

import com.special.wifi.antivirus.ui.GradientArcProgressView;

/**
 * Turns the arc's gradient on by a few degrees after each frame.
 */
public class ArcProgressStepTask implements Runnable {
    public static final int STEP_DEGREES = 6;
    public final GradientArcProgressView view;

    public ArcProgressStepTask(GradientArcProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        GradientArcProgressView.setProgress(view, (GradientArcProgressView.getProgress(view) + STEP_DEGREES) % 360);
        view.invalidate();
    }
}
