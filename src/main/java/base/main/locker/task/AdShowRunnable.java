/*
 * Builds the ad's view through AdManager and swaps it into the lock page's ad container, so the
 * slot ends up holding only this ad.
 */
package base.main.locker.task;

import android.widget.FrameLayout;

import com.ads.sdk.AdManager;
import com.ads.sdk.data.AdData;
import com.ads.sdk.ui.detail.view.DetailPageView;
import com.special.locker.ui.CtwzActivity;

/** Puts the ad's view from the app's ad layer into the lock page's ad slot. */
public class AdShowRunnable implements Runnable {
    private final CtwzActivity activity;
    private final AdData adData;

    public AdShowRunnable(CtwzActivity activity, AdData adData) {
        this.activity = activity;
        this.adData = adData;
    }

    @Override
    public void run() {
        FrameLayout container = CtwzActivity.getAdContainer(activity);
        DetailPageView view = AdManager.getInstance().createDetailView(activity, adData, null, null);
        // createDetailView returns null for a null ad, so the slot then keeps whatever view it
        // already had.
        if (container == null || view == null) {
            return;
        }
        // Cleared first so an earlier ad's view does not stay beside the new one.
        container.removeAllViews();
        container.addView(view.getView());
        view.show();
    }
}
