// Stand-in for the ShanYan one-key login SDK (com.chuanglan.shanyan_sdk): signs in with the device's own number, drawing no page.
package com.chuanglan.shanyan_sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.chuanglan.shanyan_sdk.listener.OneKeyLoginListener;
import com.chuanglan.shanyan_sdk.listener.OpenLoginAuthListener;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public class OneKeyLoginManager {
    private static final OneKeyLoginManager instance = new OneKeyLoginManager();
    private static final int OK = 1000, READY = 1022, FAILED = 1023;
    private static final String NO_NUMBER = "未能获取本机号码";
    private Context context;

    public static OneKeyLoginManager getInstance() {
        return instance;
    }

    /**
     * Ignored in this stub; the SDK uses it to turn its debug logging on or off.
     */
    public void setDebug(boolean debug) {
    }

    public void init(Context context, String appId, InitListener listener) {
        this.context = context.getApplicationContext();
        onMain(() -> listener.getInitStatus(READY, "初始化成功"));
    }

    public void getPhoneInfo(GetPhoneInfoListener listener) {
        boolean ok = phoneNumber() != null;
        onMain(() -> listener.getPhoneInfoStatus(ok ? READY : FAILED, ok ? "预取号成功" : NO_NUMBER));
    }

    /**
     * The config is dropped here; the SDK uses it to style the authorization page, which this stub
     * never draws.
     */
    public void setAuthThemeConfig(ShanYanUIConfig config) {
    }

    /** Without a page to tap, the login follows the opening at once; the token is Base64 of "onekey:" + number. */
    public void openLoginAuth(boolean finish, OpenLoginAuthListener openListener, OneKeyLoginListener loginListener) {
        String number = phoneNumber();
        onMain(() -> {
            if (number == null) {
                openListener.getOpenLoginAuthStatus(FAILED, NO_NUMBER);
                loginListener.getOneKeyLoginStatus(FAILED, NO_NUMBER);
                return;
            }
            openListener.getOpenLoginAuthStatus(OK, "拉起授权页成功");
            String token = Base64.getEncoder().encodeToString(("onekey:" + number).getBytes(StandardCharsets.UTF_8));
            loginListener.getOneKeyLoginStatus(OK, "{\"token\":\"" + token + "\"}");
        });
    }

    public void finishAuthActivity() {
    }

    /** The device's own number as the context of init sees it, or null. */
    private String phoneNumber() {
        try {
            TelephonyManager tm = context == null ? null : (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String number = tm == null ? null : tm.getLine1Number();
            return number == null || number.isEmpty() ? null : number;
        } catch (SecurityException e) {
            return null;
        }
    }

    private static void onMain(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
