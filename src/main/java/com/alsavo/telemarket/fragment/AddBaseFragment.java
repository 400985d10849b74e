/*
 * Gathers the basic contact fields (phone, name, sex and one label) for the hosting
 * AddContactActivity and writes each change straight into that activity's customerBean. initView
 * first runs initData, which takes the host activity and starts the label request. It then
 * prefills the widgets and only afterwards attaches the listeners, so the prefilled values are not
 * written back. Phone and name are edited through an input dialog whose result sets the TextView
 * and so fires its TextWatcher. The label response fills the LabelsView and preselects the label
 * the bean already has.
 */
package com.alsavo.telemarket.fragment;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.donkingliang.labels.LabelsView;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.activity.AddContactActivity;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.view.InputDialogForFeedBack;
import com.wega.library.loadingDialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class AddBaseFragment extends BaseFragment {
    /**
     * Single shared instance handed out by newInstance; onDestroy clears it so the next call
     * builds a fresh fragment.
     */
    public static AddBaseFragment fragment;

    @BindView(R.id.tv_add_contact_mobile)//手机号
            TextView tv_add_contact_mobile;
    @BindView(R.id.tv_add_contact_name)//姓名
            TextView tv_add_contact_name;
    @BindView(R.id.rg_add_contact_sex)//性别
            RadioGroup rg_add_contact_sex;
    @BindView(R.id.rb_add_contact_man)
            RadioButton rb_add_contact_man;//男
    @BindView(R.id.rb_add_contact_woman)
            RadioButton rb_add_contact_woman;//女

    @BindView(R.id.add_base_labels)//标签
            LabelsView add_base_labels;

    Set<String> labels;

    AddContactActivity addContactActivity;//父类容器Activity
    LoadingDialog loadingDialog;
    public static AddBaseFragment newInstance() {
        if (fragment==null){
            fragment = new AddBaseFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check stops the destruction of an older instance from clearing a newer one
        // stored in fragment.
        if (fragment == this) fragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_base;
    }

    @Override
    protected void initView(View view) {
        // Must run first, because it assigns addContactActivity, which every step below reads.
        initData();

        if (addContactActivity.addType.equals("add")){//新建联系人
            // A new contact gets only its phone prefilled, and only when it comes from a call
            // record; name and sex stay empty.
            if (addContactActivity.callDetailBean!=null){//从通话记录进入新建联系人的，不能改手机号码
                tv_add_contact_mobile.setText(addContactActivity.callDetailBean.getCalled());//设置手机号
            }
        }else {//编辑联系人
            tv_add_contact_mobile.setText(addContactActivity.customerBean.getCustPhone());//手机号
            tv_add_contact_name.setText(addContactActivity.customerBean.getCustName());//姓名
            if ("男".equals(addContactActivity.customerBean.getSex())){//性别
                rb_add_contact_man.setChecked(true);
            }
            else if ("女".equals(addContactActivity.customerBean.getSex())){
                rb_add_contact_woman.setChecked(true);
            }
        }

        rg_add_contact_sex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {//性别选择
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the chosen button to the sex value stored on customerBean; any other id
                // leaves it unchanged.
                switch (checkedId){
                    case R.id.rb_add_contact_man:
                        rb_add_contact_man.setChecked(true);
                        addContactActivity.customerBean.setSex("男");//设置性别值
                        break;
                    case R.id.rb_add_contact_woman:
                        rb_add_contact_woman.setChecked(true);
                        addContactActivity.customerBean.setSex("女");//设置性别值
                        break;
                }
            }
        });
        add_base_labels.setOnLabelClickListener(new LabelsView.OnLabelClickListener() {//标签选择
            @Override
            public void onLabelClick(TextView label, Object data, int position) {
                Log.i("AddBaseFragment",label.getText().toString());
                // Only the clicked label's text is stored, so a later click replaces the earlier
                // label.
                addContactActivity.customerBean.setLableName(label.getText().toString());//设置标签
            }
        });
        tv_add_contact_mobile.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Fires for typed edits and for setText from the input dialog, so customerBean's phone
            // always matches what is shown.
            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setCustPhone(s.toString());//设置手机号
            }
        });
        tv_add_contact_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Keeps customerBean's name in step with the shown text, in the same way as the phone.
            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setCustName(s.toString());//设置姓名
            }
        });
    }

    private void initData() {
        // The cast requires the host to be an AddContactActivity; any other host throws
        // ClassCastException.
        addContactActivity = (AddContactActivity)getActivity();
        loadingDialog = new LoadingDialog(getContext());
        getLabelData();//获取标签信息
    }

    private void getLabelData() {//获取标签信息
        // The dialog is cancelled in both onSuccess and onError, so it closes whatever the
        // outcome.
        loadingDialog.loading();
        // Both headers are read from values stored in MyApplication.spUtils, and tag(this) ties
        // the request to this fragment.
        OkGo.<String>get("https://telemarket.example:9081//optional/getCustLabel")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        String data = response.body();
                        try {
                            ResultBean resultBean = JSON.parseObject(data,ResultBean.class);
                            Log.i("AddBaseFragment","resultBean="+resultBean.getCode());
                            // Only the code "200" counts as success; any other code shows the
                            // server's message.
                            if ("200".equals(resultBean.getCode())){
                                // The data field is read as a JSON object whose keys are the label
                                // names; its values are not used.
                                JSONObject jsonObject = JSON.parseObject(resultBean.getData());
                                Set<String> keySet = jsonObject.keySet();
                                if (keySet.size()>0){
                                    // The list and the loop below walk the same keySet, so the
                                    // index i in the loop is the label's position in the
                                    // LabelsView. For example, keys A, B, C with the bean label B
                                    // give i = 1 and setSelects({1}).
                                    List<String> labels = new ArrayList<>(keySet);
                                    add_base_labels.setLabels(labels);
                                    int i = 0;
                                    for (String label:keySet){
                                        if (label.equals(addContactActivity.customerBean.getLableName())){//如果有与返回的客户标签一致，则默认选中
                                            Log.i("AddBaseFragment","找到相同标签"+i);
                                            add_base_labels.setSelects(new int[]{i});
                                        }
                                        i++;
                                    }
                                }

                            }else {
                                ToastUtils.showToast(getContext(),resultBean.getMessage());
                            }

                        }catch (Exception e){
                            Log.i("异常",e.toString());
                            ToastUtils.showToast(getContext(),"数据解析失败");
                        }

                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(getContext(),"网络异常");
                    }
                });
    }

    @OnClick(R.id.rl_add_contact_mobile)
    public void clickMobile(){
        // The phone can be entered only when adding a contact by hand. With a call record, or in
        // edit mode, the click does nothing. Input is numeric and capped at 11 characters.
        if (addContactActivity.addType.equals("add")){
            if (addContactActivity.callDetailBean==null)
                showInputPop(tv_add_contact_mobile,"手机号码",InputType.TYPE_CLASS_NUMBER,11);
        }
    }
    @OnClick(R.id.rl_add_contact_name)
    public void clickName(){
        // The name accepts up to 20 characters of text input.
        showInputPop(tv_add_contact_name,"姓名",InputType.TYPE_CLASS_TEXT,20);
    }
    /**
     *
     * @param view 显示结果的控件
     * @param title 输入框标题
     * @param inputType 输入框类型
     * @param num 输入长度
     */
    private void showInputPop(TextView view, String title, int inputType, int num) {

        // The dialog opens with the view's current text. Its result is written back with setText,
        // which fires the view's TextWatcher and so updates customerBean.
        InputDialogForFeedBack dialog = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
            @Override
            public void sendStr(String text) {
                view.setText(text);//设置内容
                Log.i("SettingActivity",text);
            }

        },title,view.getText().toString(),inputType,num);
        // showNow adds the dialog at once under the host activity's fragment manager, with the tag
        // "input".
        dialog.showNow(getActivity().getSupportFragmentManager(),"input");
    }
}
