/*
 * Exercises the app's login flows under Robolectric: SMS-code login through LoginActivity and
 * VerifyActivity, phone-number and agreement checks, a wrong code, one-key login driven by the
 * number the TelephonyManager shadow reports, the agreement and privacy pages, and changing the
 * bound number from settings. Each test builds screens with Backend.build, drives views by id, and
 * builds the next screen from the Intent its shadow recorded. Results are read from
 * MyApplication.spUtils and the static Contans.userRole. setUp starts and resets Backend and
 * initializes the one-key stub, and tearDown clears the device number and resets Backend again.
 */
package com.alsavo.telemarket;

import static com.alsavo.telemarket.Backend.build;
import static com.alsavo.telemarket.Backend.click;
import static com.alsavo.telemarket.Backend.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.alsavo.telemarket.activity.ChangePhoneActivity;
import com.alsavo.telemarket.activity.InitActivity;
import com.alsavo.telemarket.activity.LoginActivity;
import com.alsavo.telemarket.activity.MainActivity;
import com.alsavo.telemarket.activity.SettingActivity;
import com.alsavo.telemarket.activity.VerifyActivity;
import com.alsavo.telemarket.activity.WebActivity;
import com.alsavo.telemarket.utils.Contans;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;


import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * The application's TelephonyManager, whose shadow's line-1 number is what the one-key stub
     * reads; null or empty means no number, and every one-key attempt then fails.
     */
    private TelephonyManager phone;

    @Before
    public void setUp() throws Exception {
        Backend.start();
        Backend.reset();
        phone = RuntimeEnvironment.getApplication().getSystemService(TelephonyManager.class);
        // The stub keeps the application context for its number lookups, and without this call its
        // context is null, so no number is ever found; the init result is not checked, so the
        // listener is empty.
        OneKeyLoginManager.getInstance().init(RuntimeEnvironment.getApplication(), "id", (code, result) -> { });
    }

    @After
    public void tearDown() throws Exception {
        // Clears the number so the next test starts with none, the state
        // oneKeyWithoutNumberKeepsSmsFormThenButtonRetries relies on.
        shadowOf(phone).setLine1Number(null);
        Backend.reset();
    }

    @Test
    public void smsLogin() throws Exception {
        // The "1" passed here pairs with the "1" in the smsCode calls below; changeNumber uses "2"
        // for its codes.
        Backend.forgetSms("13800000001", "1");
        LoginActivity login = build(LoginActivity.class, null);
        // Number first, then the agreement checkbox, then the send button;
        // loginNumberAndAgreementChecks covers the toasts when either of the first two is missing.
        type(login, R.id.login_et_phone, "13800000001");
        click(login, R.id.checkbox);
        click(login, R.id.login_tv_getCode);
        Intent next = started(login);
        assertEquals(VerifyActivity.class.getName(), next.getComponent().getClassName());
        VerifyActivity verify = build(VerifyActivity.class, next);
        assertEquals("短信验证码已发送至 13800000001", text(verify, R.id.verify_tv_number));
        // Either 59 or 60 is accepted because the countdown may already have ticked once before
        // the label is read.
        assertTrue(text(verify, R.id.verify_tv_getcode).matches("(59|60)s后可重新获取"));
        assertFalse(verify.findViewById(R.id.verify_tv_getcode).isEnabled());
        // Advancing the main looper 60 seconds runs the whole countdown, after which the label
        // offers a resend.
        ShadowLooper.idleMainLooper(60, TimeUnit.SECONDS);
        assertEquals("点击重新获取验证码", text(verify, R.id.verify_tv_getcode));
        // The first code is read and forgetSms is called before the resend click, so the smsCode
        // call typed below runs only after the resend.
        Backend.smsCode("13800000001", "1");
        Backend.forgetSms("13800000001", "1");
        click(verify, R.id.verify_tv_getcode);
        // No confirm button is clicked: filling the last field of the code box alone leads to
        // MainActivity being started.
        codeField(verify).setText(Backend.smsCode("13800000001", "1"));
        assertEquals(MainActivity.class.getName(), started(verify).getComponent().getClassName());
        assertEquals("10001", MyApplication.spUtils.getString("userId"));
        assertFalse(MyApplication.spUtils.getString("Authorization").isEmpty());
        assertEquals(1, Contans.userRole);
        // The login screen is finished as well as the verify screen.
        assertTrue(verify.isFinishing() && login.isFinishing());
    }

    @Test
    public void loginNumberAndAgreementChecks() {
        LoginActivity login = build(LoginActivity.class, null);
        TextView getCode = login.findViewById(R.id.login_tv_getCode);
        // The checkbox starts unticked, so this click ticks it; the second click further down
        // unticks it.
        click(login, R.id.checkbox);
        // With an empty field the button is still enabled, and the empty case is reported by a
        // toast instead.
        assertTrue(getCode.isEnabled());
        click(getCode);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Ten digits disable the button, and so do eleven starting with 2; yet "1380000000 "
        // (eleven characters, leading 1, trailing space) enables it, and the click then gives the
        // wrong-number toast.
        type(login, R.id.login_et_phone, "1380000000");
        assertFalse(getCode.isEnabled());
        type(login, R.id.login_et_phone, "23800000001");
        assertFalse(getCode.isEnabled());
        type(login, R.id.login_et_phone, "1380000000 ");
        assertTrue(getCode.isEnabled());
        click(getCode);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.login_et_phone, "13800000001");
        click(login, R.id.checkbox);
        click(getCode);
        // The number checks come before the agreement check: a valid number with the box unticked
        // gives the agreement toast.
        assertEquals("请勾选协议", ShadowToast.getTextOfLatestToast());
        // Idling runs anything already posted, so a null here shows no screen was started at all.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void wrongSmsCodeShowsServerMessage() throws Exception {
        // Asks the backend for a code directly, without going through LoginActivity.
        String code = Backend.requestLoginCode("13800000001");
        VerifyActivity verify = build(VerifyActivity.class, new Intent().putExtra("number", "13800000001"));
        // Types whichever of 000000 and 111111 differs from the real code, so the code is wrong by
        // construction.
        codeField(verify).setText("000000".equals(code) ? "111111" : "000000");
        Backend.waitFor(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        // A wrong code leaves the login flag unset and starts no screen.
        assertFalse(MyApplication.spUtils.getBoolean("isLogin"));
        assertNull(shadowOf(verify).getNextStartedActivity());
    }

    @Test
    public void oneKeyLoginAtStart() {
        // With a number set, the stub's openLoginAuth reports success and a token built from this
        // number.
        shadowOf(phone).setLine1Number("13800000002");
        InitActivity init = build(InitActivity.class, null);
        // Two seconds of looper time let InitActivity start its next screen; StartTest waits the
        // same span.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // LoginActivity is built from the Intent InitActivity started, and reaches MainActivity
        // with no taps.
        LoginActivity login = build(LoginActivity.class, shadowOf(init).getNextStartedActivity());
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        // The stored userId and phone_number belong to the number that the stub's token carries.
        assertEquals("10002", MyApplication.spUtils.getString("userId"));
        assertEquals("13800000002", MyApplication.spUtils.getString("phone_number"));
        assertFalse(MyApplication.spUtils.getString("Authorization").isEmpty());
        assertTrue(MyApplication.spUtils.getBoolean("isLogin"));
        assertEquals(1, Contans.userRole);
        assertTrue(login.isFinishing());
    }

    @Test
    public void oneKeyWithoutNumberKeepsSmsFormThenButtonRetries() {
        LoginActivity login = build(LoginActivity.class, null);
        // With no number the stub posts FAILED, and one second of looper time runs those
        // callbacks; the SMS form stays, nothing starts and the login flag stays unset.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing() || MyApplication.spUtils.getBoolean("isLogin"));
        // The number is set only now; the stub reads it again on each openLoginAuth, so the retry
        // button finds it.
        shadowOf(phone).setLine1Number("13800000002");
        click(login, R.id.login_tv_toOneKey);
        assertEquals(MainActivity.class.getName(), started(login).getComponent().getClassName());
        assertEquals("10002", MyApplication.spUtils.getString("userId"));
    }

    @Test
    public void agreementAndPrivacyPages() {
        LoginActivity login = build(LoginActivity.class, null);
        TextView agree = login.findViewById(R.id.login_tv_agree);
        Spanned text = (Spanned) agree.getText();
        ClickableSpan[] spans = text.getSpans(0, text.length(), ClickableSpan.class);
        // The agreement text holds exactly two clickable spans, and urls lists the pages in the
        // order getSpans returns them.
        assertEquals(2, spans.length);
        String[] urls = {"https://web.example/mobiles/useragreement.html", "https://web.example/mobiles/privacy.html"};
        for (int i = 0; i < 2; i++) {
            spans[i].onClick(agree);
            // Each span click starts WebActivity, built here from that Intent while the login
            // screen stays open.
            WebActivity web = build(WebActivity.class, shadowOf(login).getNextStartedActivity());
            // The expected title is the span's text with one character trimmed from each end.
            String title = text.subSequence(text.getSpanStart(spans[i]) + 1, text.getSpanEnd(spans[i]) - 1).toString();
            assertEquals(title, text(web, R.id.web_tv_title));
            assertEquals(urls[i], shadowOf((WebView) web.findViewById(R.id.web_webView)).getLastLoadedUrl());
            // Back finishes the web page only; the loop then clicks the next span on the same
            // login screen.
            click(web, R.id.iv_back);
            assertTrue(web.isFinishing());
        }
    }

    @Test
    public void changeNumber() throws Exception {
        // a non-guest (Settings keeps guests out), moved back at the end for the other tests
        String old = "13800000005", fresh = "13900170017";
        Backend.forgetSms(fresh, "2");
        Backend.forgetSms(old, "2");
        // The userId is kept so the account can be compared after the number moves.
        Backend.login(old);
        String userId = MyApplication.spUtils.getString("userId");
        SettingActivity setting = build(SettingActivity.class, null);
        click(setting, R.id.ll_setting_phone);
        ChangePhoneActivity change = build(ChangePhoneActivity.class, shadowOf(setting).getNextStartedActivity());
        TextView get = change.findViewById(R.id.tv_change_get);
        click(get);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Five digits give the same wrong-number toast as the login screen.
        type(change, R.id.et_change_phone, "12345");
        click(get);
        assertEquals("请输入正确手机号", ShadowToast.getTextOfLatestToast());
        // The number smsLogin logs in with belongs to another account, so sending a code to it is
        // refused.
        type(change, R.id.et_change_phone, "13800000001");
        click(get);
        Backend.waitFor(() -> "该手机号已被其他账户使用".equals(ShadowToast.getTextOfLatestToast()));
        type(change, R.id.et_change_phone, fresh);
        click(get);
        Backend.waitFor(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // This countdown shows only seconds with "s", unlike the longer label on the verify
        // screen.
        assertTrue(get.getText().toString().matches("59s|60s"));
        assertFalse(get.isEnabled());
        // Confirming with an empty code field gives a toast and does nothing else.
        click(change, R.id.btn_change_confirm);
        assertEquals("请先填写验证码", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_change_num, Backend.smsCode(fresh, "2"));
        click(change, R.id.btn_change_confirm);
        // A successful change logs the user out: LoginActivity starts, and both the stored flag
        // and Contans.IS_LOGIN become false.
        assertEquals(LoginActivity.class.getName(), started(change).getComponent().getClassName());
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        assertTrue(change.isFinishing());
        assertFalse(MyApplication.spUtils.getBoolean("isLogin") || Contans.IS_LOGIN);
        // Logging in with the new number gives back the same userId, so the same account now holds
        // that number.
        Backend.login(fresh);
        assertEquals(userId, MyApplication.spUtils.getString("userId"));
        // A type-"2" code is sent to the old number and used with bindPhoneNo to bind it back to
        // the same userId.
        Backend.api("POST", "auth/sendAuthCode", "mobile", old, "type", "2");
        Backend.api("POST", "auth/bindPhoneNo", "userId", userId, "phone", old, "smsCode", Backend.smsCode(old, "2"));
    }

    /**
     * Waits until a started Intent is queued; peek leaves it in the queue, so the get call still
     * returns it and removes it.
     */
    private static Intent started(Activity activity) {
        Backend.waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * setText fires the field's text watchers, which is how the enabled state of the send button
     * follows the typed number.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * The input is taken as the last child of the code view; the cast fails if that child is not
     * an EditText.
     */
    private static EditText codeField(VerifyActivity verify) {
        ViewGroup box = verify.findViewById(R.id.verify_code_view);
        return (EditText) box.getChildAt(box.getChildCount() - 1);
    }
}
