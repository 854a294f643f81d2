package app.feature.privacy.reward;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The privacy check's rewarded video. The ad layer serves no reward video, so a load finds none:
 * its loading layout goes away and the check goes on without it.
 */
public class RewardAdLoader {
    private RelativeLayout loadingLayout;

    public RewardAdLoader(RelativeLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void load(Activity activity) {
        Log.i("RewardAdLoader", "no reward video for " + activity.getClass().getSimpleName());
        if (loadingLayout != null) {
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void destroy() {
        loadingLayout = null;
    }
}
