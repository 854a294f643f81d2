/*
 * Shows the home page's first-run guide at most once, using a flag kept in AppConfig. showGuide
 * checks that the main fragment, its header and its first item view exist, then places a header
 * overlay over the content root. Touching that overlay builds a second overlay for the first item.
 * Touching the second one, or finding no item at that point, ends the guide through
 * PopupState.dismissPopup. Each overlay is added full-size and registered with PopupState by
 * show().
 */
package app.modules.guide;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.special.home.HomeActivity;
import com.special.home.MainFragment;
import com.special.home.R;
import com.special.home.guide.HighLineItemView;
import com.special.home.guide.HighLineView;

import app.core.common.config.AppConfig;
import app.modules.home.popup.PopupState;
import common.lib.home.guide.HighLightCallbacks;

/**
 * The home's first-run guide: once, an overlay over the header's clean button, then one over the
 * first feature item; a touch moves on.
 */
public class GuideHelper {
    /**
     * The AppConfig key that isGuideNeeded reads and showGuide sets.
     */
    public static final String KEY_SHOWN = "home_guide_shown";

    public static boolean isGuideNeeded() {
        return !AppConfig.getInstance().getBoolean(KEY_SHOWN, false);
    }

    public static void showGuide(final HomeActivity activity) {
        // Set before the checks below, so the guide is never offered again even when they return
        // early.
        AppConfig.getInstance().putBoolean(KEY_SHOWN, true);
        // Also covers a null fragment, since instanceof is false for null.
        if (!(activity.getMainFragment() instanceof MainFragment)) {
            return;
        }
        final MainFragment page = (MainFragment) activity.getMainFragment();
        // Both views are needed up front; the item is fetched again when the header overlay is
        // touched.
        if (page.headerView == null || page.getFirstItemView() == null) {
            return;
        }
        View[] targets = {page.headerView.junkCleanButton, page.headerView.junkCleanButton};
        HighLineView header = new HighLineView(activity, targets, new HighLightCallbacks.ClickCallback() {
            @Override
            public void onClick(int step) {
                // The first item view is read at touch time, so a list rebuilt since the header
                // overlay appeared is still found.
                showItemGuide(activity, page.getFirstItemView());
            }
        });
        HighLineView.setHighlightBitmap(header, BitmapFactory.decodeResource(activity.getResources(), R.drawable.home_guide_highlight));
        HighLineView.setTipBitmap(header, BitmapFactory.decodeResource(activity.getResources(), R.drawable.home_guide_tip));
        HighLineView.setTipText(header, activity.getString(R.string.home_guide_header_tip));
        HighLineView.setButtonText(header, activity.getString(R.string.home_guide_button));
        show(activity, header);
    }

    static void showItemGuide(Activity activity, View item) {
        // With no item to point at, the guide ends at once instead of showing an overlay over
        // nothing.
        if (item == null) {
            PopupState.dismissPopup();
            return;
        }
        HighLineItemView view = new HighLineItemView(activity, new View[]{item}, new HighLightCallbacks.ClickCallback() {
            @Override
            public void onClick(int step) {
                PopupState.dismissPopup();
            }
        });
        HighLineItemView.setHighlightBitmap(view, BitmapFactory.decodeResource(activity.getResources(), R.drawable.home_guide_highlight));
        HighLineItemView.setTipBitmap(view, BitmapFactory.decodeResource(activity.getResources(), R.drawable.home_guide_tip));
        HighLineItemView.setTipText(view, activity.getString(R.string.home_guide_item_tip));
        HighLineItemView.setButtonText(view, activity.getString(R.string.home_guide_button));
        show(activity, view);
    }

    private static void show(Activity activity, View overlay) {
        // Added to the activity's content root at full size, so the overlay covers the whole page
        // and receives its touches.
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        PopupState.show(overlay, true);
    }
}
