package com.special.news;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.special.common.interfaces.news.INewsService;
import com.special.news.model.ONewsScenario;

import app.shared.event.bus.BaseEvent;
import app.shared.event.bus.EventBus;
import g.p.j.h.a.NewsCallback;

/**
 * The news module's provider: the home's news page, and news feeds for other screens (the lock
 * screen) from the first category.
 */
@Route(path = "/news/NewsServiceImpl")
public class NewsServiceImpl implements INewsService {
    private NewsFragment fragment;
    /** The screen state of the lock screen that shows the feed: 0 paused, 1 in front, 2 closed. */
    public int tabType;
    public int theme;

    @Override
    public void init(Context context) {
    }

    private NewsListView createFeed(Activity act, View header, NewsCallback callback) {
        String category = act.getResources().getStringArray(R.array.news_category_ids)[0];
        NewsListView view = new NewsListView(act, category, (byte) 0, new ONewsScenario(ONewsScenario.LOCK_SCREEN), header);
        view.callback = callback;
        return view;
    }

    @Override
    public View createNewsView(Activity act, NewsCallback callback) {
        return createFeed(act, null, callback);
    }

    @Override
    public void attachNewsView(Activity act, View newsView) {
        if (newsView.getParent() == null) {
            ((ViewGroup) act.findViewById(android.R.id.content)).addView(newsView);
        }
    }

    /** A feed under the given header view. */
    @Override
    public View createFeedView(Activity act, View newsView) {
        return createFeed(act, newsView, null);
    }

    /** The news views take the new theme's colours. */
    @Override
    public void setNewsTheme(int theme) {
        this.theme = theme;
        EventBus.getInstance().post(new BaseEvent());
    }

    /** A new page for each screen that asks; the last one made answers refreshNews and getTabIndex. */
    @Override
    public Fragment getNewsFragment() {
        fragment = new NewsFragment();
        return fragment;
    }

    @Override
    public void refreshNews() {
        if (fragment != null) {
            fragment.refresh();
        }
    }

    @Override
    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    /** The category shown on the news page. */
    @Override
    public int getTabIndex() {
        return fragment == null || fragment.viewPager == null ? 0 : fragment.viewPager.getCurrentItem();
    }
}
