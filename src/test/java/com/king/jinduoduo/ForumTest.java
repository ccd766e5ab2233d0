/*
 * Robolectric tests for the Forum tab. They open MainActivity, switch to the third tab and read
 * rows from its RecyclerView, publish through CommPostActivity, and call SpHelper directly. A
 * NewsServer starts before each test and stops after it, and every activity launched through start
 * is paused, stopped and destroyed afterwards. Robolectric resets the application, including its
 * preferences, between tests. Within one test the preferences persist, so opening the forum a
 * second time shows what a restart would load.
 */
package com.king.jinduoduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.cell.StateCell;
import app.util.SpHelper;

import com.google.gson.Gson;
import com.king.jinduoduo.activity.CommPostActivity;
import com.king.jinduoduo.bean.CommItemData;
import com.king.jinduoduo.bean.CommPostData;

import comm.CommAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import newsserver.NewsServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

/**
 * Native graphics mode gives real text layout, which the line count, ellipsis and height checks
 * depend on.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ForumTest {

    /**
     * Seeded like counts of the 18 built-in posts in list order; assertLikes expects post i to
     * show ZANS[i], plus one for the liked post.
     */
    private static final int[] ZANS = {102, 319, 204, 209, 592, 597, 976, 672, 972, 671, 18, 396, 18, 671, 972, 976, 672, 712};

    private NewsServer server;
    private MainActivity main;
    /**
     * Controllers created by start, kept so stopAll can tear down each activity.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        server = NewsServer.start();
    }

    @After
    public void stopAll() {
        for (ActivityController<?> c : started) {
            // Each controller goes through pause, stop and destroy, so no activity started in the
            // test outlives it.
            c.pause().stop().destroy();
        }
        server.stop();
    }

    // The Forum tab lists the 18 built-in posts and the no-more row; a tap unfolds a long post.
    @Test
    public void forumListsBuiltInPosts() {
        RecyclerView rv = openForum();
        // 18 built-in posts plus the trailing no-more row at position 18.
        assertEquals(19, rv.getAdapter().getItemCount());
        assertEquals(StateCell.TYPE_NO_MORE, rv.getAdapter().getItemViewType(18));
        assertEquals("Shani", text(row(rv, 0), R.id.comm_name));
        assertEquals("08-14 12:21", text(row(rv, 0), R.id.comm_time));
        assertEquals("零食少女", text(row(rv, 17), R.id.comm_name));
        assertEquals("712", text(row(rv, 17), R.id.comm_zan));

        TextView content = row(rv, 2).findViewById(R.id.comm_content);
        // The folded height is recorded so it can be compared after the tap.
        int folded = content.getHeight();
        assertEquals(3, content.getLineCount());
        // Line index 2 is the third and last visible line; a positive ellipsis count there shows
        // the text was cut.
        assertTrue(content.getLayout().getEllipsisCount(2) > 0);
        content.performClick();
        // Calling row again re-measures and lays out the list, so the content view has its new
        // height before it is read.
        row(rv, 2);
        assertTrue("unfolded " + content.getHeight() + " > folded " + folded, content.getHeight() > folded);
    }

    // A like raises only that post by one, marks it liked, and survives refresh and restart.
    @Test
    public void likeIsKeptAcrossRefreshAndRestart() {
        RecyclerView rv = openForum();
        TextView zan = row(rv, 3).findViewById(R.id.comm_zan);
        // Row 3 starts at ZANS[3], which is 209.
        assertEquals("209", zan.getText().toString());
        zan.performClick();
        assertEquals("210", zan.getText().toString());
        // Comparing constant states checks that the liked icon's resource is shown, because
        // drawable instances differ.
        assertEquals(main.getResources().getDrawable(R.mipmap.ic_zan_select).getConstantState(),
                zan.getCompoundDrawables()[0].getConstantState());

        SwipeRefreshLayout srl = ((View) rv.getParent()).findViewById(R.id.comm_srl);
        // The refresh listener is read from the private mListener field and called directly,
        // instead of simulating a pull gesture.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(srl, "mListener").onRefresh();
        // The refresh has to end with the spinner turned off.
        assertFalse(srl.isRefreshing());
        assertEquals("210", text(row(rv, 3), R.id.comm_zan));
        // After the refresh, only built-in post 3 is one higher and marked liked; with no own
        // posts the row offset is 0.
        assertLikes(rv, 0, 3);
        row(rv, 3).findViewById(R.id.comm_zan).performClick();
        assertEquals("a second tap adds nothing", "210", text(row(rv, 3), R.id.comm_zan));

        // A new MainActivity reads the stored posts again, so this checks that the like was
        // persisted rather than reseeded.
        rv = openForum();
        assertEquals("restart keeps the like (no reseeding)", "210", text(row(rv, 3), R.id.comm_zan));
        assertLikes(rv, 0, 3);
        assertEquals(main.getResources().getDrawable(R.mipmap.ic_zan_select).getConstantState(),
                ((TextView) row(rv, 3).findViewById(R.id.comm_zan)).getCompoundDrawables()[0].getConstantState());
    }

    // The post button opens CommPostActivity; publishing shows the post first at once; likes on it and a built-in post stay.
    @Test
    public void publishedPostShowsFirstAndKeepsLikes() {
        RecyclerView rv = openForum();
        // The click only records the started intent; the test then launches CommPostActivity
        // itself from that intent.
        main.findViewById(R.id.comm_post).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(CommPostActivity.class.getName(), intent.getComponent().getClassName());

        CommPostActivity post = start(Robolectric.buildActivity(CommPostActivity.class, intent));
        ((EditText) post.findViewById(R.id.comm_post_et)).setText("今天 天气 不错");
        // The publish control is located by its visible text through find.
        find(post.getWindow().getDecorView(), "发表").performClick();
        assertTrue(post.isFinishing());

        // One own post, 18 built-in posts and the no-more row make 20 items.
        assertEquals(20, rv.getAdapter().getItemCount());
        // The spaces typed above are gone from the displayed content.
        assertEquals("今天天气不错", text(row(rv, 0), R.id.comm_content));
        assertEquals("vivo", text(row(rv, 0), R.id.comm_name));
        assertEquals("0", text(row(rv, 0), R.id.comm_zan));
        // The first built-in post moves to row 1, behind the new post.
        assertEquals("Shani", text(row(rv, 1), R.id.comm_name));
        assertNull("a text-only post shows no picture", ((ImageView) row(rv, 0).findViewById(R.id.comm_content_iv)).getDrawable());

        row(rv, 0).findViewById(R.id.comm_zan).performClick();
        // Row 4 is built-in post 3, now that the own post occupies row 0.
        row(rv, 4).findViewById(R.id.comm_zan).performClick();

        rv = openForum();
        assertEquals("今天天气不错", text(row(rv, 0), R.id.comm_content));
        assertEquals("1", text(row(rv, 0), R.id.comm_zan));
        // cell reads the stored item, which confirms the liked flag itself and not just the
        // displayed count.
        assertTrue(cell(rv, 0).isBoolZan());
        assertEquals("210", text(row(rv, 4), R.id.comm_zan));
        // ownCount 1 shifts the built-in posts down by one row.
        assertLikes(rv, 1, 3);
    }

    // Publish with an empty or all-space field stores nothing and stays open.
    @Test
    public void publishWithoutTextDoesNothing() {
        CommPostActivity post = start(Robolectric.buildActivity(CommPostActivity.class));
        View publish = find(post.getWindow().getDecorView(), "发表");
        // The first tap happens with the field empty, the second with only spaces.
        publish.performClick();
        ((EditText) post.findViewById(R.id.comm_post_et)).setText("   ");
        publish.performClick();
        assertFalse(post.isFinishing());
        // Own posts live under the string key "1"; null means nothing was written.
        assertNull(SpHelper.getString(post, "1"));
    }

    // SpHelper keeps int 1 and "1" apart; updateItem maps list positions to own posts first, then built-in keys.
    @Test
    public void spHelperKeysAndUpdateItemMapping() {
        Context c = RuntimeEnvironment.getApplication();
        Gson gson = new Gson();
        // The same key 1 in both forms; the two values must not overwrite each other.
        SpHelper.putString(c, 1, "int");
        SpHelper.putString(c, "1", "string");
        assertEquals("int", SpHelper.getString(c, 1));
        assertEquals("string", SpHelper.getString(c, "1"));

        // Null removes the own-posts entry, so updateItem sees zero own posts and position 5 maps
        // to int key 5.
        SpHelper.putString(c, "1", null);
        SpHelper.updateItem(c, 5, "five");
        assertEquals("five", SpHelper.getString(c, 5));

        CommPostData own = new CommPostData();
        own.setCommItemData(new ArrayList<>(Arrays.asList(item("own0"), item("own1"))));
        SpHelper.putString(c, "1", gson.toJson(own));
        // With two own posts, position 1 replaces own1, position 2 maps to int key 0 and position
        // 7 to int key 5.
        SpHelper.updateItem(c, 1, gson.toJson(item("own1 liked")));
        SpHelper.updateItem(c, 2, "zero");
        SpHelper.updateItem(c, 7, "five again");
        List<CommItemData> stored = gson.fromJson(SpHelper.getString(c, "1"), CommPostData.class).getCommItemData();
        assertEquals(2, stored.size());
        assertEquals("own0", stored.get(0).getContent());
        assertEquals("own1 liked", stored.get(1).getContent());
        // Int key 1 is untouched by all of the updates above.
        assertEquals("int", SpHelper.getString(c, 1));
        assertEquals("zero", SpHelper.getString(c, 0));
        assertEquals("five again", SpHelper.getString(c, 5));
    }

    private static CommItemData item(String content) {
        CommItemData d = new CommItemData();
        d.setContent(content);
        return d;
    }

    /**
     * setup drives the activity to resumed and visible; idling the main looper afterwards runs the
     * posted work, such as the first layout.
     */
    private <T extends android.app.Activity> T start(ActivityController<T> controller) {
        started.add(controller);
        T activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Each call starts a fresh MainActivity and replaces main; tab index 2 is the Forum page.
     */
    private RecyclerView openForum() {
        main = start(Robolectric.buildActivity(MainActivity.class));
        ((android.support.design.widget.TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        shadowOf(Looper.getMainLooper()).idle();
        return main.findViewById(R.id.comm_rv);
    }

    /** Scrolls the row into view and returns its view. */
    private static View row(RecyclerView rv, int position) {
        rv.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Scrolling only requests a layout; this explicit measure and layout at the current size
        // creates the holder, without which findViewHolderForAdapterPosition would return null.
        rv.measure(View.MeasureSpec.makeMeasureSpec(rv.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(rv.getHeight(), View.MeasureSpec.EXACTLY));
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static CommItemData cell(RecyclerView rv, int position) {
        // The cast assumes the position holds a post cell; the no-more row at the end would make
        // it fail.
        return ((CommAdapter) ((StateCell) rv.getAdapter()).getCells().get(position)).data;
    }

    /** The built-in posts hold their seeded counts, with only post `liked` one higher and liked. */
    private static void assertLikes(RecyclerView rv, int ownCount, int liked) {
        // Walks the 18 built-in posts, skipping the ownCount own posts at the top.
        for (int i = 0; i < 18; i++) {
            CommItemData d = cell(rv, ownCount + i);
            assertEquals("post " + i, ZANS[i] + (i == liked ? 1 : 0), d.getZanNum());
            assertEquals("post " + i, i == liked, d.isBoolZan());
        }
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text exactly, or null
     * if none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
