/*
 * Closes the interstitial through InterstitialActivity.accessCloseAd when message 1 arrives on the
 * given looper.
 */
package g.p.i;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.special.commerce.InterstitialActivity;

/** Message 1 is the interstitial's countdown running out: it closes. */
public class TimeoutHandler extends Handler {
    private final InterstitialActivity activity;

    public TimeoutHandler(InterstitialActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // Messages with any other what value are ignored.
        if (msg.what == 1) {
            InterstitialActivity.accessCloseAd(activity);
        }
    }
}
