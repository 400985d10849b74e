/*
 * Splash screen that starts the one-key login SDK and copies the user role and login flag from
 * shared preferences into Contans. After two seconds it opens MainActivity if logged in, or
 * LoginActivity otherwise, and closes itself. The pending jump is posted to a Handler owned by
 * this activity and cancelled in onDestroy.
 */
package com.alsavo.telemarket.activity;

import android.content.Intent;
import android.os.Handler;
import android.util.Log;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.listener.GetPhoneInfoListener;
import com.chuanglan.shanyan_sdk.listener.InitListener;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.utils.Contans;

//欢迎页
public class InitActivity extends BaseActivity {
    /**
     * Holds the delayed navigation runnable so that onDestroy can remove it.
     */
    private final Handler handler = new Handler();

    @Override
    public int getLayoutId() {
        return R.layout.activity_init;
    }

    @Override
    public void initView() {
        // 尽早初始化闪验SDK
        initSdk();
        // A stored "1" maps to 1 and "2" maps to 2; anything else, including a missing value, maps
        // to 3.
        if ("1".equals(MyApplication.spUtils.getString("userRole"))) {
            Contans.userRole = 1;
        } else if ("2".equals(MyApplication.spUtils.getString("userRole"))) {
            Contans.userRole = 2;
        } else {
            Contans.userRole = 3;
        }
        // This only ever sets the flag to true, so a stored false leaves Contans.IS_LOGIN
        // unchanged.
        if (MyApplication.spUtils.getBoolean("isLogin")) {//已经登录的
            Contans.IS_LOGIN = true;
        }
        if (MyApplication.spUtils.getBoolean("isLogin")) {//已经登录的
            // Both branches wait 2000 ms, then start the next screen and finish this one so that
            // Back does not return to the splash.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(InitActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        } else {//未登录
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    Intent intent = new Intent(InitActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }
            }, 2000);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Without this, leaving the splash early would still fire the runnable and start another
        // screen after this one is gone.
        handler.removeCallbacksAndMessages(null);
    }

    private void initSdk() {
        Log.i("InitActivity", "闪验一键登录初始化sdk");
        OneKeyLoginManager.getInstance().setDebug(false);
        OneKeyLoginManager.getInstance().init(getApplicationContext(), "YOUR_SHANYAN_APP_ID", new InitListener() {
            @Override
            public void getInitStatus(int code, String result) {
                Log.e("111", "一键登录：" + code + "----" + result);
                // Only code 1022 leads to pre-fetching the phone number, and only when not logged
                // in; other codes are only logged.
                if (code == 1022) {
                    //未登录时预取号
                    if (!MyApplication.spUtils.getBoolean("isLogin")) {//未登录
                        OneKeyLoginManager.getInstance().getPhoneInfo(new GetPhoneInfoListener() {
                            @Override
                            public void getPhoneInfoStatus(int infoCode, String infoResult) {
                                Log.e("111", "预取手机号：" + infoCode + "---" + infoResult);
                            }
                        });
                    }

                }
            }
        });
    }
}
