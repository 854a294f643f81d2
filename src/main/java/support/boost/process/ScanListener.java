package support.boost.process;

import android.view.animation.Animation;

import com.ex.boost.ProcessManagerActivity;
import com.ex.boost.RocketView;

/**
 * The clean's figures are shown: the rocket flies off, and once it is gone the screen shows its
 * result card.
 */
public class ScanListener implements Animation.AnimationListener {
    private final ProcessManagerActivity activity;

    public ScanListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    public void onCleanFinished() {
        RocketView rocket = ProcessManagerActivity.getRocketView(activity);
        rocket.setAnimationListener(this);
        rocket.startExit();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        if (!activity.isFinishing()) {
            ProcessManagerActivity.enterIdleState(activity);
        }
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
