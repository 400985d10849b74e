/*
 * Shows the signed-in user's account card and a menu of links on the "mine" screen. initView fills
 * the card through updateView using values stored in preferences. For role 1 it also pulls fresh
 * figures with getUserInfoData on pull-to-refresh, and a successful reply is parsed into
 * userInfoBean and passed back to updateView. Menu clicks open other activities or a web page, and
 * the service icon opens a contact popup that is built once and reused. newInstance hands out one
 * cached instance from the static field, and onDestroy clears that field.
 */
package com.alsavo.telemarket.fragment;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.activity.AboutActivity;
import com.alsavo.telemarket.activity.BillingActivity;
import com.alsavo.telemarket.activity.SettingActivity;
import com.alsavo.telemarket.activity.WebActivity;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.bean.UserInfoBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.PopWindowUtils;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class MineFragment extends BaseFragment {

    /**
     * Cached instance returned by newInstance; onDestroy resets it so a later call builds a fresh
     * fragment.
     */
    public static MineFragment fragment;
    @BindView(R.id.mine_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    /**
     * Created in initView; showContactPop relies on it, so the popup can only be shown once the
     * view has been set up.
     */
    PopWindowUtils popWindowUtils;

    /**
     * Built on the first showContactPop and reused afterwards, together with contactView, which is
     * the content the popup displays.
     */
    PopupWindow contactPop;
    View contactView;

    @BindView(R.id.ll_mine_top_date)
    LinearLayout ll_mine_top_date;
    @BindView(R.id.tv_mine_top_date)
    TextView tv_mine_top_date;
    @BindView(R.id.rl_mine_top)
    RelativeLayout rl_mine_top;
    @BindView(R.id.tv_mine_top_phoneNo)
    TextView tv_mine_top_phoneNo;
    @BindView(R.id.tv_mine_top_id)
    TextView tv_mine_top_id;
    @BindView(R.id.tv_mine_top_num)
    TextView tv_mine_top_num;
    @BindView(R.id.iv_mine_top_hint)
    ImageView iv_mine_top_hint;
    @BindView(R.id.tv_mine_remainMin)
    TextView tv_mine_remainMin;
    @BindView(R.id.tv_mine_totalMin)
    TextView tv_mine_totalMin;
    @BindView(R.id.tv_mine_remainDay)
    TextView tv_mine_remainDay;

    /**
     * Last user info parsed from the server; it stays null until a successful refresh with
     * non-null data.
     */
    UserInfoBean userInfoBean;


    /**
     * Returns the cached instance while one exists, so repeated calls share one fragment and its
     * userInfoBean.
     */
    public static MineFragment newInstance() {
        if (fragment == null) {
            fragment = new MineFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the cache only when this object is the cached one, so destroying a different
        // instance does not drop the live one.
        if (fragment == this) fragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void initView(View view) {
        popWindowUtils = new PopWindowUtils(getContext());

        // On first display userInfoBean is still null, so only the preference values are shown;
        // when the view is rebuilt on the cached instance, the last fetched figures come back.
        updateView(userInfoBean);

        // Role 1 gets pull-to-refresh and an immediate refresh on entry; other roles cannot
        // refresh and keep the dash values set by updateView.
        if (Contans.userRole==1){
            smartRefreshLayout.setEnableRefresh(true);

            // 自动刷新
            smartRefreshLayout.autoRefresh();
        }else {
            smartRefreshLayout.setEnableRefresh(false);
        }
        smartRefreshLayout.setEnableLoadMore(false);
        // Every refresh, manual or automatic, goes through getUserInfoData, whose callbacks call
        // finishRefresh to stop the indicator.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {

                Log.i("MineFragment","smartRefreshLayout开始刷新");
                getUserInfoData();

            }
        });
    }


    /**
     * Switches the card between the role-1 look and the other-role look, then sets the ID and
     * phone lines common to both. Characters 3 to 6 of the phone are replaced, so 12345678901
     * becomes 123****8901, and a stored number shorter than three characters makes
     * StringBuilder.replace throw StringIndexOutOfBoundsException.
     */
    public void updateView(UserInfoBean infoBean){

        if (Contans.userRole==1){
            rl_mine_top.setBackground(getResources().getDrawable(R.mipmap.bg168_id));
            iv_mine_top_hint.setVisibility(View.GONE);
            tv_mine_top_num.setText(" "+MyApplication.spUtils.getString("userNo"));

            ll_mine_top_date.setVisibility(View.VISIBLE);
            // packageEnd must be stored as a decimal long. Anything else makes Long.parseLong
            // throw NumberFormatException, which is uncaught when called from initView but turned
            // into the parse-failure toast when called from the network callback.
            tv_mine_top_date.setText(Tools.getDateToString(Long.parseLong(MyApplication.spUtils.getString("packageEnd"))));
            // A null bean leaves the three figures as they were, so the view keeps whatever was
            // last set.
            if (infoBean!=null){
                tv_mine_remainMin.setText(infoBean.getRemainMin());
                tv_mine_totalMin.setText(infoBean.getTotalMin());
                tv_mine_remainDay.setText(infoBean.getRemainDay());
            }
        }else {
            iv_mine_top_hint.setVisibility(View.VISIBLE);
            rl_mine_top.setBackground(getResources().getDrawable(R.mipmap.bg168_id2));
            ll_mine_top_date.setVisibility(View.GONE);
            tv_mine_top_num.setText("暂无");
            tv_mine_remainMin.setText("-");
            tv_mine_totalMin.setText("-");
            tv_mine_remainDay.setText("-");
        }
        tv_mine_top_id.setText("ID: "+MyApplication.spUtils.getString("userId"));
        // mask the middle four digits of the phone number
        tv_mine_top_phoneNo.setText(new StringBuilder(MyApplication.spUtils.getString("phone_number")).replace(3, 7, "****"));

    }


    @OnClick(R.id.iv_mine_top_service)
    public void clickService(){
        showContactPop();
    }

    @OnClick(R.id.ll_mine_billing)
    public void clickBilling(){
        startActivity(new Intent(getContext(), BillingActivity.class));
    }

    @OnClick(R.id.ll_mine_about)
    public void clickAbout(){
        startActivity(new Intent(getContext(), AboutActivity.class));
    }

    /**
     * The three web entries differ only in the url and title extras handed to WebActivity.
     */
    @OnClick(R.id.ll_mine_protocol)
    public void clickProtocol(){
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url","https://ent.vendor.example/mobiles/useragreement.html");
        intent.putExtra("title","用户协议");
        startActivity(intent);
    }

    @OnClick(R.id.ll_mine_privacy)
    public void clickPrivacy(){
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url","https://ent.vendor.example/mobiles/privacy.html");
        intent.putExtra("title","隐私政策");
        startActivity(intent);
    }

    @OnClick(R.id.ll_mine_issue)
    public void clickIssue(){
        Intent intent = new Intent(getContext(), WebActivity.class);
        intent.putExtra("url","https://ent.vendor.example/mobiles/question.html");
        intent.putExtra("title","常见问题");
        startActivity(intent);
    }

    @OnClick(R.id.ll_mine_setting)
    public void clickSetting(){
        startActivity(new Intent(getContext(), SettingActivity.class));
    }


    /**
     * Inflates and creates the popup only on the first call. Later calls reuse contactView and set
     * both listeners again, which replaces the earlier ones rather than adding to them. The final
     * true passed to PopupWindow makes it focusable, so it receives touches and key events while
     * shown.
     */
    private void showContactPop(){

        if (contactPop==null){
            contactView = View.inflate(getContext(), R.layout.pop_mine_contact, null);
            contactPop = new PopupWindow(contactView, LinearLayout.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            contactPop.setAnimationStyle(R.style.take_photo_anim);
        }

        popWindowUtils.showPopupWindowbBottom(contactPop);

        Button button = contactView.findViewById(R.id.pop_contact_btn_confirm);

        TextView pop_contact_tv_wx = contactView.findViewById(R.id.pop_contact_tv_wx);
        ImageView wxImageView = contactView.findViewById(R.id.pop_contact_iv_wx);

        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtils.dissPopupWindow(contactPop);
            }
        });
        wxImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies whatever text pop_contact_tv_wx currently shows; getActivity() must be
                // non-null, so the fragment has to be attached when the image is tapped.
                ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setPrimaryClip(ClipData.newPlainText("wx", pop_contact_tv_wx.getText().toString()));
                ToastUtils.showToast(getContext(),"复制成功");
            }
        });
    }


    /**
     * Requests the user record with the stored apiInfo and Authorization headers and the stored
     * userId. The request is tagged with this fragment so it can be cancelled by that tag. Both
     * callbacks call finishRefresh, so the refresh indicator stops whatever the outcome.
     */
    private void getUserInfoData() {
        OkGo.<String>get("https://api.vendor.example:9081//user/getUserInfo")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        smartRefreshLayout.finishRefresh();
                        try {
                            String data = response.body();
                            Log.i("MineFragment","data="+data);

                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);

                            // The code is compared as the string "200". On a match with non-null
                            // data the figures are shown; any other code shows the server's
                            // message instead.
                            if ("200".equals(resultBean.getCode())){

                                if (resultBean.getData()!=null){
                                    // The data field is parsed a second time, this time into
                                    // UserInfoBean, before the card is redrawn.
                                    userInfoBean = JSON.parseObject(resultBean.getData(), UserInfoBean.class);
                                    updateView(userInfoBean);
                                }

                            }else {
                                ToastUtils.showToast(getContext(),resultBean.getMessage());
                            }

                        }catch (Exception e){
                            // Any failure in parsing or in updateView, such as a null body or a
                            // bad packageEnd, ends here with a toast instead of a crash.
                            Log.i("异常",e.toString());
                            ToastUtils.showToast(getContext(),"数据解析失败");
                        }
                    }
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        smartRefreshLayout.finishRefresh();
                        ToastUtils.showToast(getContext(),"网络异常");
                    }
                });
    }


}
