/*
 * Checks the news module against a local NewsServer, which is started before each test at the URL
 * held in R.string.news_server_url. The fragment and the feed views come from the INewsService
 * found through an ARouter path. openNewsPage hosts the fragment in a plain FragmentActivity and
 * waits on each page's feed through settle, which polls the feed's loading flag. The assertions
 * read the feed adapters, footers and page counters, and the detail activity's web view, error
 * view and share intent.
 */
package com.special.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.cm.content.onews.ui.NewsWebViewDetailActivity;
import com.special.common.interfaces.news.INewsService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import g.p.s.d.NewsItem;
import host.Host;
import newsserver.NewsServer;

@RunWith(RobolectricTestRunner.class)
public class NewsFeedTest {
    private final Host host = new Host(null);
    /**
     * The same base URL starts the server and builds expected item URLs, such as server +
     * "/news/page/hot-1".
     */
    private final String server = host.app.getString(R.string.news_server_url);

    @Before
    public void startServer() throws Exception {
        // aServerErrorOffersARetryThatLoads stops and restarts the server partway through the
        // test.
        NewsServer.start(server);
    }

    private INewsService service() {
        return (INewsService) ARouter.getInstance().build("/news/NewsServiceImpl").navigation();
    }

    private NewsFragment openNewsPage() throws InterruptedException {
        FragmentActivity activity = (FragmentActivity) host.start(new Intent(host.app, FragmentActivity.class));
        NewsFragment page = (NewsFragment) service().getNewsFragment();
        // commitNow attaches the fragment synchronously, so page.pages is filled before the loop
        // below reads it.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        for (NewsListView feed : page.pages) {
            settle(feed);
        }
        return page;
    }

    /** Lets time pass until the feed's load has answered. */
    private void settle(NewsListView feed) throws InterruptedException {
        // Loads answer on real threads, so each turn sleeps 10 ms of real time and advances 100 ms
        // of harness time, for up to 30 s of real time. After the deadline it returns even if
        // loading is still true, and the assertions decide.
        long end = System.currentTimeMillis() + 30000;
        while (feed.loading && System.currentTimeMillis() < end) {
            Thread.sleep(10);
            host.waitFor(100);
        }
    }

    private static String footer(NewsListView feed) {
        return feed.footer.getText().toString();
    }

    @Test
    public void theNewsPageListsEachCategoryFromTheServer() throws Exception {
        NewsFragment page = openNewsPage();
        // Four category tabs; the first page of the hot feed holds five items, and its footer
        // offers to load more.
        assertEquals(4, page.tabStrip.tabsContainer.getChildCount());
        NewsListView hot = page.pages.get(0);
        assertEquals(5, hot.adapter.getCount());
        assertEquals("全国多地迎来降温，注意添衣保暖", hot.adapter.getItem(0).getTitle());
        assertEquals("加载更多", footer(hot));
        // Clicking the second tab and letting 100 ms pass moves the pager to index 1, whose first
        // item is "tech-1".
        page.tabStrip.tabsContainer.getChildAt(1).performClick();
        host.waitFor(100);
        assertEquals(1, page.viewPager.getCurrentItem());
        assertEquals("tech-1", page.pages.get(1).adapter.getItem(0).getContentId());
    }

    @Test
    public void loadMoreAddsTheNextPageAndRefreshStartsOver() throws Exception {
        NewsListView hot = openNewsPage().pages.get(0);
        // Load more grows the feed from 5 to 7 items and sets the no-more footer; refresh goes
        // back to 5 items and to page 1.
        host.click("news_load_more");
        settle(hot);
        assertEquals(7, hot.adapter.getCount());
        assertEquals("没有更多了", footer(hot));
        host.click("news_refresh");
        settle(hot);
        assertEquals(5, hot.adapter.getCount());
        assertEquals(1, hot.page);
    }

    @Test
    public void aTapOpensTheItemsPageAndShareSendsItsLink() throws Exception {
        NewsItem first = openNewsPage().pages.get(0).adapter.getItem(0);
        host.click("news_item");
        NewsWebViewDetailActivity detail = (NewsWebViewDetailActivity) host.top();
        // The web view's last loaded URL is the item URL, and the error view stays hidden for a
        // page the server has.
        assertEquals(server + "/news/page/hot-1", first.getUrl());
        assertEquals(first.getUrl(), shadowOf(detail.webView).getLastLoadedUrl());
        assertEquals(View.GONE, detail.errView.getVisibility());
        detail.findViewById(R.id.rl_share).performClick();
        // The share tap starts a chooser; its EXTRA_INTENT is an ACTION_SEND carrying the URL as
        // text and the title as subject.
        Intent chooser = shadowOf(host.app).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(first.getUrl(), send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(first.getTitle(), send.getStringExtra(Intent.EXTRA_SUBJECT));
        host.click("rl_back");
        assertTrue(detail.isFinishing());
    }

    @Test
    public void aMissingPageShowsTheErrorAndAnItemWithoutUrlClosesTheDetail() {
        Activity feed = host.start(new Intent(host.app, FragmentActivity.class));
        // The server has no page at "/news/page/none", so the error view shows, and its back
        // button finishes the detail.
        NewsWebViewDetailActivity.start(feed, new NewsItem("x", "gone", "s", server + "/news/page/none", 1),
                new com.special.news.model.ONewsScenario(1), 0);
        host.waitFor(200);
        NewsWebViewDetailActivity detail = (NewsWebViewDetailActivity) host.top();
        assertEquals(View.VISIBLE, detail.errView.getVisibility());
        host.click("news_err_back");
        assertTrue(detail.isFinishing());
        // With an empty URL, the feed activity is on top again 200 ms later.
        NewsWebViewDetailActivity.start(feed, new NewsItem("y", "no url", "s", "", 1),
                new com.special.news.model.ONewsScenario(1), 0);
        host.waitFor(200);
        assertEquals(feed, host.top());
    }

    @Test
    public void theLockScreenFeedShowsItemsUnderItsHeader() throws Exception {
        Activity lock = host.start(new Intent(host.app, FragmentActivity.class));
        TextView header = new TextView(lock);
        NewsListView feed = (NewsListView) service().createFeedView(lock, header);
        settle(feed);
        // The header passed to createFeedView is the list's only header view.
        assertEquals(1, feed.getHeaderViewsCount());
        assertEquals(5, feed.adapter.getCount());
    }

    @Test
    public void anEmptyCategoryShowsThatItHasNoItems() throws Exception {
        Activity activity = host.start(new Intent(host.app, FragmentActivity.class));
        // The "weather" category answers with no items, so the footer shows the empty text.
        NewsListView feed = new NewsListView(activity, "weather", (byte) 0, null, null);
        settle(feed);
        assertEquals(0, feed.adapter.getCount());
        assertEquals("暂无资讯", footer(feed));
    }

    @Test
    public void aServerErrorOffersARetryThatLoads() throws Exception {
        Activity lock = host.start(new Intent(host.app, FragmentActivity.class));
        // With the server stopped before the view is created, the first load fails and the footer
        // offers a retry; tapping the footer after a restart loads 5 items.
        NewsServer.stop();
        NewsListView feed = (NewsListView) service().createNewsView(lock, null);
        settle(feed);
        assertEquals("加载失败，点击重试", footer(feed));
        assertEquals(0, feed.adapter.getCount());
        NewsServer.start(server);
        feed.footer.performClick();
        settle(feed);
        assertEquals(5, feed.adapter.getCount());
    }
}
