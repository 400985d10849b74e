/*
 * Robolectric tests that drive the contacts tab of MainActivity, the add and edit contact form,
 * and the work-order popup with its list and detail screens against the Backend helper. Each test
 * logs in, opens a screen, and follows the screen it starts: next takes the intent the screen
 * started and open builds that activity. Asynchronous loads are awaited through Backend.waitFor
 * before any assertion. Helpers turn list rows and saved contacts into plain "|"-joined strings,
 * so a single assertEquals checks many fields at once. Backend.reset runs both before and after
 * each test.
 */
package com.alsavo.telemarket;

import static com.alsavo.telemarket.Backend.build;
import static com.alsavo.telemarket.Backend.click;
import static com.alsavo.telemarket.Backend.popup;
import static com.alsavo.telemarket.Backend.popupWindow;
import static com.alsavo.telemarket.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.RuntimeEnvironment.getApplication;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.alibaba.fastjson.JSONObject;
import com.alsavo.telemarket.activity.AddContactActivity;
import com.alsavo.telemarket.activity.ContactDetailActivity;
import com.alsavo.telemarket.activity.MainActivity;
import com.alsavo.telemarket.activity.WebActivity;
import com.alsavo.telemarket.activity.WorkActivity;
import com.alsavo.telemarket.activity.WorkDetailActivity;
import com.alsavo.telemarket.bean.CustomerBean;
import com.alsavo.telemarket.fragment.AddBaseFragment;
import com.alsavo.telemarket.fragment.ContactFragment;
import com.donkingliang.labels.LabelsView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

@RunWith(RobolectricTestRunner.class)
public class ContactTest {

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
    }

    @After
    public void tearDown() throws Exception {
        Backend.reset();
    }

    @Test
    public void contactsTabPagesSearchesFiltersByDateAndOpensScreens() throws Exception {
        MainActivity main = contactsTab();
        ListView lv = main.findViewById(R.id.contact_lv);
        // The first load shows one page of 20 rows. Selecting index 19 reaches the last row, which
        // must load another page, so the wait is for a count above 20.
        assertEquals(20, count(lv));
        lv.setSelection(19); // to the end: loads the next page
        ShadowLooper.idleMainLooper();
        Backend.waitFor(() -> count(lv) > 20);
        List<String> all = rows(lv);
        // Rows run newest first, so after paging the last row is the oldest seeded contact. The
        // HashSet check then shows the second page repeated no row of the first.
        assertEquals("张伟|13900001111", all.get(all.size() - 1)); // oldest last
        assertEquals(all.size(), new HashSet<>(all).size());
        lv.setSelection(0);
        ShadowLooper.idleMainLooper();
        // Back at the top, a pull-down refresh drops the list back to a single page of 20.
        pullDown(main.findViewById(R.id.contact_refreshLayout));
        Backend.waitFor(() -> count(lv) == 20);

        EditText search = main.findViewById(R.id.et_contact_search);
        search.setText("王强");
        // The search is submitted through the IME search action on the field itself, not through a
        // button.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Backend.waitFor(() -> count(lv) == 1);
        assertEquals("[王强|18600003333]", rows(lv).toString());
        // A null view is enough here because the test only checks the started intent and its
        // custId extra.
        lv.performItemClick(null, 0, 0);
        assertEquals("20003", next(main, ContactDetailActivity.class).getStringExtra("custId"));
        click(ContactFragment.fragment.requireView(), R.id.search_iv_clear); // the call tab has one too
        Backend.waitFor(() -> count(lv) == 20);

        // The time filter opens an AlertDialog holding a DatePicker. DatePicker months are
        // zero-based, so a March day (getMonthValue 3) is passed as 2. Picking two days back
        // leaves a single row.
        click(main, R.id.rb_contact_time);
        AlertDialog picker = (AlertDialog) ShadowDialog.getLatestDialog();
        LocalDate day = LocalDate.now().minusDays(2);
        find(picker.getWindow().getDecorView(), DatePicker.class).updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        click(picker.getButton(AlertDialog.BUTTON_POSITIVE));
        Backend.waitFor(() -> count(lv) == 1);
        // That row's contact has no name, so the number comes first and the placeholder second, as
        // rows documents.
        assertEquals("[15800007654|未知联系人]", rows(lv).toString());
        click(main, R.id.rb_contact_all);
        Backend.waitFor(() -> count(lv) == 20);

        // The add icon opens a popup, and its import entry starts WebActivity with the title extra
        // checked below.
        click(main, R.id.iv_contact_add);
        click(popup(), R.id.ll_pop_contact_add_all);
        assertEquals("导入教程", next(main, WebActivity.class).getStringExtra("title"));
    }

    @Test
    public void addsContactWithEveryFieldThenEditsIt() throws Exception {
        MainActivity main = contactsTab();
        ListView lv = main.findViewById(R.id.contact_lv);
        // The three-digit suffix gives a number between 13500001000 and 13500001999.
        String phone = "13500001" + String.format("%03d", new Random().nextInt(1000));
        click(main, R.id.iv_contact_add);
        click(popup(), R.id.ll_pop_contact_add_one);
        AddContactActivity add = open(next(main, AddContactActivity.class));
        type(add, R.id.rl_add_contact_mobile, phone);
        type(add, R.id.rl_add_contact_name, "测试新客");
        click(add, R.id.rb_add_contact_woman);
        LabelsView labels = add.findViewById(R.id.add_base_labels);
        // The labels load asynchronously, so the loop runs only once all four exist. It clicks
        // each label whose text matches and clicks nothing if none matches.
        Backend.waitFor(() -> labels.getChildCount() == 4);
        for (int i = 0; i < labels.getChildCount(); i++) if (((TextView) labels.getChildAt(i)).getText().equals("已成交")) click(labels.getChildAt(i));
        // fields and values are parallel arrays: values[i] is typed into the row fields[i].
        click(add, R.id.rb_add_contact_other);
        int[] fields = {R.id.rl_add_contact_firm, R.id.rl_add_contact_wx, R.id.rl_add_contact_qq, R.id.rl_add_contact_phone,
                R.id.rl_add_contact_idcard, R.id.rl_add_contact_email, R.id.rl_add_contact_city, R.id.rl_add_contact_address};
        String[] values = {"测试公司", "wx_test", "123456789", "020-1234567", "110105194912310021", "t@example.com", "广州", "天河路1号"};
        for (int i = 0; i < fields.length; i++) type(add, fields[i], values[i]);
        // The description is a plain EditText on its own tab and is set directly, without the
        // input dialog.
        click(add, R.id.rb_add_contact_describe);
        ((EditText) add.findViewById(R.id.et_add_contact_name)).setText("周五回电");
        save(add);
        Backend.waitFor(add::isFinishing);
        assertEquals("添加成功", getTextOfLatestToast());
        Backend.waitFor(() -> rows(lv).indexOf("测试新客|" + phone) == 0); // the list refreshed, newest first
        // stored reads the record back from the backend, and fields joins twelve keys in form
        // order. The expected string is therefore name, sex, label, the eight other-tab values and
        // the description.
        JSONObject saved = stored(phone);
        String rest = "|测试公司|wx_test|123456789|020-1234567|110105194912310021|t@example.com|";
        assertEquals("测试新客|女|已成交" + rest + "广州|天河路1号|周五回电", fields(saved));
        Backend.close(add);

        // The saved JSON is converted to CustomerBean, so the edit screen starts from exactly what
        // the backend holds.
        AddContactActivity edit = Backend.recreate(open(new Intent(main, AddContactActivity.class).putExtra("addType", "edit")
                .putExtra("customerBean", saved.toJavaObject(CustomerBean.class)))); // rotated: its restored tabs still hide
        assertEquals("测试新客", text(edit, R.id.tv_title));
        type(edit, R.id.rl_add_contact_name, "测试改名");
        click(edit, R.id.rb_add_contact_other);
        // The base fragment is found by its class-name tag and must stay hidden while the other
        // tab is selected after recreation.
        assertFalse(edit.getSupportFragmentManager().findFragmentByTag(AddBaseFragment.class.getName()).isVisible());
        type(edit, R.id.rl_add_contact_city, "深圳");
        type(edit, R.id.rl_add_contact_firm, ""); // cleared fields are saved blank
        click(edit, R.id.rb_add_contact_describe);
        ((EditText) edit.findViewById(R.id.et_add_contact_name)).setText("");
        save(edit);
        Backend.waitFor(edit::isFinishing);
        assertEquals("修改成功", getTextOfLatestToast());
        Backend.waitFor(() -> rows(lv).indexOf("测试改名|" + phone) == 0);
        // rest.substring(5) drops the leading "|" and the four-character company name but keeps
        // the next "|". The result is an empty company field between the label and wx_test. The
        // trailing "|" with nothing after it is the cleared description.
        assertEquals("测试改名|女|已成交|" + rest.substring(5) + "深圳|天河路1号|", fields(stored(phone)));
    }

    @Test
    public void saveRefusesGuestsMissingOrTakenNumbersAndKeepsIdCardsOf15Or18Only() throws Exception {
        Backend.login("13500009001"); // an unknown number logs in as a guest
        Intent addNew = new Intent(getApplication(), AddContactActivity.class).putExtra("addType", "add");
        AddContactActivity guest = open(addNew);
        // As a guest, save shows a hint popup instead of sending anything.
        save(guest);
        assertEquals("微微电话新品，日呼200通电话不封号，外显手机号码。", text(popup(), R.id.tv_hint_content));
        Backend.close(guest);

        // Clearing the shared preferences is how the test logs out before signing in as a regular
        // user.
        MyApplication.spUtils.clear(); // logged out
        Backend.login("13800000001");
        AddContactActivity add = open(addNew);
        // With nothing typed, the empty-mobile check fails first.
        save(add);
        assertEquals("客户手机号码不能为空", getTextOfLatestToast());
        // 13900001111 belongs to a seeded customer, so the backend refuses it and the form stays
        // open.
        type(add, R.id.rl_add_contact_mobile, "13900001111");
        save(add);
        Backend.waitFor(() -> "该号码已是客户，请勿重复添加".equals(getTextOfLatestToast()));
        assertFalse(add.isFinishing());

        click(add, R.id.rb_add_contact_other);
        // The 15-digit number is accepted, and the 17-digit one is refused with a toast. The final
        // assertion shows the stored value is still the 15-digit entry, so a refused entry leaves
        // the field unchanged.
        type(add, R.id.rl_add_contact_idcard, "110105491231002");
        type(add, R.id.rl_add_contact_idcard, "11010519491231002");
        assertEquals("身份证请输入15位或18位数字", getTextOfLatestToast());
        click(add, R.id.rb_add_contact_base);
        // Gives a fresh number between 13500002000 and 13500002999, so the duplicate check passes
        // this time.
        String phone = "13500002" + String.format("%03d", new Random().nextInt(1000));
        type(add, R.id.rl_add_contact_mobile, phone);
        save(add);
        Backend.waitFor(add::isFinishing);
        assertEquals("110105491231002", stored(phone).getString("idcardNo"));
    }

    @Test
    public void workOrderSelectFiltersContactsAndCancelDropsIt() throws Exception {
        MainActivity main = contactsTab();
        ListView lv = main.findViewById(R.id.contact_lv);
        // The work filter shows a popup listing three orders. Its cancel button starts
        // WorkActivity.
        click(main, R.id.rb_contact_work);
        Backend.waitFor(() -> popupWindow() != null);
        assertEquals(3, count(popup().findViewById(R.id.pop_contact_work_lv)));
        click(popup(), R.id.btn_pop_contact_work_cancel);
        WorkActivity work = open(next(main, WorkActivity.class));
        ListView orders = work.findViewById(R.id.work_lv);
        Backend.waitFor(() -> count(orders) == 3);
        List<String> numbers = new ArrayList<>();
        // Each row is built fresh from the adapter, and the numbers read newest first.
        for (int i = 0; i < 3; i++) numbers.add(text(orders.getAdapter().getView(i, null, orders), R.id.tv_item_work_num));
        assertEquals("[WO20240003, WO20240002, WO20240001]", numbers.toString());
        // Position 2 is the oldest order. Its detail shows the people count 4 and a time five days
        // back at 10:00.
        orders.performItemClick(null, 2, 0);
        WorkDetailActivity detail = open(next(work, WorkDetailActivity.class));
        assertEquals("工单详情|WO20240001|4|" + LocalDate.now().minusDays(5) + " 10:00|老客户回访", texts(detail.getWindow().getDecorView(),
                R.id.tv_title, R.id.tv_work_detail_workNo, R.id.tv_work_detail_people, R.id.tv_work_detail_date, R.id.tv_work_detail_remark));
        // Checking from the detail closes both the detail and the work list and filters the
        // contacts to the four customers of that order. Only their set is asserted, so the rows
        // are sorted before comparing.
        click(detail, R.id.tv_work_detail_check);
        assertTrue(detail.isFinishing() && work.isFinishing());
        Backend.waitFor(() -> count(lv) == 4);
        List<String> shown = rows(lv);
        shown.sort(null);
        assertEquals("[周涛|13900002345, 张伟|13900001111, 李娜|13500002222, 王强|18600003333]", shown.toString());

        click(main, R.id.rb_contact_work);
        ListView sheet = popup().findViewById(R.id.pop_contact_work_lv);
        // Reopening the popup shows the selected marker on row 2.
        assertEquals(View.VISIBLE, sheet.getAdapter().getView(2, null, sheet).findViewById(R.id.tv_item_work_select).getVisibility());
        sheet.performItemClick(null, 2, 0);
        // The detail opened from the sheet marks the selected order in its title.
        WorkDetailActivity selected = open(next(main, WorkDetailActivity.class));
        assertEquals("工单详情 (选择中)", text(selected, R.id.tv_title));
        click(popup(), R.id.btn_pop_contact_work_cancel);
        WorkActivity marked = open(next(main, WorkActivity.class));
        ListView list = marked.findViewById(R.id.work_lv);
        Backend.waitFor(() -> count(list) == 3);
        list.performItemClick(null, 2, 0);
        WorkDetailActivity fromList = open(next(marked, WorkDetailActivity.class));
        // Cancelling from the detail reached through WorkActivity clears the selection. The check
        // button returns, the list keeps its three rows, and the marker hides in both the list and
        // the earlier popup sheet.
        click(fromList, R.id.tv_work_detail_cancel);
        assertEquals(View.VISIBLE, fromList.findViewById(R.id.tv_work_detail_check).getVisibility());
        assertEquals(3, count(list));
        assertEquals(View.GONE, list.getAdapter().getView(2, null, list).findViewById(R.id.tv_item_work_select).getVisibility());
        assertEquals(View.GONE, sheet.getAdapter().getView(2, null, sheet).findViewById(R.id.tv_item_work_select).getVisibility());
    }

    /**
     * Logs in and waits until at least one full page of 20 contacts is shown, so callers start
     * from a loaded first page.
     */
    private MainActivity contactsTab() throws Exception {
        Backend.login("13800000001");
        MainActivity main = open(new Intent(getApplication(), MainActivity.class));
        click(main, R.id.main_rd_contact);
        ListView lv = main.findViewById(R.id.contact_lv);
        Backend.waitFor(() -> count(lv) >= 20);
        return main;
    }

    /**
     * Builds whatever activity class the intent names, then idles the main looper so work posted
     * during creation runs before the caller asserts. The unchecked cast means the caller's
     * variable type must match that class.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T open(Intent intent) throws Exception {
        T a = build((Class<T>) Class.forName(intent.getComponent().getClassName()), intent);
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static Intent next(Activity from, Class<?> type) {
        // Each call consumes one intent from the shadow's queue. It fails when the class differs
        // and throws NullPointerException when nothing was started.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return intent;
    }

    private static void save(Activity a) {
        click(a, R.id.btn_add_contact_save);
    }

    private static int count(ListView lv) {
        return lv.getAdapter().getCount();
    }

    /** Taps a row of the contact form and enters text through its input dialog. */
    private static void type(AppCompatActivity a, int row, String value) {
        // The lookup happens right after the row click, so the "input" DialogFragment must already
        // be attached. Otherwise the cast gets null and requireView is never reached.
        click(a, row);
        View dialog = ((DialogFragment) a.getSupportFragmentManager().findFragmentByTag("input")).requireView();
        ((EditText) dialog.findViewById(R.id.et_dialog_input)).setText(value);
        click(dialog, R.id.btn_dialog_confirm);
    }

    /** The texts of those ids below root, joined by "|". */
    private static String texts(View root, int... ids) {
        List<String> texts = new ArrayList<>();
        // Reads the ids in the order given, so the name and number ids yield a string such as
        // 张伟|13900001111.
        for (int id : ids) texts.add(text(root, id));
        return String.join("|", texts);
    }

    /** Contact rows as "name|number" (a row without a name shows the number, then 未知联系人). */
    private static List<String> rows(ListView lv) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < count(lv); i++) {
            // Each view is built from the adapter with no convertView, so reading rows does not
            // depend on which rows the ListView has laid out.
            rows.add(texts(lv.getAdapter().getView(i, null, lv), R.id.tv_item_contact_name, R.id.tv_item_contact_date_phone));
        }
        return rows;
    }

    private static void pullDown(View layout) {
        // Sends a down at y 50, a move to y 400 at 300 ms and an up at y 600 at 400 ms: a
        // 550-pixel downward drag. It then idles the looper so the refresh callback runs.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 50, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_MOVE, 100, 400, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 400, MotionEvent.ACTION_UP, 100, 600, 0));
        ShadowLooper.idleMainLooper();
    }

    private static <T extends View> T find(View v, Class<T> type) {
        // This is a depth-first search that returns the first view of the type, the root included,
        // or null. Views that are not a ViewGroup skip the loop because the instanceof test fails.
        if (type.isInstance(v)) return type.cast(v);
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** The contact the backend holds for that number, found through the contacts search. */
    private static JSONObject stored(String phone) throws Exception {
        // Takes the first record of the search result, so it throws when the search returns no
        // records.
        return Backend.api("GET", "customer/getCustomerInfo", "phoneOrName", phone)
                .getJSONObject("data").getJSONArray("records").getJSONObject(0);
    }

    private static String fields(JSONObject c) {
        List<String> v = new ArrayList<>();
        // A missing key gives null from getString, and String.join writes it as "null".
        for (String k : "custName sex lableName companyName wechat qq landline idcardNo mailbox city addr custDesc".split(" ")) v.add(c.getString(k));
        return String.join("|", v);
    }
}
