package lib.common.module.antivirus.widget;

import com.special.wifi.antivirus.ui.GradientArcProgressView;

/**
 * Starts the arc turning shortly after the view is made.
 */
public class ArcProgressStartTask implements Runnable {
    public final GradientArcProgressView view;

    public ArcProgressStartTask(GradientArcProgressView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.markFinished();
    }
}
