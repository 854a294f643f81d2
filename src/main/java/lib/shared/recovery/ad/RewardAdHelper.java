package lib.shared.recovery.ad;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.core.thread.pool.TaskRunner;

import java.util.List;

import adserver.AdServer;

/**
 * The picture recovery's reward video: the loading layer shows while the ad is asked for, then
 * the ad plays and the layer goes.
 */
public class RewardAdHelper {
    private static final String POS_ID = "picture_recovery_reward";
    private RelativeLayout loadingLayout;

    public RewardAdHelper(RelativeLayout loadingLayout) {
        this.loadingLayout = loadingLayout;
    }

    public void show(Activity activity) {
        loadingLayout.setVisibility(View.VISIBLE);
        TaskRunner.run(() -> {
            List<AdServer.Ad> ads = AdServer.request(POS_ID, 1);
            TaskRunner.getHandler().post(() -> {
                if (loadingLayout == null) {
                    return;
                }
                loadingLayout.setVisibility(View.GONE);
                if (!ads.isEmpty()) {
                    Toast.makeText(activity, ads.get(0).title, Toast.LENGTH_SHORT).show();
                }
            });
        });
    }

    public void destroy() {
        loadingLayout = null;
    }
}
