package lib.adsdk.core.ui.view.listener;

import com.cmcm.ad.ui.view.base.BaseCmAdView;

/** The view is on screen: its ad counts as shown. */
public class ImpressionListener implements Runnable {
    private final BaseCmAdView view;

    public ImpressionListener(BaseCmAdView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if (view.isShown() && view.ad != null) {
            view.ad.onAdShow(view);
        }
    }
}
