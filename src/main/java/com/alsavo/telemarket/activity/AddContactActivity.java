/*
 * Lets the user create a new customer contact or edit an existing one, chosen by the addType
 * extra. initView reads the extras, fills a blank CustomerBean when none is passed, sets the title
 * and phone, and shows the basic-info tab. The three radio buttons switch between three fragments
 * in one container. clickSave posts the fields of the shared customerBean to an add or edit
 * endpoint with the stored login headers. On a "200" code it shows a toast, posts a BusEvent and
 * closes. When Contans.userRole is 3, a hint popup is shown instead of saving, and it can lead on
 * to a contact popup.
 */
package com.alsavo.telemarket.activity;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.CallDetailBean;
import com.alsavo.telemarket.bean.CustomerBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.fragment.AddBaseFragment;
import com.alsavo.telemarket.fragment.AddDescribeFragment;
import com.alsavo.telemarket.fragment.AddOtherFragment;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.PopWindowUtils;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.utils.Tools;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加联系人
 */
public class AddContactActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rb_add_contact_base)
    RadioButton rb_add_contact_base;
    @BindView(R.id.rb_add_contact_other)
    RadioButton rb_add_contact_other;
    @BindView(R.id.rb_add_contact_describe)
    RadioButton rb_add_contact_describe;
    @BindView(R.id.rb_add_contact_base_line)
    TextView rb_add_contact_base_line;
    @BindView(R.id.rb_add_contact_other_line)
    TextView rb_add_contact_other_line;
    @BindView(R.id.rb_add_contact_describe_line)
    TextView rb_add_contact_describe_line;

    @BindView(R.id.btn_add_contact_save)
    Button btn_add_contact_save;

    /**
     * "add" selects the create endpoint. Any other value, including an empty one, selects edit. It
     * must be non-null, because initView and clickSave call equals on it.
     */
    public String addType; //类型 add（新建），其他为编辑
    /**
     * Holds every fragment found at start-up or added later. hideFragment hides each of them
     * before one is shown.
     */
    private  List<Fragment> mFragmentList;
    public CallDetailBean callDetailBean; //保存页面传递来的数据
    /**
     * The single record that clickSave sends. initView makes sure it is non-null.
     */
    public CustomerBean customerBean; //实体类

    PopWindowUtils popWindowUtils;
    /**
     * Each popup is created on first use by showHintPop or showContactPop and then kept for later
     * calls.
     */
    PopupWindow contactPop, hintPop;
    View contactView,hintView;
    private String custName; //客户姓名
    @Override
    public int getLayoutId() {
        return R.layout.activity_add_contact;
    }

    @Override
    public void initView() {
        // Starts from the fragments the manager already holds, such as ones restored after the
        // activity is recreated. That way they are hidden too and don't overlap the tab being
        // shown.
        mFragmentList= new ArrayList<>(getSupportFragmentManager().getFragments());
        addType = getIntent().getStringExtra("addType");
        // Optional. When present, its called number fills the phone field in both modes.
        callDetailBean = (CallDetailBean) getIntent().getSerializableExtra("callDetailBean");
        customerBean = (CustomerBean) getIntent().getSerializableExtra("customerBean");
        popWindowUtils = new PopWindowUtils(this);
        // When no bean is passed, every string field is set to "", so later calls such as
        // getCustPhone().isEmpty() and getCustName().isEmpty() do not hit null.
        if (customerBean==null){
            customerBean = new CustomerBean();
            customerBean.setAddr("");
            customerBean.setAlterTime("");
            customerBean.setCity("");
            customerBean.setCreateTime("");
            customerBean.setCustId("");
            customerBean.setCustName("");
            customerBean.setCustPhone("");
            customerBean.setCustDesc("");
            customerBean.setCustStatus("");
            customerBean.setCompanyName("");
            customerBean.setEnterpriseId("");
            customerBean.setIdcardNo("");
            customerBean.setLableName("");
            customerBean.setLastCall("");
            customerBean.setLandline("");
            customerBean.setMailbox("");
            customerBean.setSex("");
            customerBean.setQq("");
            customerBean.setWechat("");
            customerBean.setWodId("");
            customerBean.setWorkNo("");
        }

        if (addType.equals("add")){
            tv_title.setText("新建联系人");
            // In add mode the phone comes from the call record when one is passed; otherwise it is
            // cleared.
            if(callDetailBean!=null) {
                customerBean.setCustPhone(callDetailBean.getCalled());
            }else{
                customerBean.setCustPhone("");
            }
        }else{
            // Edit mode titles the screen with the customer's name, or a placeholder when the name
            // is empty. A passed call record still overrides the stored phone; without one, the
            // bean's phone is kept.
            if (!customerBean.getCustName().isEmpty()) {
                tv_title.setText(customerBean.getCustName());
            } else {
                tv_title.setText("未知联系人");
            }
            if(callDetailBean!=null) {
                customerBean.setCustPhone(callDetailBean.getCalled());
            }
        }
        // The basic-info tab is shown first. After that, only the radio-button handlers change the
        // tab.
        changeFragment(AddBaseFragment.class.getName());
    }

    @OnClick(R.id.iv_back)
    public void clickBack(){
        this.finish();
    }

    //切换到基本信息
    @OnClick(R.id.rb_add_contact_base)
    public void clickBase(){
        // Each tab handler sets all three radio states and underline views by hand, so one tab and
        // its underline appear selected.
        rb_add_contact_base.setChecked(true);
        rb_add_contact_other.setChecked(false);
        rb_add_contact_describe.setChecked(false);
        rb_add_contact_base_line.setVisibility(View.VISIBLE);
        rb_add_contact_other_line.setVisibility(View.GONE);
        rb_add_contact_describe_line.setVisibility(View.GONE);
        changeFragment(AddBaseFragment.class.getName());
    }

    //切换到其他信息
    @OnClick(R.id.rb_add_contact_other)
    public void clickOther(){
        rb_add_contact_base.setChecked(false);
        rb_add_contact_other.setChecked(true);
        rb_add_contact_describe.setChecked(false);
        rb_add_contact_base_line.setVisibility(View.GONE);
        rb_add_contact_other_line.setVisibility(View.VISIBLE);
        rb_add_contact_describe_line.setVisibility(View.GONE);
        changeFragment(AddOtherFragment.class.getName());
    }

    //切换到客户描述
    @OnClick(R.id.rb_add_contact_describe)
    public void clickDescribe(){
        rb_add_contact_base.setChecked(false);
        rb_add_contact_other.setChecked(false);
        rb_add_contact_describe.setChecked(true);
        rb_add_contact_base_line.setVisibility(View.GONE);
        rb_add_contact_other_line.setVisibility(View.GONE);
        rb_add_contact_describe_line.setVisibility(View.VISIBLE);
        changeFragment(AddDescribeFragment.class.getName());
    }

    //切换fragment
    public void changeFragment(String tag){
        // Hides all tracked fragments in a separate transaction first. It then shows the fragment
        // for tag, creating and adding it on first use under its class name so findFragmentByTag
        // finds it next time. The tag must be one of the three fragment class names; any other
        // leaves fragment null and the getClass call fails.
        hideFragment();

        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction ft = fragmentManager.beginTransaction();

        Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);

        if(fragment != null){
            ft.show(fragment);
        }else{
            if (tag.equals(AddBaseFragment.class.getName())){
                fragment = AddBaseFragment.newInstance();
            }else if (tag.equals(AddOtherFragment.class.getName())){
                fragment = AddOtherFragment.newInstance();
            }else if (tag.equals(AddDescribeFragment.class.getName())){
                fragment = AddDescribeFragment.newInstance();
            }
            mFragmentList.add(fragment);
            ft.add(R.id.add_contact_fragment_container,fragment,fragment.getClass().getName());
        }
        // Lets the switch go through even after state was saved, but the change is lost if the
        // activity is later restored from that saved state.
        ft.commitAllowingStateLoss();
    }

    /**
     * 保存信息
     */
    @OnClick(R.id.btn_add_contact_save)
    public void clickSave(){
        // A role value of 3 skips saving entirely and opens the hint popup instead.
        if (Contans.userRole==3){
            showHintPop("");
            return;
        }
        if (addType.equals("add")){ //新建
            // Only the add path requires a phone number. An empty one stops here with a toast,
            // before any request is sent.
            if (customerBean.getCustPhone().isEmpty()){
                ToastUtils.showToast(this,"客户手机号码不能为空");
                return;
            }
            // Sends the bean fields as form parameters. The time fields, lastCall, wodId and
            // workNo are forced empty, and the user's number, name and id are read from stored
            // preferences. tag(this) groups the request under this activity so it can be cancelled
            // by tag.
            OkGo.<String>post("https://telemarket.example:9081//customer/addCustomerInfo")
                    .tag(this)
                    .headers("apiInfo",MyApplication.spUtils.getString("apiInfo"))
                    .headers("Authorization",MyApplication.spUtils.getString("Authorization"))
                    .params("addr",customerBean.getAddr())
                    .params("alterTime","")
                    .params("city",customerBean.getCity())
                    .params("companyName",customerBean.getCompanyName())
                    .params("createTime","")
                    .params("custDesc",customerBean.getCustDesc())
                    .params("custId",customerBean.getCustId())
                    .params("custName",customerBean.getCustName())
                    .params("custPhone",customerBean.getCustPhone())
                    .params("custStatus",customerBean.getCustStatus())
                    .params("enterpriseId",customerBean.getEnterpriseId())
                    .params("idcardNo",customerBean.getIdcardNo())
                    .params("lableName",customerBean.getLableName())
                    .params("landline",customerBean.getLandline())
                    .params("lastCall","")
                    .params("mailbox",customerBean.getMailbox())
                    .params("sex",customerBean.getSex())
                    .params("qq",customerBean.getQq())
                    .params("wechat",customerBean.getWechat())
                    .params("wodId","")
                    .params("workNo","")
                    .params("userNo",MyApplication.spUtils.getString("userNo"))
                    .params("userName",MyApplication.spUtils.getString("userName"))
                    .params("userId",MyApplication.spUtils.getString("userId"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String data = response.body();
                                Log.i("AddContactActivity","data="+data);
                                ResultBean resultBean = JSON.parseObject(data,ResultBean.class);
                                // The code is compared as the string "200" with the literal first,
                                // so a missing code goes to the else branch. If the body cannot be
                                // parsed, or parses to null, the exception goes to the catch below
                                // and a parse-failure toast is shown.
                                if("200".equals(resultBean.getCode())){
                                    ToastUtils.showToast(AddContactActivity.this,"添加成功");
                                    // Other subscribers learn through contact_add that a contact
                                    // was created; the activity then closes.
                                    EventBus.getDefault().post(new BusEvent(Contans.eventCode.contact_add, ""));
                                    finish();
                                }else{
                                    ToastUtils.showToast(AddContactActivity.this,resultBean.getMessage());
                                }
                            } catch (Exception e) {
                                Log.i("异常",e.toString());
                                ToastUtils.showToast(AddContactActivity.this,"数据解析失败");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            // A transport failure only shows a network-error toast. The screen
                            // stays open with its data, so the user can save again.
                            super.onError(response);
                            ToastUtils.showToast(AddContactActivity.this,"网络异常");
                        }
                    });
        }else{  //编辑
            // Edit differs from add in three ways: there is no phone check, alterTime is set to
            // Tools.getTodayDateH(), and createTime, lastCall and workNo are not sent at all.
            OkGo.<String>post("https://telemarket.example:9081//customer/editCustomerInfo")
                    .tag(this)
                    .headers("apiInfo",MyApplication.spUtils.getString("apiInfo"))
                    .headers("Authorization",MyApplication.spUtils.getString("Authorization"))
                    .params("addr",customerBean.getAddr())
                    .params("alterTime",Tools.getTodayDateH())
                    .params("city",customerBean.getCity())
                    .params("companyName",customerBean.getCompanyName())
                    .params("custDesc",customerBean.getCustDesc())
                    .params("custId",customerBean.getCustId())
                    .params("custName",customerBean.getCustName())
                    .params("custPhone",customerBean.getCustPhone())
                    .params("custStatus",customerBean.getCustStatus())
                    .params("enterpriseId",customerBean.getEnterpriseId())
                    .params("idcardNo",customerBean.getIdcardNo())
                    .params("lableName",customerBean.getLableName())
                    .params("landline",customerBean.getLandline())
                    .params("mailbox",customerBean.getMailbox())
                    .params("sex",customerBean.getSex())
                    .params("qq",customerBean.getQq())
                    .params("wechat",customerBean.getWechat())
                    .params("wodId","")
                    .params("userNo",MyApplication.spUtils.getString("userNo"))
                    .params("userName",MyApplication.spUtils.getString("userName"))
                    .params("userId",MyApplication.spUtils.getString("userId"))
                    .execute(new StringCallback() {
                        @Override
                        public void onSuccess(Response<String> response) {
                            try {
                                String data = response.body();
                                Log.i("AddContactActivity","data="+data);
                                ResultBean resultBean = JSON.parseObject(data,ResultBean.class);
                                if("200".equals(resultBean.getCode())){
                                    ToastUtils.showToast(AddContactActivity.this,"修改成功");
                                    finish();
                                    // A successful edit posts contact_refresh instead of
                                    // contact_add.
                                    EventBus.getDefault().post(new BusEvent(Contans.eventCode.contact_refresh, ""));
                                }else{
                                    ToastUtils.showToast(AddContactActivity.this,resultBean.getMessage());
                                }
                            } catch (Exception e) {
                                Log.i("异常",e.toString());
                                ToastUtils.showToast(AddContactActivity.this,"数据解析失败");
                            }
                        }

                        @Override
                        public void onError(Response<String> response) {
                            super.onError(response);
                            ToastUtils.showToast(AddContactActivity.this,"网络异常");
                        }
                    });
        }
    }

    //提示弹窗
    private void showHintPop(String custName) {
        // The popup and its view are built once and reused. The texts and click listeners are set
        // again on every call.
        if (hintPop == null) {
            hintView = View.inflate(this, R.layout.pop_setting_hint, null);
            hintPop = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        TextView tv_hint_content = hintView.findViewById(R.id.tv_hint_content);

        TextView tv_hint_sure = hintView.findViewById(R.id.tv_hint_sure);
        TextView tv_hint_cancel = hintView.findViewById(R.id.tv_hint_cancel);
        // The view with id tv_hint_sure gets the cancel label and only closes the popup.
        // tv_hint_cancel gets the trial-contact label and opens the contact popup.
        tv_hint_sure.setText("取消");
        tv_hint_cancel.setText("联系开通试用");

        tv_hint_content.setText("微微电话新品，日呼200通电话不封号，外显手机号码。");
        popWindowUtils.showfullPopupWindow(hintPop);
        tv_hint_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
            }
        });
        tv_hint_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the hint before opening the contact popup, so the two are not shown
                // together.
                popWindowUtils.dissPopupWindow(hintPop);
                showContactPop();
            }
        });
    }
    private void showContactPop() {
        // Built on first use with a slide animation style, then reused. It is shown from the
        // bottom before its buttons are looked up and wired.
        if (contactPop == null) {
            contactView = View.inflate(this, R.layout.pop_mine_contact, null);
            contactPop = new PopupWindow(contactView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            contactPop.setAnimationStyle(R.style.take_photo_anim);
        }
        popWindowUtils.showPopupWindowbBottom(contactPop);
        Button btn_confirm = contactView.findViewById(R.id.pop_contact_btn_confirm);
        TextView pop_contact_tv_wx = contactView.findViewById(R.id.pop_contact_tv_wx);
        ImageView pop_contact_iv_wx = contactView.findViewById(R.id.pop_contact_iv_wx);

        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(contactPop);
            }
        });
        //复制
        pop_contact_iv_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the text currently shown in pop_contact_tv_wx to the system clipboard,
                // with the label "wx".
                ClipboardManager clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("wx", pop_contact_tv_wx.getText().toString()));
                ToastUtils.showToast(AddContactActivity.this, "复制成功");
            }
        });
    }


    /**
     * Hides every tracked fragment in its own transaction; an empty list gives an empty commit. It
     * uses commit, unlike changeFragment, so it throws if called after the activity's state has
     * been saved.
     */
    private void hideFragment(){
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction tr = fm.beginTransaction();
        for(Fragment f : mFragmentList){
            tr.hide(f);
        }
        tr.commit();
    }
}
