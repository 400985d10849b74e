/*
 * Runs the SMS-code step of login. initView starts a 60-second resend cooldown, reads the phone
 * number from the intent and waits for the code view to report a full entry, which calls
 * loginBySms. clickGetCode posts a new send request and restarts the cooldown. On a "200" login
 * reply the Authorization header and user fields go into MyApplication.spUtils, Contans.IS_LOGIN
 * and Contans.userRole are set, MainActivity opens and an account_login event is posted.
 * countDownTimer is shared by startTime, its own onFinish and onDestroy.
 */
package com.alsavo.telemarket.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.LoginBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.utils.Tools;
import com.alsavo.telemarket.view.VerifyCodeView;

import org.greenrobot.eventbus.EventBus;

public class VerifyActivity extends BaseActivity {
    @BindView(R.id.verify_tv_number)
    TextView verify_tv_number;
    @BindView(R.id.verify_tv_getcode)
    TextView verify_tv_getcode;

    VerifyCodeView verifyCodeView;
    /**
     * Filled from the "number" extra in initView; both SMS requests send it as the mobile or phone
     * parameter.
     */
    String number = "";

    /**
     * Non-null only while a cooldown is running; onFinish resets it so onDestroy cancels only a
     * live timer.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_verify;
    }

    @Override
    public void initView() {
        // The resend view starts disabled, because a code has already been sent before this screen
        // opens.
        startTime();
        number = getIntent().getStringExtra("number");

        verifyCodeView= findViewById(R.id.verify_code_view);
        // inputComplete fires once all code digits are entered and sends the login straight away,
        // with no confirm button. invalidContent is left empty, so partial input does nothing.
        verifyCodeView.setInputCompleteListener(new VerifyCodeView.InputCompleteListener() {
            @Override
            public void inputComplete() {
                //证明输入完成了
                toLogin(verifyCodeView.getEditContent());
            }

            @Override
            public void invalidContent() {
            }
        });

        // Only an exact empty string skips the label; otherwise it shows the number the code went
        // to.
        if(!"".equals(number)){
            verify_tv_number.setText("短信验证码已发送至 " + number);
        }
    }


    /**
     * Always uses the number field from the intent, so only the entered code changes between
     * attempts.
     */
    private void toLogin(String code) {

        loginBySms(number,code);
    }

    /**
     * Reachable only after a cooldown's onFinish re-enables the view, so the previous timer has
     * ended before startTime makes a new one.
     */
    @OnClick(R.id.verify_tv_getcode)
    public void clickGetCode() {
        OkGo.<String>post("https://service.example:9081//auth/sendAuthCode")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("mobile", number)
                .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ResultBean result = JSON.parseObject(response.body(), ResultBean.class);
                            // The server's code field is compared as a string; any other value
                            // shows the server's own message.
                            if ("200".equals(result.getCode())) {
                                ToastUtils.showToast(VerifyActivity.this,"验证码发送成功");
                            }else {
                                ToastUtils.showToast(VerifyActivity.this,result.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(VerifyActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(VerifyActivity.this,"网络异常");
                    }
                });

        // Runs as soon as the request is queued, whatever the reply, so the view is locked for 60
        // seconds even if sending failed.
        startTime();
    }

    private void startTime() {
        verify_tv_getcode.setEnabled(false);
        verify_tv_getcode.setTextColor(getResources().getColor(R.color.text_color_9));
        // 60,000 ms in total with a tick every 1,000 ms. Integer division turns
        // millisUntilFinished 59,500 into "59s".
        countDownTimer = new CountDownTimer(1000 * 60, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The ViewBinding's unbind can null this field while the timer is still ticking,
                // hence the check.
                if (verify_tv_getcode != null)
                    verify_tv_getcode.setText(millisUntilFinished / 1000 + "s后可重新获取");
            }

            @Override
            public void onFinish() {
                // Cleared first so onDestroy does not cancel a timer that has already finished.
                countDownTimer = null;
                if (verify_tv_getcode != null) {
                    verify_tv_getcode.setText("点击重新获取验证码");
                    verify_tv_getcode.setTextColor(getResources().getColor(R.color.text_bg_agree));
                    verify_tv_getcode.setEnabled(true);
                }
            }
        }.start();
    }


    /**
     * Sends the phone number, the entered code and device details stored earlier in spUtils. A
     * "200" reply stores the session and opens the main screen; any other code shows the server's
     * message.
     */
    private void loginBySms( String phone,String smsCode) {


        Log.i("VerifyActivity","短信登录信息：brand"+"="+MyApplication.spUtils.getString("phone_brand")+
                ",channel"+"="+MyApplication.spUtils.getString("phone_channel")+
                ",model"+"="+MyApplication.spUtils.getString("phone_model")+
                ",osInfo"+"="+MyApplication.spUtils.getString("phone_osInfo")+
                ",phone"+"="+phone+
                ",plat"+"="+MyApplication.spUtils.getString("phone_plat")+
                ",versionName"+"="+MyApplication.spUtils.getString("app_version_name")+
                ",versionCode"+"="+MyApplication.spUtils.getString("app_version_code"));

        OkGo.<String>post("https://service.example:9081//auth/loginBySMSForPhone")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("appId", "YOUR_APP_ID")
                .params("appKey", "YOUR_APP_KEY")
                .params("brand", MyApplication.spUtils.getString("phone_brand"))//设备厂商
                .params("buildVersion", MyApplication.spUtils.getString("app_version_code"))//客户端版本号
                .params("channel", MyApplication.spUtils.getString("phone_channel"))//渠道
                .params("ext", "")
                .params("deviceId", "phone")
                .params("model", MyApplication.spUtils.getString("phone_model"))//手机机型
                .params("osInfo",  MyApplication.spUtils.getString("phone_osInfo"))//手机系统信息
                .params("phone", phone)
                .params("plat", MyApplication.spUtils.getString("phone_plat"))
                .params("smsCode", smsCode)//短信验证码
                .params("token", "")
                .params("userId", "")
                .params("version", MyApplication.spUtils.getString("app_version_name"))//版本号
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String resultData=response.body();
                            Log.i("VerifyActivity","验证码登录结果：" + resultData);
                            ResultBean result = JSON.parseObject(resultData, ResultBean.class);
                            if ("200".equals(result.getCode())) {
                                // Replaces the stored Authorization with the one from this
                                // response's headers, which later requests then send.
                                MyApplication.spUtils.putString("Authorization", response.headers().get("Authorization"));
                                // A null data field leaves loginBean null; the next use throws,
                                // and the catch below shows the parse-failure toast.
                                LoginBean loginBean = JSON.parseObject(result.getData(), LoginBean.class);

                                MyApplication.spUtils.putBoolean("isLogin", true);
                                Contans.IS_LOGIN = true; //登录标志
                                MyApplication.spUtils.putString("userId", loginBean.getUserId());
                                MyApplication.spUtils.putString("phone_number",loginBean.getUserPhone());
                                MyApplication.spUtils.putString("userRole",loginBean.getUserRole());
                                // Profile keys are written only when userInfo is present, so
                                // without it the values from an earlier login stay in place.
                                if(loginBean.getUserInfo()!=null){
                                    MyApplication.spUtils.putString("userName",loginBean.getUserInfo().getUserName());
                                    MyApplication.spUtils.putString("userNo",loginBean.getUserInfo().getUserName());
                                    MyApplication.spUtils.putString("userRoleName",loginBean.getUserInfo().getUserRoleName());
                                    MyApplication.spUtils.putString("callType",loginBean.getUserInfo().getCallType());
                                    MyApplication.spUtils.putString("hasPro",loginBean.getUserInfo().getHasPro());
                                    MyApplication.spUtils.putString("providerId",loginBean.getUserInfo().getProviderId());
                                    MyApplication.spUtils.putString("enterpriseId",loginBean.getUserInfo().getEnterpriseId());
                                    MyApplication.spUtils.putString("enterpriseNo",loginBean.getUserInfo().getEnterpriseNo());
                                    MyApplication.spUtils.putString("enterpriseName",loginBean.getUserInfo().getEnterpriseName());
                                    MyApplication.spUtils.putString("packageEnd",loginBean.getUserInfo().getPackageEnd());
                                    MyApplication.spUtils.putString("remainMin",loginBean.getUserInfo().getRemainMin());
                                    MyApplication.spUtils.putString("totalMin",loginBean.getUserInfo().getTotalMin());
                                    MyApplication.spUtils.putString("remainDay",loginBean.getUserInfo().getRemainDay());
                                    MyApplication.spUtils.putString("totalDay",loginBean.getUserInfo().getTotalDay());
                                }
                                // "1" maps to 1, "2" to 2, and any other string to 3. A null role
                                // throws and lands in the catch after isLogin has already been
                                // saved.
                                if(loginBean.getUserRole().equals("1")){
                                    Contans.userRole=1;
                                }else if(loginBean.getUserRole().equals("2")){
                                    Contans.userRole=2;
                                }else {
                                    Contans.userRole=3;
                                }
                                // The event is posted after this activity has started finishing,
                                // so only subscribers that are still alive receive it.
                                startMainActivity();
                                //登录成功后发送广播
                                EventBus.getDefault().post(new BusEvent<>(Contans.eventCode.account_login, ""));
                            } else {
                                ToastUtils.showToast(VerifyActivity.this, result.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", "数据解析失败");
                            ToastUtils.showToast(VerifyActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(VerifyActivity.this, "网络异常");
                    }

                });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running cooldown so onTick and onFinish do not touch the views of a destroyed
        // activity.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    /**
     * Calls Tools.initJson with the application context before opening MainActivity, then finishes
     * so Back does not return to the code screen.
     */
    public void startMainActivity() {
        Tools.initJson(getApplicationContext());

        Intent intent = new Intent(VerifyActivity.this, MainActivity.class);


        startActivity(intent);
        finish();
    }
}
