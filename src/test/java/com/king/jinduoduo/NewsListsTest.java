/*
 * Checks MainActivity's four pages and the news lists under Robolectric against a local NewsServer
 * that is started before each test and stopped after it. Helpers find nested fragments through
 * their child fragment managers, take the RecyclerView with id rv_view, and read cell data
 * straight from the StateCell adapter, so most checks compare bean data and counts rather than
 * drawn rows. Loads finish asynchronously, so tests poll with Wait.until and idle the paused main
 * looper so posted callbacks run. scrollToEnd triggers load-more, and refresh calls the
 * SwipeRefreshLayout listener by reflection. Counts come from getItemCount and include any
 * trailing state row, which is why a no-more row adds one to the total.
 */
package com.king.jinduoduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.cell.Cell;
import app.cell.StateCell;

import com.king.jinduoduo.activity.FWebActivity;
import com.king.jinduoduo.bean.HomeChild1Data;
import com.king.jinduoduo.bean.HomeChild2Data;
import com.king.jinduoduo.bean.HomeChild3Data;
import com.king.jinduoduo.bean.NewsChild1Data;
import com.king.jinduoduo.bean.NewsChild2Data2;
import com.king.jinduoduo.fragment.HomeFragment;
import com.king.jinduoduo.fragment.NewsFragment;
import com.king.jinduoduo.fragment.child.HomeChild1Fragment;
import com.king.jinduoduo.fragment.child.HomeChild2Fragment;
import com.king.jinduoduo.fragment.child.HomeChild3Fragment;
import com.king.jinduoduo.fragment.child.NewsChild1Fragment;
import com.king.jinduoduo.fragment.child.NewsChild2Fragment;
import com.king.jinduoduo.widget.LoadMoreChecker;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsListsTest {

    /**
     * failThenLoadMore replaces this with a restarted server, and tearDown stops whichever
     * instance is current.
     */
    private NewsServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        server = NewsServer.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void startShowsFourPagesSwitchedByTabsNotSwipes() {
        start();
        FNoScrollViewPager pager = activity.findViewById(R.id.main_view_pager);
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        assertEquals(4, pager.getAdapter().getCount());
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        assertEquals(Arrays.asList("首页", "资讯", "论坛", "我的"), titles);
        long t = SystemClock.uptimeMillis();
        // A drag from x 300 to 10 is neither intercepted nor handled by FNoScrollViewPager, so the
        // page stays at 0; only tab selection switches pages.
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0);
        MotionEvent move = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10, 100, 0);
        assertFalse(pager.onInterceptTouchEvent(down) || pager.onTouchEvent(down) || pager.onTouchEvent(move));
        assertEquals(0, pager.getCurrentItem());
        // The order 2, 3, 1, 0 visits pages out of sequence and ends back on the first.
        for (int i : new int[] {2, 3, 1, 0}) {
            tabs.getTabAt(i).select();
            idle();
            assertEquals(i, pager.getCurrentItem());
        }
    }

    @Test
    public void todayNewsShowsCaijingItemsAndTapOpensItsUrl() throws Exception {
        start();
        RecyclerView rv = rv(HomeChild1Fragment.class);
        Wait.until("今日要闻", () -> count(rv) > 0);
        List<HomeChild1Data.ResultBean.DataBean> items = data(rv);
        assertEquals(10, items.size());
        assertEquals("央行开展逆回购操作 市场流动性保持合理充裕", text(rv, 0, R.id.home_item1_title));
        assertEquals("券商板块午后拉升 成交额突破万亿元", items.get(8).getTitle());
        // Tapping row 0 starts FWebActivity with that item's url as an extra; building it from the
        // Intent shows the WebView loads the same url.
        row(rv, 0).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(FWebActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(items.get(0).getUrl(), intent.getStringExtra("url"));
        FWebActivity web = Robolectric.buildActivity(FWebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.web_view);
        assertEquals(items.get(0).getUrl(), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void todayNewsLoadsTheNextPageOnScrollThenNoMore() throws Exception {
        start();
        RecyclerView rv = rv(HomeChild1Fragment.class);
        Wait.until("今日要闻", () -> count(rv) > 0);
        scrollToEnd(rv);
        // Page two brings six more rows; sixteen distinct titles in sixteen rows show that nothing
        // from page one was appended twice.
        Wait.until("今日要闻 page 2", () -> count(rv) > 10);
        Set<String> titles = new HashSet<>();
        for (HomeChild1Data.ResultBean.DataBean item : NewsListsTest.<HomeChild1Data.ResultBean.DataBean>data(rv)) {
            titles.add(item.getTitle());
        }
        assertEquals(16, titles.size());
        assertEquals(16, count(rv));
        assertEquals("港股科技股集体反弹 南向资金持续流入", ((HomeChild1Data.ResultBean.DataBean) cell(rv, 10)).getTitle());
        scrollToEnd(rv);
        // A further scroll adds no cells and shows the no-more row, 16 + 1 = 17.
        Wait.until("no-more row", ((StateCell) rv.getAdapter())::isNoMoreShown);
        assertEquals(17, count(rv));
    }

    @Test
    public void stockNewsPairsTitlesLinksAndTimesWithoutDuplicatesAndRefreshReplaces() throws Exception {
        start();
        homeTab(1);
        RecyclerView rv = rv(HomeChild2Fragment.class);
        Wait.until("财经动态", () -> count(rv) > 0);
        checkStockNews(rv);
        assertEquals("12月16日 09:00", text(rv, 0, R.id.home_item2_date));
        ((StateCell) rv.getAdapter()).removeCellAt(0);
        refresh(rv);
        Wait.until("财经动态 reload", () -> count(rv) != 7);
        checkStockNews(rv);
    }

    private void checkStockNews(RecyclerView rv) {
        // Titles, links and times are checked at the same indexes, so a shift in any one list
        // would break the pairing.
        List<HomeChild2Data> items = data(rv);
        assertEquals(8, items.size());
        HomeChild2Data first = items.get(0);
        HomeChild2Data last = items.get(7);
        assertEquals("券商观点：年末行情有望延续结构性机会", first.getTitle());
        assertEquals("http://stock.10jqka.com.cn/20241216/c600100.shtml", first.getUrl());
        assertEquals("12月16日 09:00", first.getTime());
        assertEquals("12月16日 10:13", items.get(2).getTime());
        assertEquals("两市融资余额连续五日增加", items.get(2).getTitle());
        assertEquals("上市公司回购潮持续 多家公司公告增持", last.getTitle());
        assertEquals("http://stock.10jqka.com.cn/20241216/c600107.shtml", last.getUrl());
        assertEquals("12月14日 16:31", last.getTime());
    }

    @Test
    public void stockRowsPageOnScrollUntilNoMoreAndRefreshGoesBackToPageOne() throws Exception {
        start();
        homeTab(2);
        RecyclerView rv = rv(HomeChild3Fragment.class);
        StateCell adapter = (StateCell) rv.getAdapter();
        Wait.until("股票查询 page 1", () -> count(rv) > 0);
        // Pages hold 20 rows: 20, then 40, then 45 when the third page brings 5, then the no-more
        // row makes 46.
        assertEquals(20, count(rv));
        assertEquals("sh602650", text(rv, 0, R.id.child_3_symbol));
        scrollToEnd(rv);
        Wait.until("page 2", () -> count(rv) > 20);
        assertEquals(40, count(rv));
        assertEquals("sh602598", ((HomeChild3Data.ResultBean.DataBean) cell(rv, 20)).getSymbol());
        scrollToEnd(rv);
        Wait.until("page 3", () -> count(rv) > 40);
        assertEquals(45, count(rv));
        scrollToEnd(rv);
        Wait.until("no-more row", adapter::isNoMoreShown);
        assertEquals(46, count(rv));
        // A scroll after no-more adds nothing; row 45 is the state row, whose first child holds
        // its label.
        scrollToEnd(rv);
        assertEquals("没有更多了", ((TextView) ((ViewGroup) row(rv, 45)).getChildAt(0)).getText().toString());
        refresh(rv);
        // Refresh goes back to page one, 20 rows, and clears the no-more flag.
        Wait.until("page 1 again", () -> count(rv) == 20);
        assertFalse(adapter.isNoMoreShown());
    }

    @Test
    public void stockRowsFallBackToGoldDataWhenServerIsDown() throws Exception {
        // With the server down from the start, the stock list fills with the 8 fallback rows its
        // wait label names, and refresh brings back the same 8.
        server.stop();
        start();
        homeTab(2);
        RecyclerView rv = rv(HomeChild3Fragment.class);
        Wait.until("GoldData.json rows", () -> count(rv) > 0);
        assertEquals(8, count(rv));
        assertEquals("sh688105", text(rv, 0, R.id.child_3_symbol));
        ((StateCell) rv.getAdapter()).removeCellAt(0);
        refresh(rv);
        Wait.until("GoldData.json rows again", () -> count(rv) != 7);
        assertEquals(8, count(rv));
    }

    /** A failed load-more keeps the list, and the next one asks for the same page (股票查询, 首页). */
    @Test
    public void failedLoadMoreKeepsTheListAndAsksForThatPageAgain() throws Exception {
        start();
        homeTab(2);
        RecyclerView stocks = rv(HomeChild3Fragment.class);
        Wait.until("股票查询 page 1", () -> count(stocks) == 20);
        // After the failed attempt, the retry gets the same page two as a normal scroll, shown by
        // sh602598 at position 20.
        failThenLoadMore(stocks);
        Wait.until("股票查询 page 2", () -> count(stocks) > 20);
        assertEquals(40, count(stocks));
        assertEquals("sh602598", ((HomeChild3Data.ResultBean.DataBean) cell(stocks, 20)).getSymbol());

        mainTab(1);
        idle();
        RecyclerView news = rv(NewsChild1Fragment.class);
        Wait.until("首页 server page", () -> count(news) == 10);
        failThenLoadMore(news);
        Wait.until("首页 page 2", () -> count(news) > 10);
        assertEquals(20, count(news));
        assertEquals("光伏早盘高开后震荡 机构看好后市", ((NewsChild1Data.NewslistBean) cell(news, 10)).getTitle());
    }

    /** Scrolls to the end with the server down, checks the list is kept, then scrolls again with it up. */
    private void failThenLoadMore(RecyclerView rv) throws Exception {
        server.stop();
        Object first = cell(rv, 0);
        int rows = count(rv);
        scrollToEnd(rv);
        // The sleep gives the failed request time to end, and the idle runs its callback on the
        // main looper.
        Thread.sleep(500);
        idle();
        assertEquals(rows, count(rv));
        // The same first cell object shows the list was kept, not reloaded.
        assertEquals(first, cell(rv, 0));
        server = NewsServer.start();
        // Scrolling back up first makes the next scrollToEnd a fresh scroll to the end that can
        // trigger load-more again.
        rv.scrollBy(0, -300);
        scrollToEnd(rv);
    }

    /** Home's and News' pages show again when those views are made again, and one scroll loads one page. */
    @Test
    public void pagesShowAgainWhenHomeAndNewsViewsAreMadeAgain() throws Exception {
        start();
        homeTab(2);
        mainTab(1);
        idle();
        for (Fragment screen : Arrays.asList(fragment(HomeFragment.class), fragment(NewsFragment.class))) {
            // detach and then attach rebuild the fragment's view; commitNow runs each transaction
            // at once.
            activity.getSupportFragmentManager().beginTransaction().detach(screen).commitNow();
            activity.getSupportFragmentManager().beginTransaction().attach(screen).commitNow();
            idle();
            assertNotNull(screen.getView().findViewById(R.id.rv_view));
        }
        mainTab(0);
        homeTab(2);
        RecyclerView rv = rv(HomeChild3Fragment.class);
        Wait.until("股票查询 page 1", () -> count(rv) == 20);
        scrollToEnd(rv);
        Wait.until("page 2", () -> count(rv) > 20);
        // The sleep and idle give a second, duplicate request time to land; the count staying 40
        // shows one scroll loaded one page.
        Thread.sleep(500);
        idle();
        assertEquals(40, count(rv));
    }

    @Test
    public void newsHomeShowsBundledItemsThenServerPagesOnScroll() throws Exception {
        start();
        mainTab(1);
        RecyclerView rv = rv(NewsChild1Fragment.class);
        // Before the server answers, row 0 already holds a bundled item; the server's page then
        // replaces it with 10 rows.
        assertEquals("年度经济工作会议召开 稳增长政策持续发力", ((NewsChild1Data.NewslistBean) cell(rv, 0)).getTitle());
        Wait.until("首页 server page", () -> count(rv) == 10);
        assertEquals("沪指早盘高开后震荡 机构看好后市", text(rv, 0, R.id.home_item1_title));
        scrollToEnd(rv);
        Wait.until("首页 page 2", () -> count(rv) > 10);
        assertEquals(20, count(rv));
        assertEquals("光伏早盘高开后震荡 机构看好后市", ((NewsChild1Data.NewslistBean) cell(rv, 10)).getTitle());
    }

    @Test
    public void discoverShowsThirteenQuotesInKeyOrder() throws Exception {
        start();
        mainTab(1);
        idle();
        TabLayout tabs = fragment(NewsFragment.class).getView().findViewById(R.id.tab);
        tabs.getTabAt(1).select();
        idle();
        RecyclerView rv = rv(NewsChild2Fragment.class);
        Wait.until("发现", () -> count(rv) > 0);
        List<NewsChild2Data2> items = data(rv);
        assertEquals(13, items.size());
        assertEquals("Au99.95", text(rv, 0, R.id.child_3_symbol));
        assertEquals("Ag(T+D)", items.get(4).getVariety());
        assertEquals("Au(T+N1)", items.get(12).getVariety());
        Object first = ((StateCell) rv.getAdapter()).getCells().get(0);
        scrollToEnd(rv);
        // A scroll to the end reloads the 13 quotes instead of paging, seen as a new first cell
        // object with the count unchanged.
        Wait.until("发现 reload", () -> ((StateCell) rv.getAdapter()).getCells().get(0) != first);
        assertEquals(13, count(rv));
    }

    @Test
    public void removeDuplicatesKeepsFirstOccurrencesInPlace() {
        List<String> list = new ArrayList<>(Arrays.asList("b", "a", "b", "c", "a", "b"));
        // Later repeats are removed from the list itself, and the first of each value keeps its
        // order.
        MainActivity.removeDuplicates(list);
        assertEquals(Arrays.asList("b", "a", "c"), list);
    }

    @Test
    public void canLoadMoreOnlyForPlainContent() {
        // A null adapter cannot load more; a fresh adapter with no state row can, and any state
        // row blocks it.
        assertFalse(LoadMoreChecker.canLoadMore(null));
        assertTrue(LoadMoreChecker.canLoadMore(new StateCell()));
        StateCell noMore = new StateCell();
        noMore.showNoMore();
        StateCell empty = new StateCell();
        empty.showEmptyState();
        StateCell error = new StateCell();
        error.showErrorState();
        StateCell loading = new StateCell();
        loading.showLoadMore();
        for (StateCell adapter : new StateCell[] {noMore, empty, error, loading}) {
            assertFalse(LoadMoreChecker.canLoadMore(adapter));
        }
    }

    private void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
    }

    private void mainTab(int i) {
        ((TabLayout) activity.findViewById(R.id.main_tab_layout)).getTabAt(i).select();
    }

    private void homeTab(int i) {
        ((TabLayout) fragment(HomeFragment.class).getView().findViewById(R.id.tab_view)).getTabAt(i).select();
        idle();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        T found = find(activity.getSupportFragmentManager(), type);
        if (found == null) {
            throw new AssertionError("no " + type.getSimpleName());
        }
        return found;
    }

    /** Looks in the manager and in its fragments' own managers. */
    private static <T extends Fragment> T find(FragmentManager manager, Class<T> type) {
        for (Fragment f : manager.getFragments()) {
            // Fragments of another type are searched through their child managers, depth first,
            // and the first match wins.
            T found = type.isInstance(f) ? type.cast(f) : find(f.getChildFragmentManager(), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private RecyclerView rv(Class<? extends Fragment> type) {
        // Every list screen uses rv_view, so the fragment type is what picks the list.
        return fragment(type).getView().findViewById(R.id.rv_view);
    }

    private static void idle() {
        // 500 ms of looper time runs posted callbacks and those delayed up to that much.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int count(RecyclerView rv) {
        return rv.getAdapter().getItemCount();
    }

    private static Object cell(RecyclerView rv, int pos) {
        // Reads from getCells, so only content cells are reachable; a position at or past the cell
        // count throws.
        return ((Cell<?>) ((StateCell) rv.getAdapter()).getCells().get(pos)).data;
    }

    @SuppressWarnings("unchecked")
    private static <T> List<T> data(RecyclerView rv) {
        List<T> list = new ArrayList<>();
        // The loop runs to getItemCount, so callers use it only when no state row is shown.
        for (int i = 0; i < count(rv); i++) {
            list.add((T) cell(rv, i));
        }
        return list;
    }

    private static View row(RecyclerView rv, int pos) {
        // Idling first lets the holder for pos be laid out; findViewHolderForAdapterPosition
        // returns null for rows that are not laid out.
        idle();
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static String text(RecyclerView rv, int pos, int id) {
        return ((TextView) row(rv, pos).findViewById(id)).getText().toString();
    }

    private static void scrollToEnd(RecyclerView rv) {
        // A smooth scroll runs over many frames, so two seconds of looper time let it reach the
        // end and the load-more check fire.
        rv.smoothScrollToPosition(count(rv) - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static void refresh(RecyclerView rv) throws Exception {
        // mListener is SwipeRefreshLayout's private field; calling its onRefresh runs the screen's
        // refresh without a pull gesture, and the list's parent must be the SwipeRefreshLayout.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(rv.getParent())).onRefresh();
    }
}
