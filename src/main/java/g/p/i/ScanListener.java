package g.p.i;

import android.view.View;

import com.ads.sdk.data.AdEventListener;
import com.cm.plugincluster.ad.IAd;
import com.special.commerce.InterstitialActivity;

/** The interstitial's ad view listener: a click on the ad is reported and closes the interstitial. */
public class ScanListener implements AdEventListener {
    private final InterstitialActivity activity;

    public ScanListener(InterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdOperator(int operation, View view, IAd ad) {
        if (operation == 0) {
            AdUtils.reportAdEvent(2, InterstitialActivity.accessAdEntity(activity), InterstitialActivity.accessSenseType(activity));
            InterstitialActivity.accessCloseAd(activity);
        }
    }
}
