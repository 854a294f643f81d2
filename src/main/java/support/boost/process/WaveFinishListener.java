/*
 * When the result card's wave finishes, posts itself on the main looper and opens the result page
 * one second later, unless the activity is finishing or destroyed by then.
 */
package support.boost.process;

import android.os.Handler;
import android.os.Looper;

import com.ex.boost.ProcessManagerActivity;
import com.special.widgets.view.result.NewRpResultView;

/**
 * The result card's wave has gone out: a second later the result page opens.
 */
public class WaveFinishListener implements NewRpResultView.OnWaveFinishListener, Runnable {
    private final ProcessManagerActivity activity;

    public WaveFinishListener(ProcessManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // The handler is local, so the post cannot be removed later; run checks the activity's
        // state itself.
        new Handler(Looper.getMainLooper()).postDelayed(this, 1000L);
    }

    @Override
    public void run() {
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            ProcessManagerActivity.startResultPage(activity);
        }
    }
}
