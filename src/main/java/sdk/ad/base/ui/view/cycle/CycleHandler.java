/*
 * Drives the pager's auto scroll. A scroll message advances one page, unless there are no pages or
 * a scroll is under way. While wheel is on, a scroll or stop message posts the timer task again
 * after the pager's delay, so the cycle runs on until wheel is turned off.
 */
package sdk.ad.base.ui.view.cycle;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcm.ad.ui.view.widget.CycleViewPager;

/** Moves the pager one page on at scrollWhat and posts the timer again while it wheels. */
public class CycleHandler extends Handler {
    private final CycleViewPager pager;

    public CycleHandler(CycleViewPager pager) {
        super(Looper.getMainLooper());
        this.pager = pager;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == pager.scrollWhat && !pager.pageViews.isEmpty() && !pager.scrolling) {
            // Wraps past the last page; position 4 of 5 pages gives (4 + 1) % 5 = 0.
            int next = (pager.currentPosition + 1) % pager.pageViews.size();
            pager.viewPager.setCurrentItem(next, true);
        }
        if ((msg.what == pager.scrollWhat || msg.what == pager.stopWhat) && pager.wheel) {
            // Removing the task first keeps only one timer pending.
            removeCallbacks(pager.scrollTask);
            postDelayed(pager.scrollTask, pager.delay);
        }
    }
}
