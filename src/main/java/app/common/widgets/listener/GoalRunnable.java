package app.common.widgets.listener;

import com.special.widgets.view.PercentArcView;

/**
 * Starts the goal that was set before the arc was laid out.
 */
public class GoalRunnable implements Runnable {
    public final PercentArcView view;

    public GoalRunnable(PercentArcView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.goal != -1) {
            view.setGoal(view.goal);
        }
    }
}
