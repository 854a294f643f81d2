/*
 * Shows one category's feed and pages through it with NewsLoader: the constructor starts the first
 * load, and loadMore then asks for page + 1 until the server says there is no more. page, loading,
 * hasMore and failed are shared by every path that loads. A reply is applied only if it still
 * matches the request in flight. The reply's onLoaded or onFailed sets the footer text and clears
 * loading. The selection and load counters back the TrackedPageState stats that the owner reads.
 */
package com.special.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.cm.content.onews.ui.NewsWebViewDetailActivity;
import com.special.news.model.ONewsScenario;

import java.util.List;

import g.e.c.e.i.NewsLog;
import g.p.j.h.a.NewsCallback;
import g.p.s.d.NewsItem;
import sdk.news.core.ui.page.TrackedPageState;

/**
 * The feed of one news category: loads its items from the news server a page at a time, loads the
 * next page when the reader reaches the end or taps the footer, and opens an item's detail page on
 * a tap.
 */
public class NewsListView extends ListView implements TrackedPageState, AbsListView.OnScrollListener {
    public final String category;
    /**
     * The value returned by getType; NewsFragment passes the pager position.
     */
    public final byte type;
    public final ONewsScenario scenario;
    public final TextView footer;
    public final ArrayAdapter<NewsItem> adapter;
    public NewsCallback callback;
    /** The last page loaded; 0 before the first. */
    public int page;
    /**
     * True from the time a request is sent until its matching reply, so loadMore never has two
     * requests for this feed at once.
     */
    public boolean loading;
    /**
     * Copied from the server's "more" flag after each load; once false, loadMore does nothing
     * until refresh sets it back to true.
     */
    public boolean hasMore = true;
    /**
     * Set by a failed load and cleared by a successful one; while set, the feed does not load more
     * on its own when scrolled and waits for a tap on the footer.
     */
    public boolean failed;
    /**
     * Counts each change from not selected to selected, not every setSelected call.
     */
    private int enterCount;
    /**
     * Counts pages after the first that arrived, so a fresh load or a refresh does not add to it.
     */
    private int scrollCount;
    private boolean selected;

    public NewsListView(Context context, String category, byte type, ONewsScenario scenario, View header) {
        super(context);
        this.category = category;
        this.type = type;
        this.scenario = scenario;
        // The header is added with isSelectable false, so a tap on it does nothing as a list item.
        if (header != null) {
            addHeaderView(header, null, false);
        }
        // The footer always ends the list and shows the load state; tapping it calls loadMore,
        // which also retries after a failure.
        footer = (TextView) LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, this, false);
        footer.setId(R.id.news_load_more);
        footer.setOnClickListener(v -> loadMore());
        addFooterView(footer, null, false);
        // The adapter is built with no layout resource because getView inflates news_item itself
        // and fills in the title and source.
        adapter = new ArrayAdapter<NewsItem>(context, 0) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = convertView != null ? convertView
                        : LayoutInflater.from(getContext()).inflate(R.layout.news_item, parent, false);
                NewsItem item = getItem(position);
                ((TextView) view.findViewById(R.id.news_title)).setText(item.getTitle());
                ((TextView) view.findViewById(R.id.news_source)).setText(item.getSource());
                // The listener is set again on every bind, so a reused row opens the item it shows
                // now rather than the one it showed before.
                view.setOnClickListener(v -> NewsWebViewDetailActivity.start(getContext(), item, scenario, 0));
                return view;
            }
        };
        setAdapter(adapter);
        setOnScrollListener(this);
        // Runs last in the constructor, after the footer and adapter exist, because the first load
        // writes to both.
        refresh();
    }

    /** Loads the first page again; its items replace the ones shown. */
    public void refresh() {
        // Clearing loading lets the new first-page request go out even while an older request is
        // still pending; the page check in the reply decides which answer counts.
        page = 0;
        hasMore = true;
        loading = false;
        loadMore();
    }

    public void loadMore() {
        if (loading || !hasMore) {
            return;
        }
        loading = true;
        footer.setText(R.string.news_loading);
        // Captured so that the reply can be matched to this request; for example, after page 2 has
        // loaded, next is 3.
        final int next = page + 1;
        NewsLoader.load(getContext(), category, next, new NewsLoader.Listener() {
            @Override
            public void onLoaded(List<NewsItem> items, boolean more) {
                // The reply is taken only while a load is pending and the page it asked for is
                // still the next one. If a reply for page 3 arrives after refresh has set page
                // back to 0, it is dropped, because 0 + 1 is not 3.
                if (loading && page + 1 == next) {
                    page = next;
                    NewsListView.this.onLoaded(items, more);
                }
            }

            @Override
            public void onFailed(String reason) {
                if (loading && page + 1 == next) {
                    NewsListView.this.onFailed(reason);
                }
            }
        });
    }

    public void onLoaded(List<NewsItem> items, boolean more) {
        loading = false;
        failed = false;
        hasMore = more;
        // Page 1 replaces what is shown, since a refresh starts over; any later page is added
        // below the items already shown.
        if (page == 1) {
            adapter.clear();
        } else {
            scrollCount++;
        }
        adapter.addAll(items);
        // The footer shows "empty" when the feed has no items at all, "load more" while the server
        // reports more pages, and "no more" otherwise.
        footer.setText(adapter.isEmpty() ? R.string.news_empty : more ? R.string.news_load_more : R.string.news_no_more);
        if (callback != null) {
            callback.onNewsLoaded(items.size());
        }
    }

    public void onFailed(String reason) {
        loading = false;
        failed = true;
        footer.setText(R.string.news_load_failed);
        // page was not advanced on failure, so page + 1 is the page that failed; for example,
        // "page 3" after two good loads.
        NewsLog.e("news " + category + " page " + (page + 1) + ": " + reason);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // A scroll that stops at the footer loads the next page; a failed load waits for a tap on
        // the footer.
        if (scrollState == SCROLL_STATE_IDLE && page > 0 && !failed
                && getLastVisiblePosition() >= getCount() - 1) {
            loadMore();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public byte getType() {
        return type;
    }

    /** The items shown. */
    @Override
    public int getPrimaryStat() {
        return adapter.getCount();
    }

    /** The pages loaded. */
    @Override
    public int getSecondaryStat() {
        return page;
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Only a change into the selected state counts, so calling setSelected(true) twice in a
        // row adds 1, not 2.
        if (selected && !this.selected) {
            enterCount++;
        }
        this.selected = selected;
    }

    @Override
    public int getEnterCount() {
        return enterCount;
    }

    @Override
    public int getScrollCount() {
        return scrollCount;
    }

    /** Pages are only shown by the reader here, never opened by the app itself. */
    @Override
    public boolean isPending() {
        return false;
    }

    @Override
    public void clearPending() {
    }
}
