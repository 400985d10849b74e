/*
 * Lets a logged-in user bind a new phone number by verification code, then logs them out.
 * getCodeClick checks the entered number locally and posts it to the send-code endpoint with the
 * stored apiInfo and Authorization headers. On a 200 result it starts a 60-second countdown that
 * keeps the get-code label disabled. sureClick requires a non-blank code and passes the number and
 * code to changePhone, which posts them with the stored user and enterprise ids. A 200 result
 * there clears stored preferences, marks the app logged out, opens LoginActivity and broadcasts an
 * account-exit event; onDestroy cancels any running countdown.
 */
package com.alsavo.telemarket.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.ToastUtils;
import com.wega.library.loadingDialog.LoadingDialog;

import org.greenrobot.eventbus.EventBus;

public class ChangePhoneActivity extends BaseActivity{
    @BindView(R.id.et_change_phone)
    EditText et_change_phone;
    @BindView(R.id.et_change_num)
    EditText et_change_num;
    @BindView(R.id.tv_change_get)
    TextView tv_change_get;
    /**
     * Created in initView and shown only while the bind request in changePhone is in flight.
     */
    LoadingDialog loadingDialog;

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone;
    }

    @Override
    public void initView() {
        loadingDialog = new LoadingDialog(this);
        // Swaps each input's background on focus change so the focused field is highlighted; both
        // inputs use the same pair of drawables.
        et_change_phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_change_phone.setBackground(getResources().getDrawable(R.drawable.bg_change_code));
                } else {
                    et_change_phone.setBackground(getResources().getDrawable(R.drawable.bg_mine_radius));
                }
            }
        });
        et_change_num.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    et_change_num.setBackground(getResources().getDrawable(R.drawable.bg_change_code));
                } else {
                    et_change_num.setBackground(getResources().getDrawable(R.drawable.bg_mine_radius));
                }
            }
        });
    }

    @OnClick(R.id.iv_back)
    public void backClick() {
        finish();
    }

    @OnClick(R.id.btn_change_confirm)
    public void sureClick() {
        // A code of only spaces counts as empty; otherwise both fields go to changePhone as typed,
        // untrimmed.
        if (et_change_num.getText().toString().trim().length() == 0) {
            ToastUtils.showToast(this, "请先填写验证码");
        } else {
            changePhone(et_change_phone.getText().toString(), et_change_num.getText().toString());
        }
    }

    @OnClick(R.id.tv_change_get)
    public void getCodeClick() {
        String mobile = et_change_phone.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtils.showToast(this, "请输入手机号");
            return;
        }
        // Local format check only: exactly 11 characters starting with 1. For example, 13800000000
        // passes while the 10-character 1380000000 fails; the other characters are not inspected.
        if (mobile.length() == 11 && mobile.startsWith("1")) {
        } else {
            ToastUtils.showToast(this, "请输入正确手机号");
            return;
        }
        // tag(this) marks the request with this activity so it can be found or cancelled by that
        // tag.
        OkGo.<String>post("https://api.example:9081/" +
                "/auth/sendAuthCode")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("mobile", mobile)
                .params("type", "2")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            // The body is parsed as a ResultBean and success is the string code
                            // 200. A malformed body or a null parse result throws into the catch
                            // below, which shows a parse-failure toast instead of crashing.
                            ResultBean resultBean = JSON.parseObject(response.body(), ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                // The countdown starts only after the server accepts the request,
                                // so a failed send leaves the label clickable for another try.
                                startTime();
                                ToastUtils.showToast(ChangePhoneActivity.this, "验证码发送成功");
                            } else {
                                ToastUtils.showToast(ChangePhoneActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(ChangePhoneActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // Transport failures land here, separately from error codes inside a
                        // parsed body; both paths end in a toast.
                        super.onError(response);
                        ToastUtils.showToast(ChangePhoneActivity.this, "网络异常");
                    }
                });
    }

    /**
     * Non-null only while a countdown runs; onFinish resets it and onDestroy cancels it.
     */
    private CountDownTimer countDownTimer;

    private void startTime() {
        tv_change_get.setEnabled(false);
        tv_change_get.setTextColor(getResources().getColor(R.color.text_color_9));
        // Counts 60000 ms in 1000 ms ticks. onTick shows whole seconds left, so 45300 ms remaining
        // displays 45s. onFinish restores the label text and colour and re-enables it.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long l) {
                // The null checks guard against the field having been cleared while the timer is
                // still running.
                if (tv_change_get != null) {
                    tv_change_get.setText(l / 1000 + "s");
                }
            }

            @Override
            public void onFinish() {
                countDownTimer = null;
                if (tv_change_get != null) {
                    tv_change_get.setText("获取验证码");
                    tv_change_get.setTextColor(getResources().getColor(R.color.text_bg_agree));
                    tv_change_get.setEnabled(true);
                }
            }
        };
        countDownTimer.start();
    }

    private void changePhone(String mobile, String authCode) {
        // The dialog is cancelled in both the success and error callbacks, including when parsing
        // fails.
        loadingDialog.loading();
        OkGo.<String>post("https://api.example:9081/" +
                "/auth/bindPhoneNo")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("userId", MyApplication.spUtils.getString("userId"))
                .params("enterpriseId", MyApplication.spUtils.getString("enterpriseId"))
                .params("phone", mobile)
                .params("smsCode", authCode)
                .params("userName", MyApplication.spUtils.getString("userName"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            ResultBean resultBean = JSON.parseObject(response.body(), ResultBean.class);
                            Log.i("ChangePhoneActivity", "resultBean=" + resultBean.getData());
                            if ("200".equals(resultBean.getCode())) {
                                ToastUtils.showToast(ChangePhoneActivity.this,"更换成功");
                                // After a successful bind the session is ended rather than
                                // updated, so the user must sign in again.
                                exit();
                            } else {
                                ToastUtils.showToast(ChangePhoneActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(ChangePhoneActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(ChangePhoneActivity.this, "网络异常");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its callbacks no longer touch this finished activity's views.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    private void exit() {
        // Clearing wipes every stored value, including the tokens and ids sent in request headers.
        // agreed is written back right away so it survives, and isLogin is stored as false
        // alongside the in-memory flag.
        MyApplication.spUtils.clear();
        MyApplication.spUtils.putBoolean("agreed", true);
        Contans.IS_LOGIN = false;
        MyApplication.spUtils.putBoolean("isLogin", false);
        finish();
        // finish only schedules closing, so starting LoginActivity and posting the exit event
        // afterward still run; subscribers receive account_exit with an empty payload.
        startActivity(new Intent(this, LoginActivity.class));
        EventBus.getDefault().post(new BusEvent<>(Contans.eventCode.account_exit, ""));
    }
}
