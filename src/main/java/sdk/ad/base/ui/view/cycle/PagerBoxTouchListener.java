package sdk.ad.base.ui.view.cycle;

import android.view.MotionEvent;
import android.view.View;

import com.cmcm.ad.ui.view.widget.CycleViewPager;

/** Touches on the box around the pager (its side margins) scroll the pager. */
public class PagerBoxTouchListener implements View.OnTouchListener {
    private final CycleViewPager pager;

    public PagerBoxTouchListener(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return pager.viewPager.dispatchTouchEvent(event);
    }
}
