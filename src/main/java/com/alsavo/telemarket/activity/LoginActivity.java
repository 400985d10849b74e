/*
 * Login screen with two paths, an SMS code and the Shanyan one-key login. The SMS path requires
 * the agreement checkbox and an 11-digit number starting with 1, then posts a send-code request
 * and opens VerifyActivity when the result is "200". The one-key path styles and opens the SDK's
 * authorisation page, and its result flows through dataProcessing into getPhone. getPhone trades
 * the SDK token for account data, stores it in shared preferences and Contans, and moves on to
 * MainActivity. The screen closes itself when an account_login event arrives, or when it resumes
 * with Contans.IS_LOGIN already true.
 */
package com.alsavo.telemarket.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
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

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Agreement state for the SMS path; it starts unchecked, so codeClick refuses until the
     * checkbox has been tapped once.
     */
    boolean isCheck = false;
    @BindView(R.id.login_et_phone)
    EditText login_et_phone;
    @BindView(R.id.login_tv_getCode)
    TextView login_tv_getCode;
    @BindView(R.id.login_tv_agree)
    TextView login_tv_agree;  //用户协议和隐私政策
    @BindView(R.id.checkbox)
    ImageView checkbox;

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        Tools.initJson(getApplicationContext());
        // 一键登录
        oneClick();

        login_et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables the get-code button only for exactly 11 characters starting with "1".
                // For example, "1" followed by ten digits enables it, while ten characters or a
                // leading "2" disables it. Unlike codeClick, this check does not trim the text.
                if (s.length() == 11 && s.toString().startsWith("1")) {
                    login_tv_getCode.setEnabled(true);
                } else {
                    login_tv_getCode.setEnabled(false);
                }
            }
        });
        // The clickable ranges below are character offsets into this text: 15 to 21 covers 《用户协议》
        // and 22 to 28 covers 《隐私政策》. Any change to the wording must move these offsets.
        SpannableString sp = new SpannableString("新用户登陆即完成注册，代表同意《用户协议》和《隐私政策》");
        //隐藏文字的下划线
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.i("LoginActivity", "点击用户协议");
                agreeClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_bg_agree));
                ds.setUnderlineText(false);//设置textView中的超链接去除下划线
            }
        }, 15, 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        sp.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View view) {
                Log.i("LoginActivity", "点击隐私政策");
                privacyClick();
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_bg_agree));
                ds.setUnderlineText(false);//设置textView中的超链接去除下划线
            }
        }, 22, 28, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        login_tv_agree.setText(sp);
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        login_tv_agree.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @OnClick(R.id.checkbox)
    public void clickCheck() {
        // The background follows the state: icon12_xy1 when checked and icon12_xy2 when not. These
        // are the same two images given to the one-key page's checkbox.
        isCheck = !isCheck;
        Log.i("LoginActivity", "isCheck=" + isCheck);
        if (isCheck) {
            checkbox.setBackground(getResources().getDrawable(R.mipmap.icon12_xy1));
        } else {
            checkbox.setBackground(getResources().getDrawable(R.mipmap.icon12_xy2));
        }
    }

    @OnClick(R.id.login_tv_toOneKey)
    public void clickOneKey() {
        oneClick();
    }

    /**
     * Null events and events with any other code are ignored; account_login closes this screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)//在ui线程执行
    public void onEventBusCome(BusEvent busEvent) {
        if (busEvent == null) {
            return;
        }
        switch (busEvent.getCode()) {
            case Contans.eventCode.account_login:
                finish();
                break;
        }
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * Shared end of a successful login. It stores isLogin and sets Contans.IS_LOGIN, which
     * InitActivity and onResume both read, then replaces this screen with MainActivity.
     */
    public void startMainActivity() {
        Tools.initJson(getApplicationContext());
        MyApplication.spUtils.putBoolean("isLogin",true);
        Contans.IS_LOGIN=true;
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 一键登录
     */
    public void oneClick() {
        //设置授权界面样式
        OneKeyLoginManager.getInstance().setAuthThemeConfig(getUiConfig());
        //拉取授权页面
        OneKeyLoginManager.getInstance()
                .openLoginAuth(false, (code, result) -> {
                    // This first callback only logs the result of opening the page; the login
                    // result arrives in the second one.
                    Log.i("Login", code + "----------" + result);
                }, (code, result) -> {
                    dataProcessing(code, result);
                });
    }

    //获取短信验证码
    @OnClick(R.id.login_tv_getCode)
    public void codeClick() {
        // The checks run in order: agreement, empty input, then length and leading 1. Each failure
        // shows its own toast and sends no request.
        if (!isCheck) {
            ToastUtils.showToast(this, "请勾选协议");
            return;
        }
        String number = login_et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(number)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        if (number.length() != 11 || !number.startsWith("1")) {
            ToastUtils.showToast(this, "请输入正确手机号");
            return;
        }
        // Sends the trimmed number with type "1" and the stored apiInfo and Authorization headers;
        // tag(this) associates the request with this activity.
        OkGo.<String>post("https://api.example:9081//auth/sendAuthCode")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("mobile", number)
                .params("type", "1")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ResultBean resultBean = JSON.parseObject(response.body(), ResultBean.class);
                            // Only code "200" opens VerifyActivity; any other code shows the
                            // server's message. A body that fails to parse shows the parse-error
                            // toast instead.
                            if ("200".equals(resultBean.getCode())) {
                                Intent i = new Intent(LoginActivity.this, VerifyActivity.class);
                                // Passes the field's current, untrimmed text under the key
                                // "number".
                                i.putExtra("number", login_et_phone.getText().toString());
                                startActivity(i);
                                ToastUtils.showToast(LoginActivity.this, "验证码发送成功");
                            } else {
                                ToastUtils.showToast(LoginActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(LoginActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(LoginActivity.this, "网络异常");
                    }
                });
    }

    //用户协议
    public void agreeClick() {
        // Opens the agreement page in WebActivity with a title; privacyClick does the same for the
        // privacy policy.
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://web.example/mobiles/useragreement.html");
        intent.putExtra("title", "用户协议");
        startActivity(intent);
    }

    //隐私政策
    public void privacyClick() {
        Intent intent = new Intent(this, WebActivity.class);
        intent.putExtra("url", "https://web.example/mobiles/privacy.html");
        intent.putExtra("title", "隐私政策");
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Closes this screen when it returns to the foreground after some path has set the login
        // flag.
        if (Contans.IS_LOGIN) {//已登录
            finish();
        }
    }

    //data数据处理
    private void dataProcessing(int code, String result) {
        // 结果中含登录token，不写入日志
        Log.i("LoginActivity", "code=" + code);
        // Code 1000 carries a JSON result whose token goes to getPhone, and the authorisation page
        // stays open until getPhone's response closes it. A result without a token field throws,
        // shows a network-error toast and closes the page. Any other code closes the page at once.
        if (code == 1000) {
            try {
                JSONObject jsonObject = new JSONObject(result);
                String token = jsonObject.getString("token");
                getPhone("YOUR_SHANYAN_APP_ID", "YOUR_SHANYAN_APP_KEY", token);
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.showToast(this, "网络异常");
                //一键登录 关闭授权页面
                OneKeyLoginManager.getInstance().finishAuthActivity();
            }
            //回调中获取token成功 调getPhone接口实现免密登录
        } else {
            //一键登录剩余情况关闭授权页面
            OneKeyLoginManager.getInstance().finishAuthActivity();
        }
    }

    /**
     * 用闪验token向服务端换取登录信息
     */
    private void getPhone(String appId, String appKey, String token) {
        // Sends the SDK app id and key, the token as ext, and device details read from shared
        // preferences; token and userId are sent as empty strings.
        OkGo.<String>post("https://api.example:9081//auth/loginByFlash")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("appId", appId)
                .params("appKey", appKey)
                .params("brand", MyApplication.spUtils.getString("phone_brand"))//设备品牌
                .params("buildVersion", MyApplication.spUtils.getString("app_version_code"))
                .params("channel", MyApplication.spUtils.getString("phone_channel"))
                .params("deviceId", "phone")
                .params("ext", token)
                .params("model", MyApplication.spUtils.getString("phone_model"))//手机型号
                .params("osInfo", MyApplication.spUtils.getString("phone_osInfo"))
                .params("phone", MyApplication.spUtils.getString("phone_number"))//手机号
                .params("plat", MyApplication.spUtils.getString("phone_plat"))
                .params("token", "")
                .params("userId", "")
                .params("version", MyApplication.spUtils.getString("app_version_name"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String strResult = response.body();
                            Log.i("LoginActivity", "一键登录结果：" + strResult);
                            ResultBean resultBean = JSON.parseObject(strResult, ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                // On "200" the response's Authorization header is stored for later
                                // requests before the data is parsed into a LoginBean.
                                MyApplication.spUtils.putString("Authorization", response.headers().get("Authorization"));
                                LoginBean loginBean = JSON.parseObject(resultBean.getData(), LoginBean.class);
                                // Role "1" maps to 1 and "2" to 2; anything else maps to 3, the
                                // same mapping InitActivity applies to the stored userRole.
                                if (loginBean.getUserRole().equals("1")) {
                                    Contans.userRole = 1;
                                } else if (loginBean.getUserRole().equals("2")) {
                                    Contans.userRole = 2;
                                } else {
                                    Contans.userRole = 3;
                                }
                                MyApplication.spUtils.putString("userId", loginBean.getUserId());
                                MyApplication.spUtils.putString("phone_number", loginBean.getUserPhone());
                                // The profile fields are written only when userInfo is present,
                                // and this includes the userRole that InitActivity reads on the
                                // next start. Without userInfo, previously stored values stay in
                                // place.
                                if (loginBean.getUserInfo() != null) {
                                    MyApplication.spUtils.putString("userRole", loginBean.getUserInfo().getUserRole());
                                    MyApplication.spUtils.putString("userName", loginBean.getUserInfo().getUserName());
                                    MyApplication.spUtils.putString("userNo", loginBean.getUserInfo().getUserName());
                                    MyApplication.spUtils.putString("userRoleName", loginBean.getUserInfo().getUserRoleName());
                                    MyApplication.spUtils.putString("packageEnd", loginBean.getUserInfo().getPackageEnd());

                                    MyApplication.spUtils.putString("callType", loginBean.getUserInfo().getCallType());
                                    MyApplication.spUtils.putString("hasPro", loginBean.getUserInfo().getHasPro());
                                    MyApplication.spUtils.putString("providerId", loginBean.getUserInfo().getProviderId());
                                    MyApplication.spUtils.putString("enterpriseId", loginBean.getUserInfo().getEnterpriseId());
                                    MyApplication.spUtils.putString("enterpriseNo", loginBean.getUserInfo().getEnterpriseNo());
                                    MyApplication.spUtils.putString("enterpriseName", loginBean.getUserInfo().getEnterpriseName());
                                    MyApplication.spUtils.putString("remainMin", loginBean.getUserInfo().getRemainMin());
                                    MyApplication.spUtils.putString("totalMin", loginBean.getUserInfo().getTotalMin());
                                    MyApplication.spUtils.putString("remainDay", loginBean.getUserInfo().getRemainDay());
                                    MyApplication.spUtils.putString("totalDay", loginBean.getUserInfo().getTotalDay());
                                }
                                // Login completes only here; any exception thrown above goes to
                                // the catch and shows the parse-error toast instead.
                                startMainActivity();
                            } else {//返回错误信息
                                ToastUtils.showToast(LoginActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception exception) {
                            Log.i("异常", "数据解析失败");
                            ToastUtils.showToast(LoginActivity.this, "数据解析失败");
                        }
                        // 销毁授权页
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(LoginActivity.this, "网络异常");
                        // The page is closed on network failure as well, so it does not stay open
                        // after a failed request.
                        OneKeyLoginManager.getInstance().finishAuthActivity();
                    }
                });
    }

    /**
     * 拉取授权页面之前设置授权界面样式
     */
    public ShanYanUIConfig getUiConfig() {
        //自定义控件 欢迎语
        TextView welcomeView = new TextView(this);
        // Three extra text views are placed by top margins given in dp and converted by
        // Tools.dp2px: 104 for the welcome text, 245 for the local-number label and 424 for the
        // SMS link. Each is centred horizontally.
        welcomeView.setText("欢迎使用示例应用");
        welcomeView.setTextColor(Color.parseColor("#000000"));
        welcomeView.setTextSize(24);
        RelativeLayout.LayoutParams welcomeParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        welcomeParams.setMargins(0, Tools.dp2px(this, 104), 0, 0);
        welcomeParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        welcomeView.setLayoutParams(welcomeParams);

        //自定义控件 验证码登录
        TextView smsLoginView = new TextView(this);
        smsLoginView.setText("短信验证码登录");
        smsLoginView.setTextColor(Color.parseColor("#16AFFE"));
        smsLoginView.setTextSize(14);
        RelativeLayout.LayoutParams smsLoginParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        smsLoginParams.setMargins(0, Tools.dp2px(this, 424), 0, 0);
        smsLoginParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        smsLoginView.setLayoutParams(smsLoginParams);


        //自定义控件 本机号码登录
        TextView localNumberView = new TextView(this);
        localNumberView.setText("本机号码");
        localNumberView.setTextColor(Color.parseColor("#999999"));
        localNumberView.setTextSize(14);
        int padding = Tools.dp2px(this, 5);
        localNumberView.setPadding(padding, padding, padding, padding);
        RelativeLayout.LayoutParams localNumberParams = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        localNumberParams.setMargins(0, Tools.dp2px(this, 245), 0, 0);
        localNumberParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        localNumberView.setLayoutParams(localNumberParams);


        // 勾选框、登录按钮的图片资源
        Drawable loginImage = getResources().getDrawable(R.mipmap.icon12_login2);
        Drawable checkedImg = getResources().getDrawable(R.mipmap.icon12_xy1);
        Drawable dontCheckedImg = getResources().getDrawable(R.mipmap.icon12_xy2);

        // Hides the SDK's navigation bar, logo and slogan, and shows the login button as
        // loginImage with no text. The privacy checkbox uses the same checked and unchecked images
        // as this screen's own checkbox.
        return new ShanYanUIConfig.Builder()
                .setNavText("")
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavTextColor(Color.BLACK)
                .setNavReturnImgHidden(true)
                .setAuthNavHidden(true)
                .setLogoHidden(true)//隐藏掉闪验的 LOGO

                .setNumberColor(0xff333333)
                .setNumFieldOffsetY(270)
                .setNumberSize(24)
                //登录按钮
                .setLogBtnText("")
                .setLogBtnImgPath(loginImage)
                .setLogBtnOffsetY(360)
                .setLogBtnWidth(307)
                .setLogBtnHeight(62)
                //隐私协议部分
                .setPrivacyState(false)
                .setUncheckedImgPath(dontCheckedImg)
                .setCheckedImgPath(checkedImg)
                .setCheckBoxHidden(false)
                .setCheckBoxWH(14, 14)
                .setcheckBoxOffsetXY(5, 2)
                .setAppPrivacyOne("用户协议", "https://web.example/mobiles/useragreement.html")
                .setAppPrivacyTwo("隐私政策", "https://web.example/mobiles/privacy.html")
                .setAppPrivacyColor(0xff999999, 0xff16affe)
                .setPrivacyTextSize(12)
                .setPrivacyOffsetY(600)
                .setPrivacyText("新用户登陆即完成注册，代表同意", "、", "和", "", "并授权获取本机号码。")
                .setSloganHidden(true)
                //多个自定义控件样式
                .addCustomView(welcomeView, true, false, null)
                .addCustomView(smsLoginView, true, false, null)
                .addCustomView(localNumberView, false, false, null)
                .build();
    }

    //关闭授权页面并结束给定页面
    private void startLoginActivity(Activity activity) {
        // Closes the one-key authorisation page before finishing the given activity.
        OneKeyLoginManager.getInstance().finishAuthActivity();
        activity.finish();
    }


}
