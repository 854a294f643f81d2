package sdk.news.core.ui.pager.indicator;

import android.view.View;

import com.cm.content.onews.ui.indicator.PagerSlidingTabStrip;

/**
 * A tap on a tab: shows its page, and marks the switch as made by a tab.
 */
public class TabClickListener implements View.OnClickListener {
    private final PagerSlidingTabStrip strip;
    private final int position;

    public TabClickListener(PagerSlidingTabStrip strip, int position) {
        this.strip = strip;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        strip.shouldShowTabAnim = true;
        strip.viewPager.setCurrentItem(position, strip.showViewPagerChangedAnim);
    }
}
