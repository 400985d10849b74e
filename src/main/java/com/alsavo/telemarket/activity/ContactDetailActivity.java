/*
 * Shows one customer's detail screen: it loads the customer record and call history from the
 * server, looks up the region of the phone number, and lets the user call, edit or delete the
 * contact. initView builds the list adapter and starts both loads; the detail response fills
 * mPhone and the header, then starts the region lookup, while the history response replaces the
 * list contents. A call goes through a confirmation popup, then either the CALL_PHONE permission
 * check or straight to the server's start-call request. The stored callType then picks between a
 * device dial, a countdown connect popup, a failure popup or a toast. EventBus events reload the
 * detail or reset and reload the history, and every popup is created on first use and reused.
 */
package com.alsavo.telemarket.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.alsavo.telemarket.adapter.CallHistoryAdapter;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.CallBean;
import com.alsavo.telemarket.bean.CallDetailBean;
import com.alsavo.telemarket.bean.CustomerBean;
import com.alsavo.telemarket.bean.RegionBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.PopWindowUtils;
import com.alsavo.telemarket.utils.ToastUtils;
import com.wega.library.loadingDialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements PermissionCallbacks so EasyPermissions can report grant and deny results forwarded
 * from onRequestPermissionsResult.
 */
public class ContactDetailActivity extends BaseActivity implements EasyPermissions.PermissionCallbacks {

    @BindView(R.id.iv_contact_detail_call)
    ImageView iv_contact_detail_call;

    @BindView(R.id.contact_detail_lv)
    ListView contact_detail_lv;

    @BindView(R.id.tv_title)
    TextView tv_title;

    @BindView(R.id.tv_contact_detail_num)
    TextView tv_contact_detail_num;

    @BindView(R.id.tv_contact_detail_address)
    TextView tv_contact_detail_address;

    /**
     * Each popup is created on first use and kept; hintPop and hintView are shared by the call
     * confirmation and the delete confirmation, so whichever show method ran last decides what the
     * confirm button does.
     */
    PopupWindow hintPop,morePop,callSuccessPop,callFailPop;
    View hintView,moreView,callSuccessView,callFailView,emptyView;
    /**
     * Held as a field because the countdown started in startTime keeps updating this label every
     * tick after showCallSuccessPop has returned.
     */
    TextView tv_call_connect_sure;
    PopWindowUtils popWindowUtils;

    /**
     * Backs the history list and the item-click lookup; each successful history response replaces
     * it with a new list rather than appending.
     */
    List<CallDetailBean> callDetailBeans;
    CallHistoryAdapter callHistoryAdapter;
    /**
     * Set from the detail response and handed to the edit screen; null until that response
     * arrives.
     */
    CustomerBean customerBean;
    RegionBean regionBean;
    /**
     * Read from the launching intent's "custId" extra and sent with the detail, history and delete
     * requests.
     */
    String custId;
    /**
     * The only permission checked before a direct dial.
     */
    String mPermission =  Manifest.permission.CALL_PHONE;
    LoadingDialog loadingDialog;

    /**
     * Page 1 with size 20 is the only combination ever sent; the event handler resets both to
     * these same values before reloading.
     */
    int indexPage =1;
    int pageSize = 20;
    /**
     * Empty until the detail response fills it, so a call started before then sends an empty
     * callee.
     */
    String mPhone = "";

    /**
     * At most one countdown runs: startTime cancels the previous one, onFinish clears the field,
     * and onDestroy cancels one still pending.
     */
    private CountDownTimer countDownTimer;

    @Override
    public int getLayoutId() {
        return R.layout.activity_contact_detail;
    }

    @Override
    public void initView() {
        // initData must run first, because it creates callDetailBeans, which the adapter below is
        // built on, and starts the loads whose callbacks later use the adapter.
        initData();
        callHistoryAdapter = new CallHistoryAdapter(callDetailBeans);
        contact_detail_lv.setAdapter(callHistoryAdapter);
        contact_detail_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ContactDetailActivity.this,CallDetailActivity.class);
                // Passes the tapped record's callId; the other extras are fixed values for entries
                // opened from this screen.
                intent.putExtra("callId",callDetailBeans.get(position).getCallId());
                intent.putExtra("from","contact");
                intent.putExtra("custName","");
                intent.putExtra("custStatus","0");
                startActivity(intent);
            }
        });
    }

    private void initData(){

        popWindowUtils = new PopWindowUtils(this);
        callDetailBeans = new ArrayList<>();
        loadingDialog = new LoadingDialog(this);
        custId = getIntent().getStringExtra("custId");
        // Inflated once and reused as the list footer shown when the history has few records.
        emptyView = View.inflate(ContactDetailActivity.this,R.layout.list_empty_view,null);

        // Both requests start here; each success or error handler cancels the shared loading
        // dialog.
        getContactDetailData();
        getContactHistoryData(indexPage,pageSize);
    }

    /**
     * Copies the phone number into mPhone, starts the region lookup for it, and fills the title
     * and number; the title falls back to a fixed unknown-contact label when the name is empty.
     */
    private void updateView(CustomerBean customerBean){
        if(customerBean!=null){
            mPhone = customerBean.getCustPhone();
            getRegionData(mPhone);
            // A null name throws here; because this runs inside the detail callback's try block,
            // it shows the parse-failure toast instead.
            if(customerBean.getCustName().isEmpty()){
                tv_title.setText("未知联系人");
            }else{
                tv_title.setText(customerBean.getCustName());
            }
            tv_contact_detail_num.setText(customerBean.getCustPhone());
        }
    }

    @OnClick(R.id.iv_back)
    public void clickBack(){
        finish();
    }

    @OnClick(R.id.iv_contact_detail_call)
    public void clickCall(){
        // The phone is used only for the prompt text; the confirm handler reads mPhone again when
        // it starts the call.
        showCallHintPop(mPhone);
    }

    @OnClick(R.id.iv_contact_detail_more)
    public void clickMore(){
        showMorePop();
    }

    /**
     * Reuses the shared hint popup; the texts and both click listeners are set again on every
     * call, replacing whatever showDeletePop left there.
     */
    private void showCallHintPop(final String phone){
        if(hintPop==null){
            hintView = View.inflate(this,R.layout.pop_setting_hint,null);
            // Full-screen and focusable, so the popup takes the touch input while it is shown.
            hintPop = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        }
        TextView tv_hint_content = hintView.findViewById(R.id.tv_hint_content);
        TextView tv_hint_sure = hintView.findViewById(R.id.tv_hint_sure);
        TextView tv_hint_cancel = hintView.findViewById(R.id.tv_hint_cancel);
        tv_hint_sure.setText("确认拨打");
        tv_hint_content.setText("确认拨打"+phone+"？");
        popWindowUtils.showPopupWindowbBottom(hintPop);
        tv_hint_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
                // With callType "1" the server's answer is dialed on the device, so CALL_PHONE is
                // checked first; any other value goes straight to the server request.
                if("1".equals(MyApplication.spUtils.getString("callType"))){
                    requestPermission();
                }else{
                    startCall(mPhone);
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

    /**
     * Inflates the more-actions sheet on first use; its listeners are attached again each time it
     * opens.
     */
    private void showMorePop(){
        if(morePop==null){
            moreView = View.inflate(this,R.layout.pop_call_detail_more,null);
            morePop = new PopupWindow(moreView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        }
        popWindowUtils.showPopupWindowbBottom(morePop);
        LinearLayout ll_pop_more_edit = moreView.findViewById(R.id.ll_pop_more_edit);
        LinearLayout ll_pop_more_delete = moreView.findViewById(R.id.ll_pop_more_delete);
        Button btn_pop_more_cancel = moreView.findViewById(R.id.btn_pop_more_cancel);
        btn_pop_more_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(morePop);
            }
        });
        // Edit hands the whole customerBean to the add-contact screen in edit mode; it is still
        // null if the detail request has not succeeded.
        ll_pop_more_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(morePop);
                Intent intent = new Intent(ContactDetailActivity.this,AddContactActivity.class);
                intent.putExtra("addType","edit");
                intent.putExtra("customerBean",customerBean);
                startActivity(intent);
            }
        });
        // Delete closes this sheet before opening the confirmation.
        ll_pop_more_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(morePop);
                showDeletePop();
            }
        });
    }

    /**
     * Shares hintPop with the call prompt but shows it full-screen and rewires the confirm button
     * to deleteData.
     */
    private void showDeletePop(){
        if(hintPop==null){
            hintView = View.inflate(this,R.layout.pop_setting_hint,null);
            hintPop = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        }
        TextView tv_hint_content = hintView.findViewById(R.id.tv_hint_content);
        TextView tv_hint_sure = hintView.findViewById(R.id.tv_hint_sure);
        TextView tv_hint_cancel = hintView.findViewById(R.id.tv_hint_cancel);
        tv_hint_sure.setText("删除");
        tv_hint_content.setText("确定删除该联系人？");
        popWindowUtils.showfullPopupWindow(hintPop);
        tv_hint_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
                deleteData();
            }
        });
        tv_hint_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(hintPop);
            }
        });
    }

    /**
     * Shown when the server accepted a call and the device does not dial itself; startCall always
     * passes an empty region.
     */
    private void showCallSuccessPop(String phone,String region){
        if(callSuccessPop==null){
            callSuccessView = View.inflate(this,R.layout.pop_call_connect,null);
            callSuccessPop = new PopupWindow(callSuccessView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        }
        // Stored before startTime runs, because the countdown writes to this label.
        tv_call_connect_sure = callSuccessView.findViewById(R.id.tv_call_connect_sure);
        TextView tv_call_connect_phone = callSuccessView.findViewById(R.id.tv_call_connect_phone);
        TextView tv_call_connect_address = callSuccessView.findViewById(R.id.tv_call_connect_address);
        startTime();
        popWindowUtils.showPopupWindowbBottom(callSuccessPop);
        tv_call_connect_phone.setText(phone);
        tv_call_connect_address.setText(region);
        tv_call_connect_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(callSuccessPop);
            }
        });
    }

    /**
     * Shows either the server's message or a fixed timeout text; startCall uses it only when
     * callType is "2".
     */
    private void showCallFailPop(String result){

        if(callFailPop==null){
            callFailView = View.inflate(this,R.layout.pop_call_nconnect,null);
            callFailPop = new PopupWindow(callFailView, ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT,true);
        }
        popWindowUtils.showPopupWindowbBottom(callFailPop);
        TextView tv_call_nconnect_result = callFailView.findViewById(R.id.tv_call_nconnect_result);
        TextView tv_call_nconnect_sure = callFailView.findViewById(R.id.tv_call_nconnect_sure);
        tv_call_nconnect_result.setText(result);
        tv_call_nconnect_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(callFailPop);
            }
        });

    }

    /**
     * Runs a 20-second countdown with 1-second ticks that writes the remaining seconds onto the
     * confirm button and dismisses the success popup when it ends.
     */
    private void startTime() {
        tv_call_connect_sure.setTextColor(getResources().getColor(R.color.white));
        // Cancelling first keeps two timers from writing the same label when the popup is reopened
        // during a countdown.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(20000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if(tv_call_connect_sure!=null){
                    // Integer division truncates, so with 19700 ms left the label reads 19s.
                    tv_call_connect_sure.setText("确定(" + millisUntilFinished / 1000 + "s)");
                }
            }

            @Override
            public void onFinish() {
                // Cleared so that onDestroy and the next startTime skip cancelling a timer that
                // has already finished.
                countDownTimer = null;
                popWindowUtils.dissPopupWindow(callSuccessPop);
                if(tv_call_connect_sure!=null){
                    tv_call_connect_sure.setText("确定");
                    tv_call_connect_sure.setTextColor(getResources().getColor(R.color.white));
                    tv_call_connect_sure.setEnabled(true);
                }
            }
        }.start();
    }

    /**
     * Asks the server to start a call to callee for the stored user, with an empty custId;
     * callType then decides how the outcome is shown.
     */
    private void startCall(final String callee){
        loadingDialog.loading();
        OkGo.<String>post("https://telemarket.example:9081/"+"/call/startCall")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("userId", MyApplication.spUtils.getString("userId"))
                .params("callee", callee)
                .params("custId", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            // A body that fails to parse, or yields a null result, ends in the
                            // catch and shows the parse-failure toast.
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            Log.i("CallFragment","resultBean="+resultBean.getData());
                            if("200".equals(resultBean.getCode())){
                                // With callType "1" the response data is the number dialed through
                                // ACTION_CALL; otherwise the connect popup appears with the
                                // original callee.
                                if(MyApplication.spUtils.getString("callType").equals("1")){
                                    callPhone(resultBean.getData());
                                }else{
                                    showCallSuccessPop(callee,"");
                                }
                            }else{
                                // Only callType "2" uses the failure popup; every other type gets
                                // a toast with the server message.
                                if(MyApplication.spUtils.getString("callType").equals("2")){
                                    showCallFailPop(resultBean.getMessage());
                                }else{
                                    ToastUtils.showToast(ContactDetailActivity.this,resultBean.getMessage());
                                }
                            }
                        }catch (Exception e){
                            Log.i("异常",e.toString());
                            ToastUtils.showToast(ContactDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        // Network errors and timeouts follow the same split: failure popup for
                        // type "2", a toast otherwise.
                        if(MyApplication.spUtils.getString("callType").equals("2")){
                            showCallFailPop("服务器响应超时，请稍后再试");
                        }else{
                            ToastUtils.showToast(ContactDetailActivity.this,"网络异常");
                        }
                    }
                });
    }

    /**
     * Deletes this customer by id on the server; on success it shows a toast, posts
     * contact_refresh and closes the screen.
     */
    private void deleteData(){

        loadingDialog.loading();
        OkGo.<String>post("https://telemarket.example:9081/"+"/customer/deleteCustomers")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("custIds",custId)
                .params("userId",MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            Log.i("ContactDetailActivity","data="+data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if("200".equals(resultBean.getCode())){
                                ToastUtils.showToast(ContactDetailActivity.this,"删除成功");
                                // Posted before finish, so subscribers to contact_refresh hear
                                // about the deletion as this screen closes.
                                EventBus.getDefault().post(new BusEvent(Contans.eventCode.contact_refresh, ""));
                                finish();
                            }else{
                                ToastUtils.showToast(ContactDetailActivity.this,resultBean.getMessage());
                            }
                        }catch (Exception e){
                            Log.i("异常",e.toString());
                            ToastUtils.showToast(ContactDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(ContactDetailActivity.this,"网络异常");
                    }
                });
    }

    /**
     * Loads the customer record by custId; on success it stores the record in customerBean and
     * passes it to updateView, which chains the region lookup.
     */
    private void getContactDetailData(){

        loadingDialog.loading();
        OkGo.<String>get("https://telemarket.example:9081/"+"/customer/getCustomerDetail")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("custId",custId)
                .params("userId",MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            Log.i("ContactDetailActivity","data="+data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if("200".equals(resultBean.getCode())){
                                // The data field holds JSON text of its own, so it is parsed a
                                // second time into the bean.
                                customerBean = JSON.parseObject(resultBean.getData(),CustomerBean.class);
                                updateView(customerBean);
                            }else{
                                ToastUtils.showToast(ContactDetailActivity.this,resultBean.getMessage());
                            }
                        }catch (Exception e){
                            Log.i("异常",e.toString());
                            ToastUtils.showToast(ContactDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(ContactDetailActivity.this,"网络异常");
                    }
                });
    }

    /**
     * Looks up the region of a phone number and writes its province-and-city text under the
     * number; it shows the loading dialog again while it runs.
     */
    private void getRegionData(String phone){

        loadingDialog.loading();
        OkGo.<String>get("https://telemarket.example:9081/"+"/other/phone2region")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("mobile",phone)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            Log.i("ContactDetailActivity","data="+data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if("200".equals(resultBean.getCode())){
                                regionBean = JSON.parseObject(resultBean.getData(),RegionBean.class);
                                tv_contact_detail_address.setText(regionBean.getProvinceAndCity());
                            }else{
                                ToastUtils.showToast(ContactDetailActivity.this,resultBean.getMessage());
                            }
                        }catch (Exception e){
                            Log.i("异常",e.toString());
                            ToastUtils.showToast(ContactDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(ContactDetailActivity.this,"网络异常");
                    }
                });
    }

    /**
     * Loads one page of call history for this customer and replaces the adapter's data with that
     * page.
     */
    private void getContactHistoryData(int page,int size){

        loadingDialog.loading();
        OkGo.<String>get("https://telemarket.example:9081/"+"/call/getCustomerHistoryCall")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("currPage",""+page)
                .params("pageSize",""+size)
                .params("custId",custId)
                .params("userId",MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            Log.i("ContactDetailActivity","data="+data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if("200".equals(resultBean.getCode())){
                                // A null data field leaves the list as it was.
                                if(resultBean.getData()!=null){
                                    CallBean callBean = JSON.parseObject(resultBean.getData(),CallBean.class);
                                    // The records are parsed into a new list, so the field now
                                    // holds a different list from the one the adapter was built
                                    // with; setData passes the new list along with the page index.
                                    callDetailBeans = JSON.parseArray(callBean.getRecords(),CallDetailBean.class);
                                    Log.i("ContactDetailActivity","callDetailBeans="+callDetailBeans.size());
                                    callHistoryAdapter.setData(callDetailBeans,indexPage);
                                    // Removing the footer before the conditional add keeps at most
                                    // one empty footer: 3 records shows it, 20 records leaves it
                                    // off.
                                    contact_detail_lv.removeFooterView(emptyView);
                                    if (callDetailBeans.size()<5){
                                        contact_detail_lv.addFooterView(emptyView);
                                    }
                                }
                            }else{
                                ToastUtils.showToast(ContactDetailActivity.this,resultBean.getMessage());
                            }
                        }catch (Exception e){
                            Log.i("异常",e.toString());
                            ToastUtils.showToast(ContactDetailActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(ContactDetailActivity.this,"网络异常");
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so it does not touch the popup after the screen is destroyed.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent event) {
        if (event!=null) {
            if(event.getCode()==Contans.eventCode.contact_refresh){
                getContactDetailData();
            }
            if(event.getCode() == Contans.eventCode.call_remark_update){//联系人电话情况修改后
                indexPage =1;
                pageSize = 20;
                getContactHistoryData(indexPage,pageSize);
            }
        }
    }

    /**
     * 拨打电话（直接拨打）
     * @param number
     */
    public void callPhone(String number) {
        // ACTION_CALL dials without a confirmation screen and needs CALL_PHONE, which
        // requestPermission checks before this path is reached; 6 is the request code for the
        // result.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + number);
        intent.setData(data);
        startActivityForResult(intent,6);
    }

    /**
     * Request code 5 ties this method to the permission request below: once the user grants it,
     * EasyPermissions runs this method again, which then finds the permission and starts the call.
     */
    @AfterPermissionGranted(5)
    private void requestPermission() {
        if (EasyPermissions.hasPermissions(this, mPermission)) {
            startCall(mPhone);
        } else {
            EasyPermissions.requestPermissions(this,
                    "电话权限：用于拨打小号，保护用户隐私", 5, mPermission);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("ContactDetailActivity", "grantResults=" + grantResults.length);
        // Forwarding the result here lets EasyPermissions dispatch to the callbacks below and to
        // the method annotated with request code 5.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        Log.i("ContactDetailActivity", "电话权限获取成功");
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        Log.i("ContactDetailActivity", "电话权限获取失败");
    }

}
