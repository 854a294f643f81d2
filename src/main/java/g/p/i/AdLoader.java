package g.p.i;

import android.text.TextUtils;

import com.ads.sdk.AdManager;
import com.special.commerce.InterstitialActivity;

/**
 * Loads the interstitial's position into the ad cache for the open interstitial: true when the
 * load started; the interstitial then shows the cached ad, or closes when none came.
 */
public class AdLoader {
    static final long WAIT_MILLIS = 500;

    public static boolean load(int from, String sessionId, final InterstitialActivity activity, int sense) {
        String posId = AdUtils.buildKey(from, sense);
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        AdManager.getInstance().loadAd(posId, null);
        InterstitialActivity.accessHandler(activity).postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!activity.isFinishing()) {
                    activity.showAd();
                }
            }
        }, WAIT_MILLIS);
        return true;
    }
}
