package app.modules.home.pager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.special.base.fragment.PageType;

import java.util.ArrayList;
import java.util.List;

/**
 * The home's pages: the main page first, then the news page.
 */
public class FragmentAdapter extends FragmentPagerAdapter {
    private final List<Fragment> fragments = new ArrayList<>();

    public FragmentAdapter(FragmentManager fm) {
        super(fm);
    }

    public void addFragment(Fragment fragment) {
        if (fragment != null) {
            fragments.add(fragment);
        }
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @PageType
    public int getPageType(int position) {
        return position == 0 ? PageType.HOME : PageType.NEWS;
    }

    /** The index of the page of that type, else the first page. */
    public int getPageIndex(@PageType int pageType) {
        for (int i = 0; i < getCount(); i++) {
            if (getPageType(i) == pageType) {
                return i;
            }
        }
        return 0;
    }
}
