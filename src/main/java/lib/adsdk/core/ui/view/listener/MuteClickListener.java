/*
 * The sound mark's state is only the clicked view's selected flag, flipped on each click; nothing
 * else is touched.
 */
package lib.adsdk.core.ui.view.listener;

import android.view.View;

import com.cmcm.ad.ui.view.base.BaseCmAdView;

/** Toggles the video's sound mark. */
public class MuteClickListener implements View.OnClickListener {
    private final BaseCmAdView view;

    public MuteClickListener(BaseCmAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        v.setSelected(!v.isSelected());
    }
}
