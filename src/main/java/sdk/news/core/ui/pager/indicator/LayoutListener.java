package sdk.news.core.ui.pager.indicator;

import android.view.ViewTreeObserver;

import com.cm.content.onews.ui.indicator.PagerSlidingTabStrip;

/**
 * Once the tabs are laid out, scrolls the strip to the pager's current page.
 */
public class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    private final PagerSlidingTabStrip strip;

    public LayoutListener(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void onGlobalLayout() {
        strip.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        strip.currentPosition = strip.viewPager.getCurrentItem();
        strip.scrollToTab(strip.currentPosition, 0);
    }
}
