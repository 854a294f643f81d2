package lib.adsdk.core.ui.view.listener;

import android.view.View;

import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cmcm.ad.ui.view.base.BaseCmAdView;

/** "Ignore" in the menu: the menu closes, the ad view goes and its listener hears operation 1. */
public class IgnoreClickListener implements View.OnClickListener {
    private final BaseCmAdView view;

    public IgnoreClickListener(BaseCmAdView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        if (BaseCmAdView.getMenuPopup(view) != null) {
            BaseCmAdView.getMenuPopup(view).dismiss();
        }
        view.setVisibility(View.GONE);
        IAdOperatorListener listener = view.getAdOperatorListener();
        if (listener != null) {
            listener.onAdOperator(1, view, view.ad);
        }
    }
}
