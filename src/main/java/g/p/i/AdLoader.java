package g.p.i;

import android.text.TextUtils;

import com.ads.sdk.AdManager;
import com.special.commerce.InterstitialActivity;

/**
 * Loads the interstitial's position into the ad cache for the open interstitial: true when the
 * load started; when the load ends the interstitial shows the cached ad, or closes when none came.
 */
public class AdLoader {
    public static boolean load(int from, String sessionId, final InterstitialActivity activity, int sense) {
        String posId = AdUtils.buildKey(from, sense);
        if (TextUtils.isEmpty(posId)) {
            return false;
        }
        AdManager.getInstance().preload(posId, new Runnable() {
            @Override
            public void run() {
                InterstitialActivity.accessHandler(activity).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!activity.isFinishing()) {
                            activity.showAd();
                        }
                    }
                });
            }
        });
        return true;
    }
}
