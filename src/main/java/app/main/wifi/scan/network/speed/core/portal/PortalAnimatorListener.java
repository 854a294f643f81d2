package app.main.wifi.scan.network.speed.core.portal;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.special.wifi.lib.antivirus.scan.network.ui.WifiSpeedTestPortalActivity;

/**
 * Pulses the rings: a second after a run ends, the set runs again while the page may animate and
 * is shown. A cancelled run (a click, a refresh, leaving) is not restarted.
 */
public class PortalAnimatorListener extends AnimatorListenerAdapter implements Runnable {
    public static final long PAUSE_MS = 1000L;
    public final WifiSpeedTestPortalActivity activity;
    public boolean cancelled;

    public PortalAnimatorListener(WifiSpeedTestPortalActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        cancelled = false;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        cancelled = true;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (!cancelled && activity.handler != null) {
            activity.handler.removeCallbacks(this);
            activity.handler.postDelayed(this, PAUSE_MS);
        }
    }

    @Override
    public void run() {
        if (WifiSpeedTestPortalActivity.accessCanAnimate(activity) && WifiSpeedTestPortalActivity.accessIsResumed(activity)) {
            WifiSpeedTestPortalActivity.accessStartAnimatorSet(activity);
        }
    }
}
