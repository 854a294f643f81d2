package lib.ad.sdk.ui.view;

import android.view.View;

import com.cm.plugincluster.ad.ui.IAdOperatorListener;
import com.cmcm.ad.ui.view.AdGiftBoxView;

/** The gift box's close icon: hides the box and tells the page's listener (operation 2, close). */
public class GiftBoxClickListener implements View.OnClickListener {
    private final AdGiftBoxView view;

    public GiftBoxClickListener(AdGiftBoxView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        view.setVisibility(View.GONE);
        IAdOperatorListener listener = AdGiftBoxView.getAdInfo(view);
        if (listener != null) {
            listener.onAdOperator(2, v, AdGiftBoxView.getAdData(view));
        }
    }
}
