/*
 * Covers the Mine tab of MainActivity, the billing list, the about page and the settings screen
 * for a seat user (13800000001) and a guest (15050505050). Each test logs in through
 * Backend.login, builds the screens, and checks view texts against backend data, the clipboard,
 * toasts, popups and the next started Intent. Backend.reset runs after each test.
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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.alsavo.telemarket.activity.AboutActivity;
import com.alsavo.telemarket.activity.BillingActivity;
import com.alsavo.telemarket.activity.ChangePhoneActivity;
import com.alsavo.telemarket.activity.LoginActivity;
import com.alsavo.telemarket.activity.MainActivity;
import com.alsavo.telemarket.activity.SettingActivity;
import com.alsavo.telemarket.activity.WebActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    @Test
    public void mineShowsSeatPackageRefreshedMinutesContactSheetAndRows() throws Exception {
        Backend.login("13800000001");
        MainActivity main = openMine();
        // The expected minutes and days come from a direct getUserInfo call rather than fixed
        // values, and the remainMin label is awaited until it matches.
        JSONObject info = Backend.api("GET", "user/getUserInfo", "userId", "10001").getJSONObject("data");
        Backend.waitFor(() -> info.getString("remainMin").equals(text(main, R.id.tv_mine_remainMin)));
        assertEquals(info.getString("totalMin"), text(main, R.id.tv_mine_totalMin));
        assertEquals(info.getString("remainDay"), text(main, R.id.tv_mine_remainDay));
        // The mask keeps the first three and last four digits: 13800000001 becomes 138****0001.
        assertEquals("138****0001", text(main, R.id.tv_mine_top_phoneNo));
        assertEquals("ID: 10001", text(main, R.id.tv_mine_top_id));
        // The seat number is shown with a leading space.
        assertEquals(" 8001", text(main, R.id.tv_mine_top_num));
        // The expiry is expected exactly 335 days after today's date on the test machine.
        assertEquals(LocalDate.now().plusDays(335).toString(), text(main, R.id.tv_mine_top_date));
        assertEquals(View.GONE, main.findViewById(R.id.iv_mine_top_hint).getVisibility());

        click(main, R.id.iv_mine_top_service);
        // popupWindow gives the contact sheet that the service icon opened.
        PopupWindow sheet = popupWindow();
        String wx = text(sheet.getContentView(), R.id.pop_contact_tv_wx);
        // Clicking the icon copies the contact text shown beside it to the clipboard and shows a
        // toast.
        sheet.getContentView().findViewById(R.id.pop_contact_iv_wx).performClick();
        assertFalse(wx.isEmpty());
        assertEquals(wx, main.getSystemService(ClipboardManager.class).getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // The confirm button closes the sheet.
        sheet.getContentView().findViewById(R.id.pop_contact_btn_confirm).performClick();
        assertFalse(sheet.isShowing());

        // opened only clicks and takes the Intent; these screens are not built, only their class
        // is checked.
        assertEquals(BillingActivity.class.getName(), opened(main, R.id.ll_mine_billing).getComponent().getClassName());
        assertEquals(AboutActivity.class.getName(), opened(main, R.id.ll_mine_about).getComponent().getClassName());
        assertEquals(SettingActivity.class.getName(), opened(main, R.id.ll_mine_setting).getComponent().getClassName());
        String[][] pages = {{"用户协议", "useragreement"}, {"隐私政策", "privacy"}, {"常见问题", "question"}};
        int[] rows = {R.id.ll_mine_protocol, R.id.ll_mine_privacy, R.id.ll_mine_issue};
        Intent web = null;
        // Each row starts WebActivity with title and url extras, and the url is built from the
        // page name in pages.
        for (int i = 0; i < rows.length; i++) {
            web = opened(main, rows[i]);
            assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
            assertEquals(pages[i][0], web.getStringExtra("title"));
            assertEquals("https://ent.vendor.example/mobiles/" + pages[i][1] + ".html", web.getStringExtra("url"));
        }
        // Only the last Intent, the questions page, is built and opened.
        WebActivity page = build(WebActivity.class, web);
        assertEquals("常见问题", text(page, R.id.web_tv_title));
        click(page, R.id.iv_back);
        assertTrue(page.isFinishing());
    }

    @Test
    public void billingListsConnectedCallsAndBackCloses() throws Exception {
        Backend.login("13800000001");
        BillingActivity billing = build(BillingActivity.class, null);
        ListView list = billing.findViewById(R.id.billing_lv);
        // The list is awaited until it has rows, then exactly 11 are expected.
        Backend.waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(11, list.getAdapter().getCount());
        // Row 0 is expected to be the newest call and row 10 the oldest.
        View newest = list.getAdapter().getView(0, null, list), oldest = list.getAdapter().getView(10, null, list);
        assertEquals("17700006543", text(newest, R.id.tv_item_billing_name));
        assertEquals("3分钟", text(newest, R.id.tv_item_billing_result));
        assertEquals("13900001111", text(oldest, R.id.tv_item_billing_name));
        // Only the time of day is fixed; the date part may be any date.
        assertTrue(text(oldest, R.id.tv_item_billing_date).matches("\\d{4}-\\d{2}-\\d{2} 10:00"));
        assertEquals("6分钟", text(oldest, R.id.tv_item_billing_result));
        assertEquals(View.GONE, billing.findViewById(R.id.billing_ll_empty).getVisibility());
        click(billing, R.id.iv_back);
        assertTrue(billing.isFinishing());
    }

    @Test
    public void aboutShowsVersionName() {
        // No login is needed to see the version.
        AboutActivity about = build(AboutActivity.class, null);
        assertEquals("1.0.0", text(about, R.id.tv_about_version));
    }

    @Test
    public void seatSettingsShowEnterpriseRefuseDeregisterAndQuitEndsSession() throws Exception {
        Backend.login("13800000001");
        // MainActivity is built first so that quitting can be seen to finish it too.
        MainActivity main = build(MainActivity.class, null);
        SettingActivity setting = build(SettingActivity.class, null);
        assertEquals("13800000001", text(setting, R.id.tv_setting_phone));
        assertEquals("示例科技有限公司", text(setting, R.id.tv_setting_company));
        assertEquals("QY100001", text(setting, R.id.tv_setting_account));
        assertEquals("8001", text(setting, R.id.tv_setting_seat));
        assertEquals(ChangePhoneActivity.class.getName(), opened(setting, R.id.ll_setting_phone).getComponent().getClassName());

        // For a seat user, deregistering is refused by a hint with no cancel button.
        click(setting, R.id.tv_setting_logout);
        View hint = popup();
        assertEquals("当前账户无法注销，请联系管理员。", text(hint, R.id.tv_hint_content));
        assertEquals(View.GONE, hint.findViewById(R.id.tv_hint_cancel).getVisibility());
        click(hint, R.id.tv_hint_sure);
        click(setting, R.id.tv_setting_quit);
        // The same hint view is asserted again after the quit click, so the settings screen reuses
        // one hint view.
        assertEquals("确定退出当前账号吗？", text(hint, R.id.tv_hint_content));
        // Cancel starts nothing and keeps the user logged in.
        click(hint, R.id.tv_hint_cancel);
        assertNull(shadowOf(setting).getNextStartedActivity());
        assertTrue(MyApplication.spUtils.getBoolean("isLogin"));

        // Confirming the quit starts LoginActivity, finishes settings and main, and leaves
        // Authorization as an empty string.
        click(setting, R.id.tv_setting_quit);
        click(hint, R.id.tv_hint_sure);
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(setting.isFinishing() && main.isFinishing());
        assertFalse(MyApplication.spUtils.getBoolean("isLogin"));
        assertEquals("", MyApplication.spUtils.getString("Authorization"));
    }

    @Test
    public void guestSeesDashesCannotChangeNumberAndDeregisters() throws Exception {
        String phone = "15050505050"; // its middle digits occur elsewhere in it
        Backend.login(phone);
        String guestId = MyApplication.spUtils.getString("userId");
        MainActivity main = openMine();
        // Masking goes by position: 15050505050 gives 150****5050, with the "5050" at the end left
        // alone though it matches the hidden middle digits.
        assertEquals("150****5050", text(main, R.id.tv_mine_top_phoneNo));
        assertEquals("暂无", text(main, R.id.tv_mine_top_num));
        // Each of the three fields shows a single dash, so the joined text is three dashes.
        assertEquals("---", text(main, R.id.tv_mine_remainMin) + text(main, R.id.tv_mine_totalMin) + text(main, R.id.tv_mine_remainDay));
        assertEquals(View.VISIBLE, main.findViewById(R.id.iv_mine_top_hint).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.ll_mine_top_date).getVisibility());

        SettingActivity setting = build(SettingActivity.class, null);
        assertEquals(phone, text(setting, R.id.tv_setting_phone));
        assertEquals("---", text(setting, R.id.tv_setting_company) + text(setting, R.id.tv_setting_account) + text(setting, R.id.tv_setting_seat));
        // For a guest the phone row starts nothing.
        click(setting, R.id.ll_setting_phone);
        assertNull(shadowOf(setting).getNextStartedActivity());

        // For a guest the same button asks to confirm deregistration.
        click(setting, R.id.tv_setting_logout);
        View hint = popup();
        assertEquals("确定注销当前账户？注销后账户数据立即清空。", text(hint, R.id.tv_hint_content));
        click(hint, R.id.tv_hint_sure);
        // After the settings screen finishes, a toast shows, LoginActivity is started and main
        // finishes as well.
        Backend.waitFor(setting::isFinishing);
        assertEquals("注销成功", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(setting).getNextStartedActivity().getComponent().getClassName());
        assertTrue(main.isFinishing());
        assertFalse(MyApplication.spUtils.getBoolean("isLogin"));

        // Logging in again with the same number gives a new userId, so the guest account is gone.
        Backend.login(phone);
        assertNotEquals(guestId, MyApplication.spUtils.getString("userId"));
    }

    /**
     * Builds MainActivity and clicks the Mine tab.
     */
    private MainActivity openMine() {
        MainActivity main = build(MainActivity.class, null);
        click(main, R.id.main_rd_mine);
        return main;
    }

    /**
     * Unlike LoginTest's started it does not wait, so it fits only screens started within the
     * click.
     */
    private static Intent opened(Activity activity, int id) {
        click(activity, id);
        return shadowOf(activity).getNextStartedActivity();
    }
}
