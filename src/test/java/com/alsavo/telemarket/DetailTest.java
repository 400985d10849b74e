/*
 * Robolectric tests of the call detail and contact detail screens and of CallHistoryAdapter, run
 * as the user logged in during setUp unless a test logs in another. Most tests seed or read data
 * through Backend.api and open a screen with the extras a list would pass. They wait for its
 * asynchronous load, then tap its views and popups and check toasts, started intents and the
 * backend's records. Playback is observed through a ShadowMediaPlayer create listener that
 * captures the player's shadow. That listener is static, so tearDown clears it to keep it out of
 * later tests.
 */
package com.alsavo.telemarket;

import static com.alsavo.telemarket.Backend.api;
import static com.alsavo.telemarket.Backend.build;
import static com.alsavo.telemarket.Backend.click;
import static com.alsavo.telemarket.Backend.popup;
import static com.alsavo.telemarket.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONArray;
import com.alsavo.telemarket.activity.AddContactActivity;
import com.alsavo.telemarket.activity.CallDetailActivity;
import com.alsavo.telemarket.activity.ContactDetailActivity;
import com.alsavo.telemarket.activity.MainActivity;
import com.alsavo.telemarket.adapter.CallHistoryAdapter;
import com.alsavo.telemarket.bean.CallDetailBean;
import com.alsavo.telemarket.bean.CustomerBean;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/** Jobs 8 (call detail) and 10 (contact detail), as user 13800000001 (role 1, callType 2) unless said. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {

    @Before
    public void setUp() throws Exception {
        Backend.login("13800000001");
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
        ShadowMediaPlayer.setCreateListener(null);
    }

    @Test
    public void connectedCallOfAContactShowsItsDetailAndPlaysTheRecording() {
        // Call 30001 is opened as a connected call (status 1) of a named contact, which shows the
        // address, time, duration, recording and remark.
        CallDetailActivity a = callDetail("30001", "张伟", "1");
        LocalDate day = LocalDate.now().minusDays(40);
        assertEquals("上海 上海", text(a, R.id.tv_call_detail_address));
        assertEquals(day + " 10:00", text(a, R.id.tv_call_detail_date));
        assertEquals("5分20秒", text(a, R.id.tv_call_detail_result));
        // The name is the day as eight BASIC_ISO_DATE digits, then 100000 for 10:00:00, then the
        // called number.
        String name = day.format(DateTimeFormatter.BASIC_ISO_DATE) + "100000_13900001111";
        assertEquals(name, text(a, R.id.tv_call_detail_recording_name));
        assertEquals("4.88MB", text(a, R.id.tv_call_detail_recording_size));
        assertEquals("介绍年度套餐", text(a, R.id.et_call_detail_remark));
        assertEquals("张伟", text(a, R.id.tv_title));
        // A call to a known contact offers the more menu and hides the add button.
        assertEquals(View.VISIBLE, a.findViewById(R.id.iv_call_detail_more).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_call_detail_add).getVisibility());

        ShadowMediaPlayer[] player = new ShadowMediaPlayer[1];
        // The listener keeps the shadow of the player the activity creates. addMediaInfo gives the
        // expected recording source a length of 320000 ms, which is the 05:20 and 5 minutes 20
        // seconds shown.
        ShadowMediaPlayer.setCreateListener((mp, shadow) -> player[0] = shadow);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(
                "https://api-server.example:9081//call/getCallRecordOnline?callId=30001&userId=10001"),
                new ShadowMediaPlayer.MediaInfo(320000, 0));
        // Tapping the recording row shows the player bar and starts playback at once.
        click(a, R.id.rl_call_detail_record);
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_call_detail_music).getVisibility());
        assertEquals("05:20", text(a, R.id.tv_call_detail_music_len));
        assertEquals(name + "(播放中)", text(a, R.id.tv_call_detail_recording_name));
        assertTrue(player[0].isReallyPlaying());
        // The play button toggles, so this first tap pauses.
        click(a, R.id.iv_call_detail_play);
        assertEquals(name + "(已暂停)", text(a, R.id.tv_call_detail_recording_name));
        assertFalse(player[0].isReallyPlaying());
        // The private timer is read by reflection before replaying. Timer.schedule throws
        // IllegalStateException only on a cancelled Timer, so the throw shows the replay cancelled
        // the old one.
        Timer paused = ReflectionHelpers.getField(a, "timer");
        click(a, R.id.iv_call_detail_play); // played again: the timer of the first play is gone
        assertThrows(IllegalStateException.class, () -> paused.schedule(new TimerTask() {
            public void run() {
            }
        }, 0));
        // The third toggle pauses again, so the seek below is checked while paused.
        click(a, R.id.iv_call_detail_play);
        SeekBar bar = a.findViewById(R.id.tv_call_detail_seekbar);
        // The drag is simulated by calling the bar's own listener around setProgress. After
        // idling, the player sits at the 95000 ms progress.
        SeekBar.OnSeekBarChangeListener drag = shadowOf(bar).getOnSeekBarChangeListener();
        drag.onStartTrackingTouch(bar);
        bar.setProgress(95000);
        drag.onStopTrackingTouch(bar);
        ShadowLooper.idleMainLooper();
        assertEquals(95000, player[0].getCurrentPositionRaw());
        // Closing the bar releases the player to END, hides the bar and drops the status suffix
        // from the name.
        click(a, R.id.tv_call_detail_music_close);
        assertEquals(ShadowMediaPlayer.State.END, player[0].getState());
        assertEquals(View.GONE, a.findViewById(R.id.ll_call_detail_music).getVisibility());
        assertEquals(name, text(a, R.id.tv_call_detail_recording_name));
    }

    @Test
    public void unansweredCallOfAStrangerOffersAddCallsAgainAndSavesTheRemark() throws Exception {
        // An empty name with status 0 is shown as a stranger's unanswered call: no recording row,
        // no more menu, and an add button.
        CallDetailActivity a = callDetail("30010", "", "0");
        assertEquals("未接通", text(a, R.id.tv_call_detail_result));
        assertEquals(View.GONE, a.findViewById(R.id.rl_call_detail_record).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.iv_call_detail_more).getVisibility());
        click(a, R.id.tv_call_detail_add);
        Intent add = shadowOf(a).getNextStartedActivity();
        assertEquals(AddContactActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("17000001234", ((CallDetailBean) add.getSerializableExtra("callDetailBean")).getCalled());

        // The count is taken before dialing, so the later check shows the confirmed dial recorded
        // exactly one new call.
        int calls = callsTo("17000001234").size();
        click(a, R.id.iv_call_detail_call);
        assertEquals("确认拨打17000001234？", text(popup(), R.id.tv_hint_content));
        click(popup(), R.id.tv_hint_sure);
        Backend.waitFor(() -> popup().findViewById(R.id.tv_call_connect_phone) != null);
        assertEquals("17000001234", text(popup(), R.id.tv_call_connect_phone));
        JSONArray after = callsTo("17000001234");
        assertEquals(calls + 1, after.size());

        // The test takes index 0 as the newest call. The remark saved on one detail instance is
        // read back from a fresh one, proving it reached the backend.
        String callId = after.getJSONObject(0).getString("callId");
        saveRemark(callDetail(callId, "", "0"), "下周三再联系");
        CallDetailActivity again = callDetail(callId, "", "0");
        assertEquals("下周三再联系", text(again, R.id.et_call_detail_remark));
    }

    @Test
    public void callOfAContactEditsOrDeletesTheContact() throws Exception {
        String custId = newContactCalled("13500007801", "详情删除");
        String callId = callsTo("13500007801").getJSONObject(0).getString("callId");
        CallDetailActivity a = callDetail(callId, "详情删除", "1");
        // A one-element array lets the lambda keep the intent for the assertions after the wait.
        Intent[] edit = new Intent[1];
        Backend.waitFor(() -> { // the contact arrives after the call; a user may tap again
            click(a, R.id.iv_call_detail_more);
            click(popup(), R.id.ll_pop_more_edit);
            edit[0] = shadowOf(a).getNextStartedActivity();
            return ((CustomerBean) edit[0].getSerializableExtra("customerBean")) != null;
        });
        assertEquals("edit", edit[0].getStringExtra("addType"));
        assertEquals("13500007801", ((CustomerBean) edit[0].getSerializableExtra("customerBean")).getCustPhone());

        // Delete asks for confirmation first. Once the activity finishes, the backend reports the
        // customer as missing.
        click(a, R.id.iv_call_detail_more);
        click(popup(), R.id.ll_pop_more_delete);
        assertEquals("确定删除该联系人？", text(popup(), R.id.tv_hint_content));
        click(popup(), R.id.tv_hint_sure);
        Backend.waitFor(a::isFinishing);
        assertEquals("客户不存在", api("GET", "customer/getCustomerDetail", "custId", custId).getString("message"));
    }

    @Test
    public void contactDetailFromTheListShowsHistoryCallsEditsAndDeletes() throws Exception {
        String custId = newContactCalled("13500007810", "详情联系人");
        MainActivity main = build(MainActivity.class, new Intent());
        click(main, R.id.main_rd_contact);
        ListView list = main.findViewById(R.id.contact_lv);
        // Until the list loads, row returns -1, so the wait looks the contact up by its number.
        Backend.waitFor(() -> row(list, R.id.tv_item_contact_date_phone, "13500007810") >= 0);
        int i = row(list, R.id.tv_item_contact_date_phone, "13500007810");
        list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
        ContactDetailActivity a = build(ContactDetailActivity.class, shadowOf(main).getNextStartedActivity());
        ListView history = a.findViewById(R.id.contact_detail_lv);
        // The adapter count includes footer views, so they are subtracted to count history calls.
        // The detail is ready when the address shows and exactly one call is listed.
        Backend.waitFor(() -> "广东 广州".equals(text(a, R.id.tv_contact_detail_address))
                && history.getAdapter().getCount() - history.getFooterViewsCount() == 1);
        assertEquals("详情联系人", text(a, R.id.tv_title));
        assertEquals("13500007810", text(a, R.id.tv_contact_detail_num));
        View first = history.getAdapter().getView(0, null, history);
        assertEquals("未接通", text(first, R.id.tv_item_call_result));
        history.performItemClick(first, 0, 0);
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(CallDetailActivity.class.getName(), call.getComponent().getClassName());
        assertEquals(callsTo("13500007810").getJSONObject(0).getString("callId"), call.getStringExtra("callId"));
        assertEquals("contact", call.getStringExtra("from"));
        // The remark saved in the call detail must reach this history row. The footer count still
        // being 1 shows the refresh added no second footer.
        saveRemark(callDetail(call.getStringExtra("callId"), "", "0"), "稍后回访");
        Backend.waitFor(() -> "稍后回访".equals(text(history.getAdapter().getView(0, null, history), R.id.tv_item_history_remark)));
        assertEquals(1, history.getFooterViewsCount());

        click(a, R.id.iv_contact_detail_call);
        assertEquals("确认拨打13500007810？", text(popup(), R.id.tv_hint_content));
        click(popup(), R.id.tv_hint_sure);
        Backend.waitFor(() -> popup().findViewById(R.id.tv_call_connect_phone) != null);
        assertEquals("13500007810", text(popup(), R.id.tv_call_connect_phone));
        // Dialing from the contact adds a second history call for this customer.
        assertEquals(2, api("GET", "call/getCustomerHistoryCall", "custId", custId)
                .getJSONObject("data").getJSONArray("records").size());

        click(a, R.id.iv_contact_detail_more);
        click(popup(), R.id.ll_pop_more_edit);
        Intent edit = shadowOf(a).getNextStartedActivity();
        assertEquals(custId, ((CustomerBean) edit.getSerializableExtra("customerBean")).getCustId());
        click(a, R.id.iv_contact_detail_more);
        click(popup(), R.id.ll_pop_more_delete);
        click(popup(), R.id.tv_hint_sure);
        // The wait also needs a non-empty list, so the contact list has reloaded before row is
        // checked for -1.
        Backend.waitFor(() -> a.isFinishing() && list.getAdapter().getCount() > 0);
        assertTrue(ShadowToast.showedToast("删除成功"));
        assertEquals(-1, row(list, R.id.tv_item_contact_date_phone, "13500007810"));
        assertEquals("客户不存在", api("GET", "customer/getCustomerDetail", "custId", custId).getString("message"));

        ContactDetailActivity gone = build(ContactDetailActivity.class, new Intent().putExtra("custId", custId));
        Backend.waitFor(() -> ShadowToast.showedToast("客户不存在")); // its detail did not load: delete still asks the backend
        ShadowToast.reset();
        // The toast reset above means only a toast from this delete can satisfy the final wait.
        click(gone, R.id.iv_contact_detail_more);
        click(popup(), R.id.ll_pop_more_delete);
        click(popup(), R.id.tv_hint_sure);
        Backend.waitFor(() -> "客户不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void callFromDetailsShowsTheRefusalOrDialsByCallType() throws Exception {
        Backend.login("13800000004"); // callType 2, minutes used up
        CallDetailActivity a = callDetail("30025", "张伟", "1");
        // With minutes used up, confirming the dial shows the not-connected popup with the refusal
        // text.
        click(a, R.id.iv_call_detail_call);
        click(popup(), R.id.tv_hint_sure);
        Backend.waitFor(() -> popup().findViewById(R.id.tv_call_nconnect_result) != null);
        assertEquals("套餐分钟数已用完，请充值后再拨打", text(popup(), R.id.tv_call_nconnect_result));

        Backend.login("13800000002"); // callType 1
        // Under callType 1 both screens dial through the phone and so go through the CALL_PHONE
        // permission path.
        ContactDetailActivity c = build(ContactDetailActivity.class, new Intent().putExtra("custId", "20012"));
        Backend.waitFor(() -> "17700005678".equals(text(c, R.id.tv_contact_detail_num)));
        dialsOnceAfterPermission(c, R.id.iv_contact_detail_call, "17700005678");
        String callId = callsTo("17700005678").getJSONObject(0).getString("callId");
        dialsOnceAfterPermission(callDetail(callId, "", "1"), R.id.iv_call_detail_call, "17700005678");
    }

    /** Calls from the sheet without CALL_PHONE: a denial dials nothing, a grant makes one call and dials it. */
    private static void dialsOnceAfterPermission(AppCompatActivity a, int callButton, String phone) throws Exception {
        String[] perms = {Manifest.permission.CALL_PHONE};
        // Denying the permission first makes the confirm tap request it, which shows up as the
        // ACTION_REQUEST_PERMISSIONS intent.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(perms);
        int calls = callsTo(phone).size();
        click(a, callButton);
        click(popup(), R.id.tv_hint_sure);
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(a).getNextStartedActivity().getAction());
        // The denied result comes first; then the permission is granted and a granted result
        // delivered. The final count check shows only one call was made.
        a.onRequestPermissionsResult(5, perms, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(perms);
        a.onRequestPermissionsResult(5, perms, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent[] dial = new Intent[1];
        // The dial intent may start only after the asynchronous call record, so the test waits for
        // it.
        Backend.waitFor(() -> (dial[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_CALL, dial[0].getAction());
        assertEquals("tel:" + phone, dial[0].getDataString());
        assertEquals(calls + 1, callsTo(phone).size());
    }

    @Test
    public void historyRowWithoutStartTimeShowsNoDate() {
        CallDetailBean dated = new CallDetailBean(), undated = new CallDetailBean();
        // startTime is a millisecond string, and the undated bean has none.
        dated.setStartTime("" + System.currentTimeMillis());
        dated.setCallResult("0");
        undated.setCallResult("0");
        ListView lv = new ListView(RuntimeEnvironment.getApplication());
        CallHistoryAdapter adapter = new CallHistoryAdapter(new ArrayList<>(Arrays.asList(dated, undated)));
        View row = adapter.getView(0, null, lv);
        assertFalse(text(row, R.id.tv_item_history_date).isEmpty());
        // Reusing the first row as convertView shows the adapter blanks the date rather than
        // keeping the previous row's text.
        assertEquals("", text(adapter.getView(1, row, lv), R.id.tv_item_history_date));
    }

    private static void saveRemark(CallDetailActivity a, String remark) {
        // The remark opens the "input" dialog. The wait ends only at the success toast, so callers
        // can rely on the remark being saved.
        click(a, R.id.et_call_detail_remark);
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("input")).requireView();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(remark);
        dialog.findViewById(R.id.btn_dialog_confirm).performClick();
        Backend.waitFor(() -> "备注修改成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Opens the call's detail with the extras the call list passes, once its number shows. */
    private CallDetailActivity callDetail(String callId, String custName, String custStatus) {
        // from is set to call, as the call list does. Waiting for the number field ensures the
        // detail has loaded before the caller asserts.
        CallDetailActivity a = build(CallDetailActivity.class, new Intent().putExtra("callId", callId)
                .putExtra("custName", custName).putExtra("custStatus", custStatus).putExtra("from", "call"));
        Backend.waitFor(() -> !text(a, R.id.tv_call_detail_num).isEmpty());
        return a;
    }

    /** A new customer of the user's enterprise, called once through the backend; returns its custId. */
    private static String newContactCalled(String phone, String name) throws Exception {
        // The data field of the add response is the new custId. It ties the single started call to
        // this customer, so the contact begins with one history entry.
        String custId = api("POST", "customer/addCustomerInfo", "custPhone", phone, "custName", name).getString("data");
        api("POST", "call/startCall", "callee", phone, "custId", custId);
        return custId;
    }

    private static JSONArray callsTo(String phone) throws Exception {
        // pageSize 100 lets the before-and-after counts cover the whole list. Callers take index 0
        // as the newest call.
        return api("GET", "call/getAdvCallInfo", "phone", phone, "pageSize", "100")
                .getJSONObject("data").getJSONArray("records");
    }

    /**
     * Returns the first row whose view has that id with exactly that text, or -1. Rows without the
     * id are skipped.
     */
    private static int row(ListView list, int id, String text) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View v = list.getAdapter().getView(i, null, list);
            if (v.findViewById(id) != null && text.equals(text(v, id))) return i;
        }
        return -1;
    }
}
