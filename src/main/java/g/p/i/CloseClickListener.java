/*
 * Closes the interstitial through InterstitialActivity.accessCloseAd. TimeoutHandler and
 * ScanListener use the same path.
 */
package g.p.i;

import android.view.View;

import com.special.commerce.InterstitialActivity;

/** The interstitial's close button. */
public class CloseClickListener implements View.OnClickListener {
    private final InterstitialActivity activity;

    public CloseClickListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InterstitialActivity.accessCloseAd(activity);
    }
}
