/*
 * Drives the Mine tab's screens under Robolectric: from MainActivity's fourth tab into login,
 * notices, feedback and about, then each form's checks, timed submit and close, plus the shared
 * nav bar and edge-swipe close. tap clicks a view and runs the main looper; open then reads the
 * Intent the source activity started, checks its target class and builds the target from that same
 * Intent so its extras arrive. Timing is controlled by idling the paused main looper for exact
 * milliseconds, so delayed closes are checked one millisecond before and at their deadline.
 * loading looks only at the latest dialog, so it tells whether the most recent LoadingDialog is
 * still showing.
 */
package com.king.jinduoduo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.king.jinduoduo.activity.AboutActivity;
import com.king.jinduoduo.activity.AdviceActivity;
import com.king.jinduoduo.activity.ComplainActivity;
import com.king.jinduoduo.activity.FWebActivity;
import com.king.jinduoduo.activity.LoginActivity;
import com.king.jinduoduo.activity.NoticeActivity;
import com.king.jinduoduo.activity.SuggestActivity;
import com.king.jinduoduo.config.LoadingDialog;

import java.time.Duration;

import newsserver.NewsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MineScreensTest {

    /**
     * Depth-first: true as soon as any TextView in the subtree has exactly this text;
     * contentEquals compares characters, so the TextView's CharSequence type does not matter.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (shows(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static void tap(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // Click handlers may post work; running the looper makes sure the started Intent is
        // recorded before open reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T open(Activity from, int id, Class<T> expected) {
        tap(from, id);
        // getNextStartedActivity takes the Intent off the queue, so each open sees only the
        // activity started by its own tap.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the Intent gives the new screen its extras, such as the url read in
        // aboutLinksLoadProtocolPages.
        T screen = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static boolean loading() {
        // Only the most recently created dialog is checked, so an older loading dialog is not
        // seen.
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof LoadingDialog && dialog.isShowing();
    }

    // Each Mine entry opens its screen, titled in the nav bar.
    @Test
    public void mineEntriesOpenTheirScreens() throws Exception {
        // The server is stopped in finally, so it never outlives the test even when an assertion
        // fails.
        NewsServer server = NewsServer.start();
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(3).select();
            // The tab selection must have moved the pager to page 3 before the Mine entries are
            // tapped through main.
            assertEquals(3, ((ViewPager) main.findViewById(R.id.main_view_pager)).getCurrentItem());
            Activity a = open(main, R.id.mine_header, LoginActivity.class);
            assertTrue(shows(a.findViewById(R.id.nav), "登录"));
            a = open(main, R.id.mine_notice, NoticeActivity.class);
            assertTrue(shows(a.findViewById(R.id.nav), "消息通知"));
            // The notice list holds only the empty-state row, with the same label StateCell shows
            // by default.
            assertTrue(shows(a.findViewById(R.id.notice_rv), "暂无数据"));
            a = open(main, R.id.mine_suggest, SuggestActivity.class);
            assertTrue(shows(a.findViewById(R.id.nav), "意见反馈"));
            a = open(main, R.id.mine_about, AboutActivity.class);
            assertTrue(shows(a.findViewById(R.id.nav), "关于我们"));
        } finally {
            server.stop();
        }
    }

    // 意见反馈 opens both forms.
    @Test
    public void suggestOpensBothForms() {
        SuggestActivity suggest = Robolectric.buildActivity(SuggestActivity.class).setup().get();
        // Each open takes its own Intent, so the complaint check is not confused by the advice
        // screen started first.
        assertTrue(shows(open(suggest, R.id.suggest_advice, AdviceActivity.class).findViewById(R.id.nav), "建议"));
        assertTrue(shows(open(suggest, R.id.suggest_complain, ComplainActivity.class).findViewById(R.id.nav), "投诉"));
    }

    // Each About link loads its asset page in FWebActivity.
    @Test
    public void aboutLinksLoadProtocolPages() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        String[] urls = {"file:///android_asset/privacy_protocol.html", "file:///android_asset/user_protocol.html"};
        // URLs and ids are paired by index: the first id must load the first URL.
        int[] ids = {R.id.hide_protocol, R.id.user_protocol};
        for (int i = 0; i < 2; i++) {
            FWebActivity web = open(about, ids[i], FWebActivity.class);
            assertEquals(urls[i], web.getIntent().getStringExtra("url"));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        }
    }

    // A 12-character advice shows the dialog, then toasts and closes after 1500 ms.
    @Test
    public void adviceSubmits() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        ((EditText) advice.findViewById(R.id.et_suggest_msg)).setText("这是一条十二个字的建议内容");
        // Twelve characters pass the 10-character minimum, so the loading dialog appears at once.
        tap(advice, R.id.tv_suggest_submit);
        assertTrue(loading());
        // At 1499 ms the form is still open; one more millisecond reaches 1500, when the toast,
        // dialog dismissal and finish all happen.
        idle(1499);
        assertFalse(advice.isFinishing());
        idle(1);
        assertEquals("建议已提交成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        assertTrue(advice.isFinishing());
    }

    // Advice rules: empty and under-10 refused; a paste of 120 is cut to 100.
    @Test
    public void adviceRules() {
        AdviceActivity advice = Robolectric.buildActivity(AdviceActivity.class).setup().get();
        EditText et = advice.findViewById(R.id.et_suggest_msg);
        TextView counter = advice.findViewById(R.id.tv_suggest_word_num);
        // An empty field is refused with its own toast before the length check.
        tap(advice, R.id.tv_suggest_submit);
        assertEquals("请输入建议的内容", ShadowToast.getTextOfLatestToast());
        // The counter follows each text change, showing nine of 100; nine characters then fail the
        // minimum and no dialog opens.
        et.setText("123456789");
        assertEquals("9/100", counter.getText().toString());
        tap(advice, R.id.tv_suggest_submit);
        assertEquals("请至少输入10个字", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        // 120 copies of one character are cut by the field's limit to 100, and the counter and a
        // limit toast show the cap.
        et.setText(new String(new char[120]).replace('\0', '字'));
        assertEquals(100, et.getText().length());
        assertEquals("100/100", counter.getText().toString());
        assertEquals("字数已达上限", ShadowToast.getTextOfLatestToast());
        assertFalse(advice.isFinishing());
    }

    // Complaint form: its own empty message and 1200 ms close.
    @Test
    public void complainOwnPath() {
        ComplainActivity complain = Robolectric.buildActivity(ComplainActivity.class).setup().get();
        // The complaint form shares the advice form's view ids but has its own messages and a 1200
        // ms delay, checked at 1199 and 1200.
        tap(complain, R.id.tv_suggest_submit);
        assertEquals("请输入投诉的内容", ShadowToast.getTextOfLatestToast());
        ((EditText) complain.findViewById(R.id.et_suggest_msg)).setText("这是一条十二个字的投诉内容");
        tap(complain, R.id.tv_suggest_submit);
        assertTrue(loading());
        idle(1199);
        assertFalse(complain.isFinishing());
        idle(1);
        assertEquals("投诉已提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(complain.isFinishing());
    }

    // Login: bad phone or empty password refused; good input signs in and closes.
    @Test
    public void login() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        EditText phone = login.findViewById(R.id.login_phone);
        EditText password = login.findViewById(R.id.login_password);
        View submit = login.findViewById(R.id.login_submit);
        // The password is filled first so that only the phone check can fail in the loop.
        password.setText("secret");
        // Both the empty phone and the ten-digit phone fail the eleven-digit rule.
        for (String bad : new String[] {"", "1380013800"}) {
            phone.setText(bad);
            submit.performClick();
            assertEquals("请输入11位手机号", ShadowToast.getTextOfLatestToast());
        }
        phone.setText("13800138000");
        // A valid phone with an empty password hits the password message, and no dialog opens.
        password.setText("");
        submit.performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        password.setText("secret");
        submit.performClick();
        assertTrue(loading());
        assertFalse(login.isFinishing());
        // No tap helper here, so the 1500 ms idle is what runs the delayed toast, dismissal and
        // finish.
        idle(1500);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertFalse(loading());
        assertTrue(login.isFinishing());
    }

    // The nav bar's back closes the screen.
    @Test
    public void navBackCloses() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        ((ViewGroup) about.findViewById(R.id.nav)).getChildAt(0).performClick();
        assertTrue(about.isFinishing());
    }

    // A fast right fling closes the screen only when it starts within 100 px of the left edge.
    @Test
    public void edgeFlingCloses() {
        AboutActivity inner = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // A start at x 200 lies outside the 100 px edge zone, so the screen stays; a start at 20
        // lies inside and closes it.
        fling(inner, 200);
        assertFalse(inner.isFinishing());
        AboutActivity edge = Robolectric.buildActivity(AboutActivity.class).setup().get();
        fling(edge, 20);
        assertTrue(edge.isFinishing());
    }

    private static void fling(Activity activity, float startX) {
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < actions.length; i++) {
            // step = min(i, 2) makes the up event repeat the last move's time and place; for a
            // start at 20 the x values are 20, 170, 320, 320 over 100 ms, with y drifting from 300
            // to 310.
            int step = Math.min(i, 2);
            MotionEvent e = MotionEvent.obtain(t, t + step * 50, actions[i], startX + step * 150, 300 + step * 5, 0);
            // Events go straight to the activity's onTouchEvent, not through the view tree.
            activity.onTouchEvent(e);
            e.recycle();
        }
    }
}
