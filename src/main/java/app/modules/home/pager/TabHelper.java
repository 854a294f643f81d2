/*
 * Keeps a TabView and a ViewPager in step through one FragmentAdapter. It is the tab bar's data
 * source, turns tab clicks into page jumps, and turns page scrolls and selections into highlight
 * moves while tracking the selected page's type. setAdapter wires every listener and must run
 * before getItem, which reads the adapter without a null check.
 */
package app.modules.home.pager;

import android.content.Context;
import android.content.Intent;

import androidx.viewpager.widget.ViewPager;

import com.special.base.fragment.PageType;
import com.special.home.R;
import com.special.home.tabviewpager.TabItemView;
import com.special.home.tabviewpager.TabView;

import lib.common.home.tab.TabAdapter;
import lib.common.page.model.TabItemInfo;

/**
 * Joins the tab bar and the pager: a tab click shows its page, paging moves the tab highlight,
 * and the "tab_type" extra picks the page.
 */
public class TabHelper implements TabAdapter, TabView.OnTabClickListener2, ViewPager.OnPageChangeListener {
    private final TabView tabView;
    private final ViewPager viewPager;
    private FragmentAdapter adapter;
    /**
     * Type of the selected page; stays HOME until a page is selected.
     */
    private int tabType = PageType.HOME;

    public TabHelper(TabView tabView, ViewPager viewPager) {
        this.tabView = tabView;
        this.viewPager = viewPager;
    }

    public void setAdapter(FragmentAdapter fragmentAdapter) {
        adapter = fragmentAdapter;
        viewPager.setAdapter(fragmentAdapter);
        viewPager.addOnPageChangeListener(this);
        tabView.setOnTabClickListener(this);
        tabView.setAdapter(this);
        // The pager fires no selection event for the page already shown, so this call syncs
        // tabType and the highlight to it by hand.
        onPageSelected(viewPager.getCurrentItem());
    }

    public int getTabType() {
        return tabType;
    }

    public void handleIntent(Intent intent) {
        // A missing intent or missing extra both read as 0, meaning no page was asked for.
        int type = intent == null ? 0 : intent.getIntExtra("tab_type", 0);
        if (type != 0 && adapter != null) {
            // An unknown type falls back to page 0 through getPageIndex; false jumps straight to
            // the page without the scroll animation.
            viewPager.setCurrentItem(adapter.getPageIndex(type), false);
        }
    }

    @Override
    public int getCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        Context context = tabView.getContext();
        // Any position whose type is not NEWS gets the main tab's label and icons.
        if (adapter.getPageType(position) == PageType.NEWS) {
            return new TabItemInfo(PageType.NEWS, context.getString(R.string.home_tab_news),
                    R.drawable.home_tab_news_normal, R.drawable.home_tab_news_selected);
        }
        return new TabItemInfo(PageType.HOME, context.getString(R.string.home_tab_main),
                R.drawable.home_tab_main_normal, R.drawable.home_tab_main_selected);
    }

    @Override
    public void onTabClick(int position, TabItemView tabItemView) {
        viewPager.setCurrentItem(position, false);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // Moves the highlight as the pages drag: position 0 with offset 0.5 puts it halfway to the
        // second tab.
        tabView.setScrollProgress(position, positionOffset);
    }

    @Override
    public void onPageSelected(int position) {
        // The bounds check covers the call from setAdapter and any position past the page count.
        if (adapter != null && position < adapter.getCount()) {
            tabType = adapter.getPageType(position);
            // Snaps the highlight exactly onto the tab, clearing any leftover drag offset.
            tabView.setScrollProgress(position, 0f);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
