/*
 * Runs MainActivity under Robolectric against the backend that Backend starts, logging in as
 * several numbers. As the assertions show, those accounts behave differently: one ordinary, one
 * guest, one whose calls are refused and one that calls through the phone. setUp and tearDown both
 * call Backend.reset, so each test starts with the app's static fields at their defaults. The
 * helpers act as a user does: they click keypad keys, send hand-made touch events and flatten list
 * rows to text, and any wait for a network answer goes through Backend.waitFor.
 */
package com.alsavo.telemarket;

import static com.alsavo.telemarket.Backend.build;
import static com.alsavo.telemarket.Backend.click;
import static com.alsavo.telemarket.Backend.popup;
import static com.alsavo.telemarket.Backend.popupWindow;
import static com.alsavo.telemarket.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alsavo.telemarket.activity.CallDetailActivity;
import com.alsavo.telemarket.activity.MainActivity;
import com.alsavo.telemarket.fragment.CallFragment;
import com.alsavo.telemarket.fragment.ContactFragment;
import com.alsavo.telemarket.fragment.MineFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Jobs 5 (main tabs), 6 (call records), 7 (dial and call) and 18 (session expiry). */
@RunWith(RobolectricTestRunner.class)
// instrumented, the fragments' System.currentTimeMillis() is Robolectric's clock: the 30 s between calls pass at once
@Config(instrumentedPackages = "com.alsavo.telemarket.fragment")
public class CallTest {
    /**
     * Assigned by open, build and recreate. The helpers below all read it, so a test must set it
     * before dialing or clicking.
     */
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        // Resetting before as well as after keeps a test from inheriting static state left by an
        // earlier test in the same JVM.
        Backend.reset();
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    private void open(String phone) throws Exception {
        // Logging in first saves the profile that MainActivity reads. The idle afterwards runs
        // what the activity posted while starting.
        Backend.login(phone);
        main = build(MainActivity.class, null);
        ShadowLooper.idleMainLooper();
    }

    /**
     * Indexed by digit value, so KEYS[c - '0'] maps '7' to keyboard_btn_seven. A non-digit such as
     * '-' gives index -3 and an ArrayIndexOutOfBoundsException.
     */
    private static final int[] KEYS = {R.id.keyboard_btn_zero, R.id.keyboard_btn_one, R.id.keyboard_btn_two,
            R.id.keyboard_btn_three, R.id.keyboard_btn_four, R.id.keyboard_btn_five, R.id.keyboard_btn_six,
            R.id.keyboard_btn_seven, R.id.keyboard_btn_eight, R.id.keyboard_btn_nine};

    private void dial(String digits) {
        for (char c : digits.toCharArray()) click(main, KEYS[c - '0']);
    }

    private String pad() {
        return text(main, R.id.keyboard_tv_number);
    }

    /** Dials, then taps call once 30 s have passed since the last tap. */
    private void call(String digits) {
        dial(digits);
        // Advancing Robolectric's clock by 31 s puts the tap strictly past the app's 30 s gap
        // between calls.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        click(main, R.id.keyboard_btn_call);
    }

    private void refused(String digits, String toast) {
        call(digits);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
        click(main, R.id.keyboard_iv_clear);
    }

    private static void drag(View v, int dy) {
        // All three events share one timestamp and jump straight from y 10 to 10 + dy, so a drag
        // of 300 is one 300 px move. The idle then runs what the release posted.
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, 10 + dy, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 10 + dy, 0));
        ShadowLooper.idleMainLooper();
    }

    /** Texts of every row the call list shows, one line a row. */
    private static String rows(ListView lv) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // getView with a null convertView builds every row, including rows the ListView has
            // not laid out on screen.
            texts(lv.getAdapter().getView(i, null, lv), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Walks depth-first and puts a space after each TextView's text, so a row becomes its
        // texts in layout order.
        if (v instanceof TextView) sb.append(((TextView) v).getText()).append(' ');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), sb);
        }
    }

    private boolean shown(Class<?> fragment) {
        // isVisible is false for a fragment that is added but hidden, which lets the asserts tell
        // the selected tab from the hidden ones.
        return main.getSupportFragmentManager().findFragmentByTag(fragment.getName()).isVisible();
    }

    @Test
    public void tabsSwitchAndDraggingThePadRelabelsTheCallTab() throws Exception {
        open("13800000001");
        RadioButton callTab = main.findViewById(R.id.main_rd_call);
        assertTrue(callTab.isChecked() && shown(CallFragment.class));
        click(main, R.id.main_rd_contact);
        assertTrue(shown(ContactFragment.class) && !shown(CallFragment.class));
        click(main, R.id.main_rd_mine);
        assertTrue(shown(MineFragment.class) && !shown(ContactFragment.class));
        click(main, R.id.main_rd_call);
        assertTrue(shown(CallFragment.class) && !shown(MineFragment.class));

        View keyboard = main.findViewById(R.id.call_ll_keyboard);
        // A 300 px downward drag hides the keypad and relabels the call tab; tapping that tab
        // again brings both back.
        drag(keyboard, 300);
        assertEquals(View.GONE, keyboard.getVisibility());
        assertEquals("通话记录", callTab.getText().toString());
        click(main, R.id.main_rd_call);
        assertEquals(View.VISIBLE, keyboard.getVisibility());
        assertEquals("拨号", callTab.getText().toString());

        main = Backend.recreate(main); // rotated: the restored tabs still hide each other
        click(main, R.id.main_rd_mine);
        assertTrue(shown(MineFragment.class) && !shown(CallFragment.class));
        // Kept so the test can show that the next MainActivity makes its own CallFragment instead
        // of reusing this one.
        Object old = main.getSupportFragmentManager().findFragmentByTag(CallFragment.class.getName());
        Backend.close(main); // a new main screen, as after logging in again, shows tabs of its own
        main = build(MainActivity.class, null);
        assertTrue(shown(CallFragment.class));
        assertNotSame(old, main.getSupportFragmentManager().findFragmentByTag(CallFragment.class.getName()));
        click(main, R.id.main_rd_contact);
        assertTrue(shown(ContactFragment.class) && !shown(CallFragment.class));
    }

    @Test
    public void callRecordsPageSearchFilterAndOpenDetail() throws Exception {
        open("13800000001");
        ListView lv = main.findViewById(R.id.call_lv);
        Backend.waitFor(() -> lv.getAdapter().getCount() == 20);
        // The expected counts come from asking the backend directly, with a page big enough for
        // all of user 10001's records. Requiring more than 20 guarantees that a second page
        // exists.
        int total = Backend.api("GET", "call/getAdvCallInfo", "currPage", "1", "pageSize", "1000", "userId", "10001")
                .getJSONObject("data").getJSONArray("records").size();
        assertTrue(total > 20);
        // Scrolling to the last loaded row and letting 1 s pass makes the list load one more page.
        // With 45 records it then shows 40; with 30 records it shows 30.
        lv.setSelection(19);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Backend.waitFor(() -> lv.getAdapter().getCount() >= Math.min(total, 40));
        assertEquals(Math.min(total, 40), lv.getAdapter().getCount());
        lv.setSelection(0);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Back at the top, a pull on the refresh layout reloads from page one, so the count
        // returns to 20.
        drag(main.findViewById(R.id.call_refreshLayout), 300);
        Backend.waitFor(() -> lv.getAdapter().getCount() == 20);

        EditText search = main.findViewById(R.id.et_call_search);
        search.setText("1330000");
        // Searches through the keyboard's search action; every row shown afterwards must contain
        // the searched digits.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        Backend.waitFor(() -> lv.getAdapter().getCount() > 0);
        for (String row : rows(lv).split("\n")) assertTrue(row, row.contains("1330000"));
        click(main, R.id.search_iv_clear);
        assertEquals("", search.getText().toString());
        Backend.waitFor(() -> lv.getAdapter().getCount() == 20);

        click(main, R.id.iv_call_time);
        click(popup(), R.id.tv_pop_call_time_switch_yesterday);
        // Yesterday's records are exactly these two numbers. The two call filters then narrow them
        // to the connected one and the unconnected one.
        Backend.waitFor(() -> lv.getAdapter().getCount() == 2);
        assertTrue(rows(lv), rows(lv).contains("13300009012") && rows(lv).contains("13900003210"));
        click(main, R.id.iv_call_filter);
        click(popup(), R.id.tv_pop_call_filter_switch_connected);
        Backend.waitFor(() -> lv.getAdapter().getCount() == 1);
        assertTrue(rows(lv), rows(lv).contains("13300009012") && rows(lv).contains("成功"));
        click(main, R.id.iv_call_filter);
        click(popup(), R.id.tv_pop_call_filter_switch_nconnected);
        // Waits on the row text instead of the count, because the count is already 1 from the
        // connected filter and would pass before the new answer arrives.
        Backend.waitFor(() -> rows(lv).contains("13900003210"));
        assertTrue(rows(lv), lv.getAdapter().getCount() == 1 && rows(lv).contains("未接通"));

        lv.performItemClick(null, 0, 0);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(CallDetailActivity.class.getName(), next.getComponent().getClassName());
        // Tapping the first row must start CallDetailActivity with that record's id as the callId
        // extra.
        assertEquals("30020", next.getStringExtra("callId"));
    }

    @Test
    public void dialPadLimitsAndCallRefusalsThenCallingSheet() throws Exception {
        open("13800000001");
        dial("158000012345");
        // Twelve digits were typed but only eleven are kept, so the final 5 is lost.
        assertEquals("15800001234", pad());
        click(main, R.id.keyboard_btn_delete);
        assertEquals("1580000123", pad());
        // A long press on delete clears the whole number, whereas a tap removes only one digit.
        main.findViewById(R.id.keyboard_btn_delete).performLongClick();
        assertEquals("", pad());
        dial("1");
        click(main, R.id.keyboard_iv_clear);
        assertEquals("", pad());

        refused("", "请输入手机号");
        // The logged-in number itself is refused as the number to call, and ten digits starting
        // with 2 are refused as a wrong number.
        refused("13800000001", "被叫号码不能是注册手机号");
        refused("2580000123", "请输入正确的手机号");
        call("15800001234");
        Backend.waitFor(() -> popupWindow() != null && popupWindow().isShowing());
        assertEquals("15800001234", text(popup(), R.id.tv_call_connect_phone));
        // The countdown may tick once before this check, so both 19 s and 20 s pass. The pad is
        // emptied once the call goes through.
        assertTrue(text(popup(), R.id.tv_call_connect_sure).matches("确定\\((19|20)s\\)"));
        assertEquals("", pad());
        dial("15800001234");
        click(main, R.id.keyboard_btn_call);
        assertEquals("请30秒之后再拨打", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        assertFalse(popupWindow().isShowing());
        // call("") adds no digits: the number typed before the refused tap is still on the pad, so
        // this only waits out the gap and taps call.
        call("");
        // the region comes with its own answer, which may follow the sheet's
        Backend.waitFor(() -> popupWindow().isShowing() && !text(popup(), R.id.tv_call_connect_address).isEmpty());
        assertEquals("四川 成都", text(popup(), R.id.tv_call_connect_address));
    }

    @Test
    public void guestGetsTrialNoticeThenCopiesWeChat() throws Exception {
        open("13712340607");
        call("15800001234");
        // This account gets a trial notice instead of a call. Its button opens a contact sheet,
        // and the copy icon there must put the shown wx text on the clipboard.
        assertTrue(popupWindow().isShowing());
        assertEquals("联系开通试用", text(popup(), R.id.tv_hint_cancel));
        click(popup(), R.id.tv_hint_cancel);
        String wx = text(popup(), R.id.pop_contact_tv_wx);
        click(popup(), R.id.pop_contact_iv_wx);
        ClipboardManager cm = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(wx, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void refusedCallShowsServerMessage() throws Exception {
        open("13800000004");
        call("15800001234");
        Backend.waitFor(() -> popupWindow() != null && popupWindow().isShowing());
        // The backend refuses this account's call, and the sheet shows the backend's message word
        // for word.
        assertEquals("套餐分钟数已用完，请充值后再拨打", text(popup(), R.id.tv_call_nconnect_result));
    }

    @Test
    public void phoneCallTypeAsksPermissionThenDialsServerNumber() throws Exception {
        open("13800000002");
        call("15800001234");
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Drains every started intent to show that none of them placed a call before the
        // permission was granted.
        for (Intent i; (i = shadowOf(main).getNextStartedActivity()) != null; ) assertNotEquals(Intent.ACTION_CALL, i.getAction());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After granting, call("") taps call again on the number still on the pad, which must
        // start ACTION_CALL to tel:15800001234.
        call("");
        Backend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent dialed = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, dialed.getAction());
        assertEquals("tel:15800001234", dialed.getDataString());
    }

    @Test
    public void refusedTokenEndsTheSession() throws Exception {
        Backend.login("13800000001");
        // Overwriting the saved token makes the backend refuse the next request. MainActivity must
        // then finish, show the expiry toast and clear both the login flag and the token to "".
        MyApplication.spUtils.putString("Authorization", "expired");
        main = build(MainActivity.class, null);
        Backend.waitFor(() -> main.isFinishing());
        assertTrue(ShadowToast.showedToast("当前账户信息已过期，请重新登录"));
        assertFalse(MyApplication.spUtils.getBoolean("isLogin"));
        assertEquals("", MyApplication.spUtils.getString("Authorization"));
    }
}
