/*
 * Exercises the project's library pieces under Robolectric: the StateCell adapter with its content
 * cells and single trailing state row, the FactoryPools pools with their StateVerifier release
 * checks, the GsonUtils and LogUtils helpers, and the api singletons. The nested TextCell, Item
 * and Point types are minimal fixtures. TextCell renders a string into a bare TextView so rows can
 * be read back by text, Item carries a verifier for the pools, and Point is a plain Gson target.
 * Adapter tests attach a StateCell to a RecyclerView inside a real activity through show, then run
 * the main looper before reading laid-out children through lastRow and text. The LogUtils test
 * swaps static fields and restores them in a finally block so later tests see the defaults.
 */
package com.king.jinduoduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.support.v4.util.Pools;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.king.jinduoduo.config.GsonUtils;
import com.king.jinduoduo.config.LogUtils;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import api.AvatarDataApi;
import api.JuheApi;
import api.JuheWebApi;
import api.PushApi;
import api.TianApi;
import app.cell.Cell;
import app.cell.CellViewHolder;
import app.cell.StateCell;
import pool.FactoryPools;
import pool.StateVerifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * Every TextCell reports view type 1, so content positions return 1 from getItemViewType,
     * which stateCellRules checks at position 0 after refused state insertions.
     */
    static class TextCell extends Cell<String> {
        TextCell(String text) {
            super(text);
        }

        public int getViewType() {
            return 1;
        }

        public CellViewHolder createViewHolder(ViewGroup parent, int viewType) {
            // The holder's item view is the TextView itself, so text() finds the string on the row
            // without descending into children.
            return new CellViewHolder(new TextView(parent.getContext()));
        }

        /**
         * data is the string given to the constructor and held by the Cell superclass.
         */
        public void bindViewHolder(CellViewHolder holder, int position) {
            ((TextView) holder.getItemView()).setText(data);
        }
    }

    static class Item implements FactoryPools.Poolable {
        /**
         * One verifier lives as long as the Item; the pool test expects it to fail
         * assertNotReleased after release and to pass again once the item is acquired.
         */
        final StateVerifier verifier = StateVerifier.create();

        public StateVerifier getReleaser() {
            return verifier;
        }
    }

    /**
     * Plain fields with no accessors; the list test leaves name out of its second element, so only
     * x is checked there.
     */
    static class Point {
        String name;
        int x;
    }

    /**
     * Texts run from row0 to row(n-1); for example, cells(2) gives "row0" and "row1", which the
     * tests later read back to check order.
     */
    private static List<Cell> cells(int n) {
        List<Cell> list = new ArrayList<>();
        for (int i = 0; i < n; i++) {
            list.add(new TextCell("row" + i));
        }
        return list;
    }

    /** A RecyclerView showing the adapter as an activity's content. */
    private static RecyclerView show(StateCell adapter) {
        // setup() drives the activity to resumed so the content view is laid out, which lets state
        // rows sized to the list be compared with rv.getHeight().
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = new RecyclerView(activity);
        // Without a layout manager the RecyclerView lays out no children, and getChildCount would
        // stay 0.
        rv.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(rv);
        rv.setAdapter(adapter);
        return rv;
    }

    private static View lastRow(RecyclerView rv, int rows) {
        // Adapter notifications turn into layout only when the main looper runs, so a second of
        // looper time lets pending passes finish before children are counted; the last child is
        // returned because a state row always sits at the end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(rows, rv.getChildCount());
        return rv.getChildAt(rows - 1);
    }

    /**
     * Depth-first search that returns the first TextView text in the subtree, or null if there is
     * none; state rows wrap their label in a layout, so the search must go into children.
     */
    private static String text(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // The instanceof test runs on every pass, so a leaf that is not a ViewGroup ends the loop
        // at once and returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            String s = text(((ViewGroup) view).getChildAt(i));
            if (s != null) {
                return s;
            }
        }
        return null;
    }

    /** A StateCell list shows its content rows, then each state row with its layout and height. */
    @Test
    public void stateCellShowsContentThenStateRows() {
        StateCell adapter = new StateCell();
        RecyclerView rv = show(adapter);
        Context context = rv.getContext();
        adapter.setCells(cells(2));
        // Two content rows plus the load-more row gives the three children lastRow expects.
        adapter.showLoadMore();
        View row = lastRow(rv, 3);
        assertEquals("row1", text(rv.getChildAt(1)));
        assertEquals(R.id.rv_cell_state_root_layout, row.getId());
        assertEquals("正在加载...", text(row));
        // Load-more and no-more rows have fixed heights (80 and 44 here), while the error and
        // empty rows below take the list's full height.
        assertEquals(80, row.getHeight());

        adapter.showNoMore();
        row = lastRow(rv, 3);
        assertEquals("没有更多了", text(row));
        assertEquals(44, row.getHeight());

        // The argument is where the error row goes: with two cells, position 2 keeps both of them
        // and puts the error row last.
        adapter.showErrorState(2);
        row = lastRow(rv, 3);
        assertEquals("加载失败", text(row));
        assertEquals(rv.getHeight(), row.getHeight());

        // The empty state drops all content, leaving a single row.
        adapter.showEmptyState();
        row = lastRow(rv, 1);
        assertEquals("暂无数据", text(row));
        assertEquals(rv.getHeight(), row.getHeight());

        // On a fresh adapter each setter swaps the state row's content and height, and the given
        // view becomes a direct child of the row's root.
        StateCell custom = new StateCell();
        rv.setAdapter(custom);
        TextView empty = new TextView(context);
        custom.setEmptyView(empty, 120);
        row = lastRow(rv, 1);
        assertSame(row, empty.getParent());
        assertEquals(120, row.getHeight());
        TextView otherEmpty = new TextView(context);
        // A second setEmptyView replaces the view and height instead of adding another row.
        custom.setEmptyView(otherEmpty, 50);
        row = lastRow(rv, 1);
        assertSame(row, otherEmpty.getParent());
        assertEquals(50, row.getHeight());
        TextView error = new TextView(context);
        // An error view set while the empty row shows takes its place, so only one state row
        // exists at a time.
        custom.setErrorView(error, 90);
        row = lastRow(rv, 1);
        assertSame(row, error.getParent());
        assertEquals(90, row.getHeight());
        TextView more = new TextView(context);
        custom.setCells(cells(2));
        custom.setLoadMoreView(more, 60);
        row = lastRow(rv, 3);
        assertSame(row, more.getParent());
        assertEquals(60, row.getHeight());

        // The same adapter attached to a new list in a new activity still uses the custom view and
        // height, so custom state views stay with the adapter.
        row = lastRow(show(custom), 3);
        assertSame(row, more.getParent());
        assertEquals(60, row.getHeight());
    }

    /** Every change to the list is announced as the insertions and removals it makes. */
    @Test
    public void changesAreAnnouncedAsTheyHappen() {
        StateCell adapter = new StateCell();
        adapter.setCells(cells(2));
        // told.count is compared with getItemCount after every change, so each change must report
        // exactly the rows it adds or removes.
        Notified told = new Notified(adapter);
        for (Runnable change : Arrays.<Runnable>asList(() -> adapter.appendCells(cells(3)), adapter::showLoadMore,
                adapter::showNoMore, () -> adapter.showErrorStateAt(4, 0), adapter::showLoadMore)) {
            // Traced: 2 cells plus 3 appended gives 5; load-more makes 6; no-more swaps in place,
            // still 6; an error at position 4 keeps four cells plus the error row, 5; load-more
            // then replaces the error row, which is why the error flag is false at the end.
            change.run();
            assertEquals(adapter.getItemCount(), told.count);
        }
        assertFalse(adapter.isErrorShown());
    }

    /** Cells inserted at the front or in the middle show once each, in order. */
    @Test
    public void insertedCellsShowInOrder() {
        StateCell adapter = new StateCell();
        RecyclerView rv = show(adapter);
        adapter.setCells(cells(3));
        // Each insertion waits for layout on its own, and the row count shows that no row is drawn
        // twice.
        lastRow(rv, 3);
        adapter.addCell(0, new TextCell("first"));
        lastRow(rv, 4);
        // After "first" went in at 0, position 2 falls between row0 and row1.
        adapter.insertCells(2, Arrays.<Cell>asList(new TextCell("middle")));
        lastRow(rv, 5);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < rv.getChildCount(); i++) {
            shown.add(text(rv.getChildAt(i)));
        }
        assertEquals(Arrays.asList("first", "row0", "middle", "row1", "row2"), shown);
    }

    /** One state row at a time, flags follow it, recycle clears; bad positions and ranges change nothing. */
    @Test
    public void stateCellRules() {
        StateCell adapter = new StateCell();
        adapter.setCells(cells(3));
        adapter.showLoadMore();
        // A second showLoadMore changes nothing: 3 cells and one state row.
        adapter.showLoadMore();
        assertEquals(4, adapter.getItemCount());
        assertTrue(adapter.isLoadMoreShown());
        // No-more replaces load-more in place, and the two flags follow it.
        adapter.showNoMore();
        assertEquals(4, adapter.getItemCount());
        assertEquals(StateCell.TYPE_NO_MORE, adapter.getItemViewType(3));
        assertTrue(adapter.isNoMoreShown());
        assertFalse(adapter.isLoadMoreShown());
        adapter.hideNoMore();
        assertEquals(3, adapter.getItemCount());
        assertFalse(adapter.isNoMoreShown());

        // Cells from the position on are dropped: 3 cells become 1, plus the error row, so 2.
        adapter.showErrorStateAt(1, 0);
        assertEquals(2, adapter.getItemCount());
        assertEquals(StateCell.TYPE_ERROR, adapter.getItemViewType(1));
        assertTrue(adapter.isErrorShown());
        // The empty row takes the error row's place at the same position.
        adapter.showEmptyStateAt(1, 0);
        assertEquals(2, adapter.getItemCount());
        assertEquals(StateCell.TYPE_EMPTY, adapter.getItemViewType(1));
        assertTrue(adapter.isEmptyShown());
        adapter.hideEmptyState();
        assertEquals(1, adapter.getItemCount());
        assertFalse(adapter.isEmptyShown());

        // With one cell, valid positions are 0 and 1, so -1 and 2 are refused and the list stays
        // one content row.
        adapter.showErrorStateAt(-1, 0);
        adapter.showErrorStateAt(2, 0);
        adapter.showEmptyStateAt(-1, 0);
        adapter.showEmptyStateAt(2, 0);
        assertEquals(1, adapter.getItemCount());
        assertEquals(1, adapter.getItemViewType(0));
        assertFalse(adapter.isEmptyShown());

        // recycle clears the cells and every state flag.
        adapter.recycle();
        assertEquals(0, adapter.getItemCount());
        assertFalse(adapter.isErrorShown() || adapter.isEmptyShown()
                || adapter.isLoadMoreShown() || adapter.isNoMoreShown());

        adapter.setCells(cells(6));
        // The second argument is read as a count: from 3, five cells run past the end of six and
        // are refused, while three cells remove positions 3 to 5.
        adapter.removeCells(3, 5);
        assertEquals(6, adapter.getItemCount());
        adapter.removeCells(3, 3);
        assertEquals(3, adapter.getItemCount());
    }

    /** Pools create through the factory when empty, give released instances back and mark them. */
    @Test
    public void poolsReuseResetAndVerify() {
        // A one-element array lets the factory lambda bump a counter that the test reads.
        int[] created = {0};
        FactoryPools.Factory<Item> factory = () -> {
            created[0]++;
            return new Item();
        };
        // The simple and the synchronized pool go through the same checks, with the counter reset
        // for each.
        for (Pools.Pool<Item> pool : Arrays.asList(FactoryPools.createSimplePool(2, factory),
                FactoryPools.createSynchronizedPool(2, factory))) {
            created[0] = 0;
            Item item = pool.acquire();
            assertEquals(1, created[0]);
            item.getReleaser().assertNotReleased();
            // release returns true while the pool has room, and the verifier then reports the item
            // as released.
            assertTrue(pool.release(item));
            try {
                item.getReleaser().assertNotReleased();
                fail("released item passed the check");
            } catch (IllegalStateException expected) {
            }
            // An acquire from a non-empty pool returns the released instance and does not call the
            // factory.
            assertSame(item, pool.acquire());
            assertEquals(1, created[0]);
            item.getReleaser().assertNotReleased();
            // The pool is empty again, so this acquire goes to the factory and the count reaches
            // 2.
            assertNotSame(item, pool.acquire());
            assertEquals(2, created[0]);
        }

        Pools.Pool<List<String>> lists = FactoryPools.createListPool(1);
        List<String> list = lists.acquire();
        list.add("a");
        // Releasing a list empties it before it is pooled, and the next acquire returns that same
        // instance.
        lists.release(list);
        assertTrue(list.isEmpty());
        assertSame(list, lists.acquire());
        assertNotNull(FactoryPools.<String>createDefaultListPool().acquire());
    }

    /** GsonUtils round-trips an object, reads an array as a list and refuses a non-array. */
    @Test
    public void gsonUtilsRoundTripAndLists() throws Exception {
        Point p = new Point();
        p.name = "a";
        p.x = 3;
        Point back = GsonUtils.fromJson(GsonUtils.toJson(p), Point.class);
        assertEquals("a", back.name);
        assertEquals(3, back.x);

        // The second element has no name, so only its x of 2 is checked.
        List<Point> list = GsonUtils.fromJsonList("[{\"name\":\"b\",\"x\":1},{\"x\":2}]", Point.class);
        assertEquals(2, list.size());
        assertEquals("b", list.get(0).name);
        assertEquals(2, list.get(1).x);
        try {
            // A JSON object is refused with IllegalStateException rather than read as a
            // one-element list.
            GsonUtils.fromJsonList("{\"x\":1}", Point.class);
            fail("an object read as a list");
        } catch (IllegalStateException expected) {
        }
    }

    /** LogUtils sends the level, built tag and message to the printer, and its switches silence it. */
    @Test
    public void logUtilsPrinterLevelsAndSwitch() {
        List<String> calls = new ArrayList<>();
        // A dynamic proxy records each printer call as method name, tag and message, so no
        // concrete printer is needed.
        LogUtils.printer = (LogUtils.LogPrinter) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {LogUtils.LogPrinter.class}, (proxy, method, args) -> {
                    calls.add(method.getName() + " " + args[0] + " " + args[1]);
                    return null;
                });
        try {
            // With prefix "T" the tag becomes "T:" followed by caller and line; with an empty
            // prefix the colon is dropped.
            LogUtils.tagPrefix = "T";
            LogUtils.info("hi");
            LogUtils.tagPrefix = "";
            LogUtils.error("bad");
            // Turning debug off drops only debug; the warn call below still reaches the printer.
            LogUtils.debugEnabled = false;
            LogUtils.debug("hidden");
            LogUtils.warn("w");
            // The master switch silences every level, error and wtf included, which leaves three
            // recorded calls.
            LogUtils.setEnabled(false);
            LogUtils.error("off");
            LogUtils.wtf("off");
            assertEquals(3, calls.size());
            // The tag is the caller's class and method followed by the line in "(L:n)"; the
            // pattern also accepts a negative line number.
            assertTrue(calls.get(0), calls.get(0).matches("info T:[\\w$]+\\.[\\w$<>]+\\(L:-?\\d+\\) hi"));
            assertTrue(calls.get(1), calls.get(1).matches("error [\\w$]+\\.[\\w$<>]+\\(L:-?\\d+\\) bad"));
            assertTrue(calls.get(2), calls.get(2).startsWith("warn ") && calls.get(2).endsWith(" w"));
            assertFalse(LogUtils.isEnabled());
        } finally {
            // The static switches and printer are shared by all tests, so they are restored even
            // when an assertion fails.
            LogUtils.setEnabled(true);
            LogUtils.printer = null;
            LogUtils.tagPrefix = "";
        }
    }

    /** Each api singleton keeps one ApiService, distinct from the others. */
    @Test
    public void apiSingletons() {
        // An IdentityHashMap counts by reference, so five entries means five distinct objects
        // whatever equals does.
        Map<Object, Boolean> seen = new IdentityHashMap<>();
        Object[] first = {AvatarDataApi.getInstance(), JuheApi.getInstance(), JuheWebApi.getInstance(),
                PushApi.getInstance(), TianApi.getInstance()};
        Object[] again = {AvatarDataApi.getInstance(), JuheApi.getInstance(), JuheWebApi.getInstance(),
                PushApi.getInstance(), TianApi.getInstance()};
        for (int i = 0; i < first.length; i++) {
            assertNotNull(first[i]);
            assertSame(first[i], again[i]);
            seen.put(first[i], true);
        }
        assertEquals(5, seen.size());
    }
}
