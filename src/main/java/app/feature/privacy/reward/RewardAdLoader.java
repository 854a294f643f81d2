package app.feature.privacy.reward;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.ads.sdk.AdManager;
import com.ads.sdk.data.AdData;
import com.ads.sdk.ui.detail.view.DetailPageView;
import com.alterel.hpsharelib.ad.AdsPosidConst;

/**
 * The privacy check's rewarded ad, asked from the app's ad facade at the full-screen video
 * position: while it loads, the loading layout shows; the ad then shows in that layout for
 * SHOW_MILLIS in the app's own ad view, and the layout goes away. With no ad it goes away at once.
 */
public class RewardAdLoader {
    public static final long SHOW_MILLIS = 3000;
    private static final String POSITION = AdsPosidConst.CmClean.INTERSTITIAL_COMMON_FULLSCREEN_VIDEO_POSID;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RelativeLayout loadingLayout;

    public RewardAdLoader(RelativeLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void load(final Activity activity) {
        if (loadingLayout == null) {
            return;
        }
        loadingLayout.setVisibility(View.VISIBLE);
        AdManager.getInstance().preload(POSITION, new Runnable() {
            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        show(activity, AdManager.getInstance().loadAd(POSITION, null, false));
                    }
                });
            }
        });
    }

    private void show(Activity activity, AdData ad) {
        if (loadingLayout == null || activity.isFinishing()) {
            return;
        }
        DetailPageView view = ad == null ? null : AdManager.getInstance().createDetailView(activity, ad, null, null);
        if (view == null) {
            loadingLayout.setVisibility(View.GONE);
            return;
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        loadingLayout.addView(view.getView(), params);
        view.show();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (loadingLayout != null) {
                    loadingLayout.setVisibility(View.GONE);
                }
            }
        }, SHOW_MILLIS);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        loadingLayout = null;
    }
}
