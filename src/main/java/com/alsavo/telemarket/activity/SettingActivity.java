/*
 * Shows the signed-in account's details and offers back, quit, account deletion and phone-change
 * actions. What it shows and allows depends on whether Contans.userRole is 3 (ordinary seat) or
 * another role (administrator). Quit and delete share one reusable confirmation popup whose text
 * and confirm action depend on a type string. Confirming quit, or a successful delete request,
 * opens LoginActivity, posts account_exit and closes this screen. MainActivity handles that event
 * by clearing stored login data and finishing.
 */
package com.alsavo.telemarket.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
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
import com.alsavo.telemarket.utils.PopWindowUtils;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.view.InputDialogForFeedBack;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {

    PopupWindow inputPop;
    View inputView;
    PopupWindow hintPop;
    View hintView;
    @BindView(R.id.tv_setting_phone)
    TextView tv_setting_phone;
    @BindView(R.id.tv_setting_company)
    TextView tv_setting_company;
    @BindView(R.id.tv_setting_account)
    TextView tv_setting_account;
    @BindView(R.id.tv_setting_seat)
    TextView tv_setting_seat;
    @BindView(R.id.tv_setting_logout)
    TextView tv_setting_logout;
    @BindView(R.id.iv_setting_enter)
    ImageView iv_setting_enter;

    /**
     * Created in initView; showHintPop uses it to show and dismiss the hint popup.
     */
    PopWindowUtils popWindowUtils;

    @Override
    public void initView() {
        popWindowUtils = new PopWindowUtils(this);
        if (Contans.userRole == 3) {//普通座席
            tv_setting_phone.setText(MyApplication.spUtils.getString("phone_number"));
            tv_setting_company.setText("-");
            tv_setting_account.setText("-");
            tv_setting_seat.setText("-");
            iv_setting_enter.setVisibility(View.GONE);
        } else {//管理员
            iv_setting_enter.setVisibility(View.VISIBLE);
            tv_setting_phone.setText(MyApplication.spUtils.getString("phone_number"));
            tv_setting_company.setText(MyApplication.spUtils.getString("enterpriseName"));
            tv_setting_account.setText(MyApplication.spUtils.getString("enterpriseNo"));
            tv_setting_seat.setText(MyApplication.spUtils.getString("userNo"));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_setting;
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_setting_quit)
    public void clickQuit() {
        showHintPop("quit");
    }

    @OnClick(R.id.tv_setting_logout)
    public void clickLogout() {
        // Ordinary seats get a confirm-and-delete dialog; administrators get only a notice that
        // the account cannot be deleted.
        if (Contans.userRole == 3) {//普通座席
            showHintPop("logout");
        } else {//管理员
            showHintPop("sure");
        }
    }

    @OnClick(R.id.ll_setting_phone)
    public void clickPhone() {
        // Only non-seat roles can open the phone-change screen; for role 3 the tap is ignored.
        if (Contans.userRole != 3) {//普通用户不能更换手机号
            Intent intent = new Intent(SettingActivity.this, ChangePhoneActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Opens an input dialog with the given title and writes the string it returns into textView.
     * showNow commits at once, so it throws if the activity has already saved its state.
     */
    private void showInputPop(TextView textView, String title) {
        InputDialogForFeedBack dialogForFeedBack = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
            @Override
            public void sendStr(String s) {
                textView.setText(s);
                Log.i("SettingActivity",s);
            }
        }, title);
        dialogForFeedBack.showNow(getSupportFragmentManager(), "input");
    }


    /**
     * The popup and its view are built once and reused. The three text views are fetched again and
     * both click listeners are replaced on every call, so the confirm button always acts on the
     * latest type. Any type other than quit or logout shows a notice with the cancel button
     * hidden, and confirming it only dismisses the popup.
     */
    private void showHintPop(final String type) {

        if (hintPop == null) {
            hintView = View.inflate(SettingActivity.this, R.layout.pop_setting_hint, null);
            hintPop = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        TextView tv_hint_content = hintView.findViewById(R.id.tv_hint_content);
        TextView tv_hint_sure = hintView.findViewById(R.id.tv_hint_sure);
        TextView tv_hint_cancel = hintView.findViewById(R.id.tv_hint_cancel);
        if ("quit".equals(type)) {
            tv_hint_sure.setText("确定退出");
            tv_hint_cancel.setVisibility(View.VISIBLE);
            tv_hint_content.setText("确定退出当前账号吗？");
        } else if ("logout".equals(type)) {
            tv_hint_sure.setText("确定注销");
            tv_hint_cancel.setVisibility(View.VISIBLE);
            tv_hint_content.setText("确定注销当前账户？注销后账户数据立即清空。");
        } else {
            tv_hint_sure.setText("确定");
            tv_hint_cancel.setVisibility(View.GONE);
            tv_hint_content.setText("当前账户无法注销，请联系管理员。");
        }

        popWindowUtils.showfullPopupWindow(hintPop);
        tv_hint_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
                // Dismiss first, then act. This screen does not clear stored login data itself;
                // the account_exit post lets MainActivity do it.
                if ("quit".equals(type)) {
                    Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                    startActivity(intent);
                    EventBus.getDefault().post(new BusEvent<String>(Contans.eventCode.account_exit, ""));
                    finish();
                } else if ("logout".equals(type)) {
                    logout();
                }
            }
        });
        tv_hint_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
            }
        });
    }

    //注销
    private void logout() {
        // Sends a DELETE with the stored apiInfo and Authorization headers and userId, tagged with
        // this activity so requests can be cancelled by tag. Only a body whose code is the string
        // 200 counts as success. Any other code shows the server's message, a parse failure shows
        // a parsing error, and a transport error shows a network error.
        OkGo.<String>delete("https://api.example:9081//user/destroyUserAccount")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            ResultBean resultBean = JSON.parseObject(response.body(), ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                ToastUtils.showToast(SettingActivity.this, "注销成功");
                                Intent intent = new Intent(SettingActivity.this, LoginActivity.class);
                                startActivity(intent);
                                // Same exit path as confirming quit.
                                EventBus.getDefault().post(new BusEvent<String>(Contans.eventCode.account_exit, ""));
                                finish();
                            } else {
                                ToastUtils.showToast(SettingActivity.this, resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(SettingActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        ToastUtils.showToast(SettingActivity.this, "网络异常");
                    }
                });
    }
}
