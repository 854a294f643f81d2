/*
 * On click hides the view's replay bar, then hands the view's adInfo to its behavior's show again;
 * neither step runs when its field is null.
 */
package lib.adsdk.core.ui.view.listener;

import android.view.View;

import com.cmcm.ad.ui.view.base.BaseCmAdView;

/** Plays the video again and hides the replay bar. */
public class ReplayClickListener implements View.OnClickListener {
    private final BaseCmAdView view;

    public ReplayClickListener(BaseCmAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (view.replayLayout != null) {
            view.replayLayout.setVisibility(View.GONE);
        }
        if (view.behavior != null) {
            view.behavior.show(view.adInfo);
        }
    }
}
