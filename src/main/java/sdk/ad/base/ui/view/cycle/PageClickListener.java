package sdk.ad.base.ui.view.cycle;

import android.view.View;

import com.cmcm.ad.ui.view.widget.CycleViewPager;

/** A click on the current page goes to the pager's item listener with that item. */
public class PageClickListener implements View.OnClickListener {
    private final CycleViewPager pager;

    public PageClickListener(CycleViewPager pager) {
        this.pager = pager;
    }

    @Override
    public void onClick(View view) {
        int index = pager.isCycle() ? pager.currentPosition - 1 : pager.currentPosition;
        if (pager.itemClickListener != null && pager.items != null && index >= 0 && index < pager.items.size()) {
            pager.itemClickListener.onItemClick(pager.items.get(index), index, view);
        }
    }
}
