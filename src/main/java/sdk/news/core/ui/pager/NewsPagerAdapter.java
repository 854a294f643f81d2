/*
 * Serves a fixed list of prebuilt views to a ViewPager, with titles read from a parallel list at
 * the same index. No views are created here. instantiateItem attaches a kept view and destroyItem
 * detaches it, so the same view object comes back on the next instantiate. The title list must
 * have at least as many entries as there are pages.
 */
package sdk.news.core.ui.pager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

import sdk.news.core.ui.page.PageState;

/**
 * The news pager's pages: one view for each category, under its title. Each page view is made
 * once and kept.
 */
public class NewsPagerAdapter extends PagerAdapter {
    private final List<String> titles;
    private final List<? extends View> pages;

    /** Each page view must be a PageState. */
    public NewsPagerAdapter(List<String> titles, List<? extends View> pages) {
        this.titles = titles;
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        // A view that still has a parent is not added again, since adding a view that has a parent
        // throws.
        if (page.getParent() == null) {
            container.addView(page);
        }
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    public PageState getPageState(int position) {
        // The cast throws ClassCastException when the page at that position is not a PageState.
        return (PageState) pages.get(position);
    }

    public PageState getPageInfo(int position) {
        // Returns the same object as getPageState.
        return getPageState(position);
    }
}
