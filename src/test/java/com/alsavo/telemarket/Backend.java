package com.alsavo.telemarket;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alsavo.telemarket.activity.MainActivity;
import com.alsavo.telemarket.activity.VerifyActivity;
import com.alsavo.telemarket.fragment.AddBaseFragment;
import com.alsavo.telemarket.fragment.AddDescribeFragment;
import com.alsavo.telemarket.fragment.AddOtherFragment;
import com.alsavo.telemarket.fragment.CallFragment;
import com.alsavo.telemarket.fragment.ContactFragment;
import com.alsavo.telemarket.fragment.MineFragment;
import com.alsavo.telemarket.utils.Contans;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import butterknife.internal.DebouncingOnClickListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Test helper: starts the backend stand-in of stubs/server once per JVM and reads the SMS codes it prints
 * (the codes go to system properties, which every Robolectric class loader sees); logs in, talks to the backend
 * and acts on the screens as a user does.
 */
public final class Backend {
    private static final Pattern SMS = Pattern.compile("SMS phone=(\\d+) type=(\\d+) code=(\\d+)");
    private static final List<ActivityController<?>> BUILT = new ArrayList<>();

    private Backend() {
    }

    public static synchronized void start() throws Exception {
        if (System.getProperty("backend.started") != null || isUp()) {
            return;
        }
        Process process = new ProcessBuilder("java", "stubs/server/BackendServer.java").redirectErrorStream(true).start();
        Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8))) {
                for (String line; (line = in.readLine()) != null; ) {
                    Matcher m = SMS.matcher(line);
                    if (m.find()) {
                        System.setProperty("sms." + m.group(1) + "." + m.group(2), m.group(3));
                    }
                }
            } catch (Exception ignored) {
            }
        });
        reader.setDaemon(true);
        reader.start();
        // counted, not timed: Robolectric's clock stands still
        for (int i = 0; !isUp(); i++) {
            if (i > 600 || !process.isAlive()) {
                throw new IllegalStateException("backend stand-in did not start");
            }
            Thread.sleep(200);
        }
        System.setProperty("backend.started", "true");
    }

    /**
     * Closes the activities that build opened, then resets the app's static state, which outlives a test:
     * fragments, tabs, role, filters and ButterKnife's click guard.
     */
    public static void reset() throws Exception {
        for (ActivityController<?> c : BUILT) c.close();
        BUILT.clear();
        CallFragment.fragment = null;
        ContactFragment.fragment = null;
        MineFragment.fragment = null;
        AddBaseFragment.fragment = null;
        AddOtherFragment.fragment = null;
        AddDescribeFragment.fragment = null;
        MainActivity.selectPosition = 1;
        MainActivity.callType = 200;
        Contans.userRole = 0;
        Contans.IS_LOGIN = false;
        Contans.callTimeSwitch = Contans.callFilterSwitch = "全部";
        Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
        debounce.setAccessible(true);
        debounce.setBoolean(null, true); // left shut by a click whose test ended before the looper ran
    }

    private static boolean isUp() {
        try (Socket ignored = new Socket("127.0.0.1", 9081)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /** The last code the backend printed for that number and type (1 login, 2 new number), waiting for it. */
    public static String smsCode(String phone, String type) {
        String key = "sms." + phone + "." + type;
        waitFor(() -> System.getProperty(key) != null);
        return System.getProperty(key);
    }

    public static void forgetSms(String phone, String type) {
        System.clearProperty("sms." + phone + "." + type);
    }

    /** Runs the main looper until the condition holds: requests finish on OkHttp's threads and call back on it. */
    public static void waitFor(BooleanSupplier condition) {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i > 750) {
                throw new AssertionError("timed out waiting");
            }
            if (Looper.myLooper() == Looper.getMainLooper()) {
                ShadowLooper.idleMainLooper();
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Asks the backend for a login code by hand (type 1), as the login screen does. */
    public static String requestLoginCode(String phone) throws Exception {
        forgetSms(phone, "1");
        api("POST", "auth/sendAuthCode", "mobile", phone, "type", "1");
        return smsCode(phone, "1");
    }

    /** The backend's parsed answer, asked with the saved token; name-value pairs go in a GET's query, else in a form. */
    public static JSONObject api(String method, String path, String... params) throws Exception {
        HttpUrl.Builder url = HttpUrl.get("https://api.example:9081/" + path).newBuilder();
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < params.length; i += 2) {
            if (method.equals("GET")) {
                url.addQueryParameter(params[i], params[i + 1]);
            } else {
                form.add(params[i], params[i + 1]);
            }
        }
        Request request = new Request.Builder().url(url.build()).method(method, method.equals("GET") ? null : form.build())
                .header("Authorization", MyApplication.spUtils.getString("Authorization")).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JSON.parseObject(response.body().string());
        }
    }

    /** Builds and sets up the activity; reset closes it. */
    public static <T extends Activity> T build(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        BUILT.add(c);
        return c.get();
    }

    /** The controller that build made for the activity, or null. */
    private static ActivityController<?> built(Activity activity) {
        for (ActivityController<?> c : BUILT) {
            if (c.get() == activity) return c;
        }
        return null;
    }

    /** Recreates an activity that build opened, as a rotation does; returns the new one. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T recreate(T activity) {
        return (T) built(activity).recreate().get();
    }

    /** Closes an activity that build opened before the test ends. */
    public static void close(Activity activity) {
        ActivityController<?> c = built(activity);
        if (c != null) {
            BUILT.remove(c);
            c.close();
        }
    }

    /** Clicks the view, then runs what the click posted to the main looper. */
    public static void click(View view) {
        view.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Clicks the view of that id below root. */
    public static void click(View root, int id) {
        click(root.findViewById(id));
    }

    public static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    /** The text of the TextView of that id below root. */
    public static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** The latest popup shown, or null. */
    public static PopupWindow popupWindow() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** The content of the latest popup shown. */
    public static View popup() {
        return popupWindow().getContentView();
    }

    /** A real SMS login through the app's VerifyActivity, which saves the profile the other screens read. */
    public static void login(String phone) throws Exception {
        start();
        MyApplication.spUtils.putBoolean("isLogin", false);
        String code = requestLoginCode(phone);
        ActivityController<VerifyActivity> verify = Robolectric.buildActivity(VerifyActivity.class,
                new Intent().putExtra("number", phone)).setup();
        ViewGroup codeView = verify.get().findViewById(R.id.verify_code_view);
        EditText field = null;
        for (int i = 0; i < codeView.getChildCount(); i++) {
            if (codeView.getChildAt(i) instanceof EditText) {
                field = (EditText) codeView.getChildAt(i);
            }
        }
        field.setText(code);
        waitFor(() -> MyApplication.spUtils.getBoolean("isLogin"));
        verify.destroy();
        // the MainActivity that the login starts is not what a test that follows looks for
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
