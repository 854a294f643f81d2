/*
 * Builds one feed per category id when its view is created, puts them in a pager with the category
 * names as tab titles, and links the tab strip to that pager. The refresh button, and any outside
 * caller of refresh, reload only the feed at the pager's current position. The pages list is
 * indexed by pager position, so refresh can find the feed shown only after onCreateView has filled
 * it.
 */
package com.special.news;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.cm.content.onews.ui.NewsViewPager;
import com.cm.content.onews.ui.indicator.PagerSlidingTabStrip;
import com.special.news.model.ONewsScenario;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sdk.news.core.ui.pager.NewsPagerAdapter;

/**
 * The home's news page: a tab for each news category over a pager of the categories' feeds, and a
 * button that refreshes the feed shown.
 */
public class NewsFragment extends Fragment {
    /**
     * Null until onCreateView runs, which is why refresh checks it before use.
     */
    public NewsViewPager viewPager;
    public PagerSlidingTabStrip tabStrip;
    /**
     * Entry i is the feed for the category in entry i of news_category_ids, and sits at pager
     * position i.
     */
    public final List<NewsListView> pages = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.news_fragment, container, false);
        // The two arrays are read by the same index, so entry i of names titles the feed for entry
        // i of ids; names needs at least as many entries as ids.
        String[] ids = getResources().getStringArray(R.array.news_category_ids);
        String[] names = getResources().getStringArray(R.array.news_category_names);
        // onCreateView runs again whenever the fragment's view is rebuilt, so the list starts
        // empty each time instead of keeping the feeds of the old view.
        pages.clear();
        for (int i = 0; i < ids.length; i++) {
            // Each feed gets its position as its type and the home scenario, has no header, and
            // starts loading its first page as soon as it is built.
            pages.add(new NewsListView(getContext(), ids[i], (byte) i, new ONewsScenario(ONewsScenario.HOME), null));
        }
        viewPager = root.findViewById(R.id.news_pager);
        viewPager.setAdapter(new NewsPagerAdapter(Arrays.asList(names), pages));
        tabStrip = root.findViewById(R.id.news_tabs);
        tabStrip.setViewPager(viewPager);
        root.findViewById(R.id.news_refresh).setOnClickListener(v -> refresh());
        return root;
    }

    /** Loads the feed shown again from its first page. */
    public void refresh() {
        if (viewPager != null) {
            pages.get(viewPager.getCurrentItem()).refresh();
        }
    }
}
