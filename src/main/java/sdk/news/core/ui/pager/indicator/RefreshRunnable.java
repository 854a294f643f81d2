package sdk.news.core.ui.pager.indicator;

import com.cm.content.onews.ui.indicator.PagerSlidingTabStrip;

/**
 * Redraws the tab strip in the current theme's colours.
 */
public class RefreshRunnable implements Runnable {
    private final PagerSlidingTabStrip strip;

    public RefreshRunnable(PagerSlidingTabStrip strip) {
        this.strip = strip;
    }

    @Override
    public void run() {
        strip.applyThemeColors();
    }
}
