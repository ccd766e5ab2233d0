/*
 * Robolectric tests that take the post and complaint screens through picking images. Each test
 * puts four files in Pictures/Trip and one in DCIM/Camera, then taps the grid's add cell. It
 * builds the picker from the intent the host started, checks the picker's folder list and sends
 * the picker's result back to the host. The grid is measured and laid out again before each look
 * at its cells, because a RecyclerView binds view holders only during layout. The asserts then
 * follow the grid's cell count, which cells show a delete control and, on the post screen, the
 * JSON it stores on publish.
 */
package com.king.jinduoduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.util.SpHelper;

import com.google.gson.Gson;
import com.king.jinduoduo.activity.CommPostActivity;
import com.king.jinduoduo.activity.ComplainActivity;
import com.king.jinduoduo.bean.CommPostData;
import com.landon.f_picture.PictureSelectorActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PicturePickTest {
    /**
     * The folder holding a.jpg to d.jpg; the publish test builds its expected paths from it.
     */
    private File trip;

    /**
     * Runs before each test. The picker stub scans DCIM before Pictures and then sorts folders by
     * image count, so Trip (4) comes first and Camera (1) second, the order that pick asserts.
     */
    @Before
    public void putImages() throws Exception {
        trip = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Trip");
        for (String name : new String[]{"a.jpg", "b.jpg", "c.jpg", "d.jpg"}) {
            write(new File(trip, name));
        }
        write(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/e.jpg"));
    }

    /**
     * Each file holds only three bytes. The picker stub treats a file as an image by its extension
     * alone, so the content does not matter. mkdirs creates Trip and Camera when they are first
     * needed.
     */
    private static void write(File file) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[]{1, 2, 3});
        }
    }

    /**
     * Without this grant the host asks for the permission instead of starting the picker, as the
     * complaint test shows.
     */
    private static void grant() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /**
     * Lays the list out at an exact 1080x1920. Before layout a RecyclerView has no children and
     * findViewHolderForAdapterPosition gives null, so cell and the folder checks depend on this
     * call.
     */
    private static RecyclerView laidOut(Activity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /**
     * The add cell is always the grid's last position; its R.id.fiv view takes the click.
     */
    private static void tapAdd(RecyclerView grid) {
        cell(grid, grid.getAdapter().getItemCount() - 1).findViewById(R.id.fiv).performClick();
    }

    /** Taps add in the host's grid, checks the picker's folders and taps the first one, or goes back. */
    private static void pick(Activity host, boolean cancel) {
        tapAdd(laidOut(host, R.id.recycler));
        // The host must start the picker with request code 188; receiveResult below pairs the
        // result with this same intent.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(188, started.requestCode);
        // setup runs onCreate, which scans the seeded directories and fills the folder list.
        PictureSelectorActivity picker = Robolectric.buildActivity(PictureSelectorActivity.class, started.intent)
                .setup().get();
        RecyclerView folders = laidOut(picker, com.landon.f_picture.R.id.picture_folder_list);
        assertEquals(2, folders.getChildCount());
        assertEquals("(4)", text(folders.getChildAt(0), com.landon.f_picture.R.id.image_num));
        assertEquals("Trip", text(folders.getChildAt(0), com.landon.f_picture.R.id.tv_folder_name));
        assertEquals("(1)", text(folders.getChildAt(1), com.landon.f_picture.R.id.image_num));
        // Going back leaves RESULT_CANCELED with no data. Tapping Trip returns its first images,
        // up to the maximum the host passed.
        if (cancel) {
            picker.onBackPressed();
        } else {
            folders.getChildAt(0).performClick();
        }
        assertTrue(picker.isFinishing());
        // Hands the picker's result code and intent to the host's onActivityResult, matched
        // through the intent started above.
        shadowOf(host).receiveResult(started.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static View cell(RecyclerView grid, int position) {
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Cells before delVisible must show R.id.ll_del and the rest must hide it as INVISIBLE. For
     * example, 3 cells with delVisible 2 means two images and the add cell. The grid is laid out
     * again first so that new or rebound cells exist.
     */
    private static void assertGrid(RecyclerView grid, int cells, int delVisible) {
        laidOut((Activity) grid.getContext(), R.id.recycler);
        assertEquals(cells, grid.getAdapter().getItemCount());
        for (int i = 0; i < cells; i++) {
            int expected = i < delVisible ? View.VISIBLE : View.INVISIBLE;
            assertEquals(expected, cell(grid, i).findViewById(R.id.ll_del).getVisibility());
        }
    }

    /** Pick a folder, 3 thumbnails fill the grid, a delete brings the add cell back, publish. */
    @Test
    public void pickDeleteAndPublish() {
        grant();
        CommPostActivity post = Robolectric.buildActivity(CommPostActivity.class).setup().get();
        RecyclerView grid = laidOut(post, R.id.recycler);
        // A new post shows only the add cell, which has no delete control.
        assertGrid(grid, 1, 0);

        pick(post, false);
        // Three of Trip's four images fill all three cells, each with a delete control, and no add
        // cell is left.
        assertGrid(grid, 3, 3);

        // Registered after the pick, so it starts from 3. After b.jpg at position 1 is deleted,
        // the adapter's notifications must still add up to 3 cells, the removed image being
        // replaced by the returned add cell.
        Notified told = new Notified(grid.getAdapter());
        cell(grid, 1).findViewById(R.id.ll_del).performClick();
        assertEquals(3, told.count);
        assertGrid(grid, 3, 2);

        ((EditText) post.findViewById(R.id.comm_post_et)).setText("my trip");
        ArrayList<View> publish = new ArrayList<>();
        // Finds the publish button by its label text.
        post.getWindow().getDecorView().findViewsWithText(publish, "发表", View.FIND_VIEWS_WITH_TEXT);
        publish.get(0).performClick();
        assertTrue(post.isFinishing());
        // The post is stored as JSON under key "1". The typed "my trip" comes back as "mytrip", so
        // the spaces are dropped. The images keep the picker's name order a, b, c, minus b.jpg,
        // which was deleted at position 1.
        CommPostData stored = new Gson().fromJson(SpHelper.getString(post, "1"), CommPostData.class);
        assertEquals("mytrip", stored.getCommItemData().get(0).getContent());
        assertEquals(Arrays.asList(new File(trip, "a.jpg").getAbsolutePath(), new File(trip, "c.jpg").getAbsolutePath()),
                stored.getCommItemData().get(0).getImageListPost());
    }

    /** No permission starts no picker; a cancelled picker leaves the grid as it was. */
    @Test
    public void complainAsksPermissionAndKeepsGridOnCancel() {
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        RecyclerView grid = laidOut(complain, R.id.recycler);
        tapAdd(grid);
        // Robolectric records a permission request as a started activity with this action. The
        // next call giving null shows that no picker was started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(complain).getNextStartedActivity().getAction());
        assertNull(shadowOf(complain).getNextStartedActivity());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE,
                shadowOf(complain).getLastRequestedPermission().requestedPermissions[0]);

        grant();
        pick(complain, false);
        assertGrid(grid, 3, 3);
        // Deletes a.jpg at position 0, which leaves b.jpg, c.jpg and the add cell.
        cell(grid, 0).findViewById(R.id.ll_del).performClick();
        assertGrid(grid, 3, 2);

        // The picker still lists Trip as (4). Going back returns RESULT_CANCELED, and the grid
        // keeps its two images and the add cell.
        pick(complain, true);
        assertGrid(grid, 3, 2);
    }
}
