package lib.adsdk.core.ui.view.listener;

import android.view.View;

import com.cmcm.ad.ui.view.base.BaseCmAdView;

/** The close mark opens the view's menu (ignore this ad). */
public class CloseClickListener implements View.OnClickListener {
    private final BaseCmAdView view;

    public CloseClickListener(BaseCmAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.showMenu(v);
    }
}
