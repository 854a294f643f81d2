package sdk.ad.base.ui.view.cycle;

import com.cmcm.ad.ui.view.widget.CycleViewPager;

/** The pager's timer: scrolls on unless the user scrolled within the last interval. */
public class AutoScrollRunnable implements Runnable {
    private final CycleViewPager pager;

    public AutoScrollRunnable(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void run() {
        if (pager.wheel) {
            boolean userScrolledLately = System.currentTimeMillis() - pager.lastScrollTime < pager.delay - 500;
            pager.handler.sendEmptyMessage(userScrolledLately ? pager.stopWhat : pager.scrollWhat);
        }
    }
}
