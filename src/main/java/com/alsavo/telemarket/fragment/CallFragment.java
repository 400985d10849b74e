/*
 * Shows the signed-in user's call records as a paged, pull-to-refresh list that can be searched by
 * phone number and narrowed by time range and by connected or not-connected result, and it
 * provides a draggable number pad for placing calls. The search, date and result filters live in
 * fields; any change resets paging and calls smartRefreshLayout.autoRefresh(), whose refresh
 * listener clears the list and calls getCallData with page 1. Dialing builds digits in sb, and
 * clickCall checks them and applies a 30-second throttle before it starts a region lookup and,
 * depending on the stored "callType", either asks for CALL_PHONE first or goes straight to
 * startCall. startCall's response then either dials the returned number with ACTION_CALL or shows
 * a result popup, and a successful popup closes itself after a 20-second countdown. One instance
 * is cached in a static field, and EventBus events can reveal the pad or force a list refresh.
 */
package com.alsavo.telemarket.fragment;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.CountDownTimer;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.activity.CallDetailActivity;
import com.alsavo.telemarket.adapter.MyCallAdapter;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.CallBean;
import com.alsavo.telemarket.bean.RegionBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.listener.MyPhoneStateListener;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.PopWindowUtils;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.utils.Tools;
import com.alsavo.telemarket.view.DragLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.wega.library.loadingDialog.LoadingDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Implements EasyPermissions.PermissionCallbacks so the CALL_PHONE request made in
 * requestPermission can report its grant or denial back to this fragment.
 */
public class CallFragment extends BaseFragment implements EasyPermissions.PermissionCallbacks {
    //刷新控件
    @BindView(R.id.call_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Search box; every edit copies its text into phone, but a request goes out only when the
     * keyboard's search action is pressed.
     */
    @BindView(R.id.et_call_search)
    EditText et_call_search;
    /**
     * Visible exactly while the search box holds at least one character.
     */
    @BindView(R.id.search_iv_clear)
    ImageView search_iv_clear;
    @BindView(R.id.call_lv)
    ListView call_lv;
    @BindView(R.id.call_ll_empty)
    LinearLayout call_ll_empty;
    /**
     * Toggles the time-range popup; its drawable switches between the closed and open icons to
     * mirror timeIsShow.
     */
    @BindView(R.id.iv_call_time)
    ImageView iv_call_time;
    /**
     * Marker shown when a time range other than "all" is active and hidden again when "all" is
     * picked.
     */
    @BindView(R.id.iv_call_time_switch)
    ImageView iv_call_time_switch;
    /**
     * Toggles the result-filter popup; its drawable mirrors filterIsShow the same way iv_call_time
     * mirrors timeIsShow.
     */
    @BindView(R.id.iv_call_filter)
    ImageView iv_call_filter;
    //虚拟键盘
    @BindView(R.id.call_ll_keyboard)
    DragLinearLayout call_ll_keyboard;
    /**
     * Echoes the contents of sb; its text watcher enlarges the font and the pad heights whenever
     * it is non-empty.
     */
    @BindView(R.id.keyboard_tv_number)
    TextView keyboard_tv_number;
    @BindView(R.id.keyboard_iv_clear)
    ImageView keyboard_iv_clear;
    /**
     * Container whose height is grown by 16 px with the number display while digits are present.
     */
    @BindView(R.id.keyboard_ll)
    LinearLayout keyboard_ll;

    @BindView(R.id.call_rl_top)
    RelativeLayout call_rl_top;
    /**
     * Marker shown when a result filter other than "all" is active.
     */
    @BindView(R.id.iv_call_filter_switch)
    ImageView iv_call_filter_switch;

    /**
     * Shown during the region lookup and the startCall request and cancelled in both their success
     * and error callbacks.
     */
    LoadingDialog loadingDialog;
    MyCallAdapter myCallAdapter;
    /**
     * The list handed to the adapter at construction; pull-to-refresh clears it and item clicks
     * read records from it by position.
     */
    List<CallBean.CallLs> callBeans;
    /**
     * Cached instance returned by newInstance; onDestroy clears it only when the destroyed
     * fragment is this cached one.
     */
    public static CallFragment fragment;
    /**
     * Checked and requested before dialing when the stored "callType" is "1", because callPhone
     * uses ACTION_CALL.
     */
    String mPermission = Manifest.permission.CALL_PHONE;
    int switchTime = 0;
    int switchFilter = 0;
    /**
     * One-based page number: load-more increments it before the request, a failed request steps it
     * back when above 1, and refresh or any filter change resets it to 1.
     */
    int indexPage = 1;
    /**
     * Page size sent to the server; a page with fewer records than this marks the list as having
     * no more data.
     */
    int pageSize = 20;
    int isFirst = 0;
    /**
     * Lower bound of the time filter, sent as qStart; it stays empty until initData or a time
     * option sets it.
     */
    String startDate = "";
    /**
     * Upper bound of the time filter, sent as qEnd; every time option ends it at 23:59:59 of the
     * chosen last day.
     */
    String endDate = "";
    /**
     * Result filter sent as callResult: empty for all, "1" for connected, "0" for not connected.
     */
    String callResult = "";
    /**
     * Current search text, sent as the phone parameter; empty means the list is not searched.
     */
    String phone="";
    /**
     * Number being dialed, kept in a field so permission callbacks can pass it to startCall;
     * cleared after a successful startCall.
     */
    String mPhone = "";
    /**
     * Digits typed on the number pad, capped at 11 characters by the digit handlers.
     */
    StringBuilder sb;
    /**
     * Epoch millis of the last accepted dial, used for the 30-second throttle; set to 0 on
     * startCall parse or network failure so the user can retry at once.
     */
    long callTime = 0;

    /**
     * True while the time popup is open; clickFilter and the time options set it back to false.
     */
    boolean timeIsShow = false;
    /**
     * True while the filter popup is open; clickTime and the filter options set it back to false,
     * so at most one of the two flags is true.
     */
    boolean filterIsShow = false;
    /**
     * Set by getCallData to whether the last request carried a search term, so clearing the search
     * refetches only when the shown list was a search result.
     */
    boolean isSearch = false;

    /**
     * Popups and their views are inflated on first use and reused after that; each show method
     * re-finds the child views and reattaches listeners, replacing the earlier ones.
     */
    View hintView;
    PopupWindow hintPop;
    PopWindowUtils popWindowUtils;

    private CountDownTimer countDownTimer;
    TextView tv_call_connect_sure;

    PopupWindow contactPop;
    View contactView;

    PopupWindow callTimePop;
    View callTimeView;

    PopupWindow callFilterPop;
    View callFilterView;

    PopupWindow callSuccessPop;
    View callSuccessView;

    PopupWindow callFailPop;
    View callFailView;


    /**
     * Province and city of the number being dialed; nulled at the start of each lookup so a stale
     * region is never shown for a new number.
     */
    RegionBean regionBean;

    //虚拟键盘激活时，数字放大时变化的textview高度变量，激活前
    int tvNumH;
    /**
     * tvNumH and llKey hold the unenlarged heights of the number display and pad container,
     * captured on the first text change; 0 means not captured yet.
     */
    int llKey;

    /**
     * Returns the cached static instance, creating one when none exists, so repeated calls share a
     * single fragment until onDestroy clears the cache.
     */
    public static CallFragment newInstance() {
        if (fragment == null) {
            fragment = new CallFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The identity check keeps a newer cached instance from being dropped when an older,
        // uncached instance is destroyed.
        if (fragment == this) fragment = null;
        // Stops the success-popup countdown so its callbacks do not run on views of a destroyed
        // fragment.
        if (countDownTimer != null) countDownTimer.cancel();
    }

    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_call;
    }

    @Override
    protected void initView(View view) {
        // Must run before the adapter is built, because initData creates callBeans, sb,
        // popWindowUtils and loadingDialog, all of which are used below.
        initData();

        myCallAdapter = new MyCallAdapter(callBeans);
        call_lv.setAdapter(myCallAdapter);
        // The empty-state layout is shown automatically whenever the adapter reports no rows.
        call_lv.setEmptyView(call_ll_empty);
        call_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped record, passing its id, customer name and
                // status plus a "from" marker of "call".
                Intent intent = new Intent(getContext(), CallDetailActivity.class);
                intent.putExtra("callId", callBeans.get(position).getCallId());
                intent.putExtra("custName", callBeans.get(position).getCustName());
                intent.putExtra("custStatus", callBeans.get(position).getCustStatus());
                intent.putExtra("from", "call");
                startActivity(intent);
            }
        });


        //下拉刷新，上拉加载的监听
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A fresh load clears the old rows and restores load-more, which a short earlier
                // page may have switched off through finishLoadMoreWithNoMoreData.
                Log.i("CallFragment", "smartRefreshLayout开始刷新");
                isFirst = 1;
                indexPage = 1;
                callBeans.clear();
                smartRefreshLayout.setEnableLoadMore(true);
                smartRefreshLayout.setNoMoreData(false);
                getCallData(indexPage, pageSize);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.i("CallFragment", "smartRefreshLayout加载下一页");
                // The page is advanced before the request; if it fails, onError steps it back so
                // the same page is requested again next time.
                indexPage++;
                getCallData(indexPage, pageSize);
            }
        });

        call_ll_keyboard.setOnScrollListener(new DragLinearLayout.DragLinearLayoutOnScrollListener() {
            @Override
            public void onScrollListener(int offset) {
                // Only an offset of exactly 200 is treated as the pad being raised; every other
                // offset posts the lowered event. The raised event is also handled by
                // onEventBusCome here, which makes the pad visible.
                if (offset == 200) {
                    EventBus.getDefault().post(new BusEvent(Contans.eventCode.account_keybord_up, ""));
                } else {
                    EventBus.getDefault().post(new BusEvent(Contans.eventCode.account_keybord_down, ""));
                }
            }
        });

        keyboard_tv_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Measured before the first change takes effect, so the values are the original
                // heights that afterTextChanged later adds 16 px to.
                if (tvNumH == 0) {
                    tvNumH = keyboard_tv_number.getHeight();
                }
                if (llKey == 0) {
                    llKey = keyboard_ll.getHeight();
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // With digits present the font grows to 30 and both views gain 16 px, for example
                // a 48 px display becomes 64 px; an empty pad returns to 14 and the captured
                // heights.
                if (editable.length() > 0) {
                    keyboard_tv_number.setTextSize(30);
                    setViewLayoutParams(keyboard_tv_number, tvNumH + 16);
                    setViewLayoutParams(keyboard_ll, llKey + 16);
                    keyboard_iv_clear.setVisibility(View.VISIBLE);
                } else {
                    keyboard_tv_number.setTextSize(14);
                    setViewLayoutParams(keyboard_tv_number, tvNumH);
                    setViewLayoutParams(keyboard_ll, llKey);
                    keyboard_iv_clear.setVisibility(View.GONE);
                }
            }
        });

        //监听输入法搜索
        et_call_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search action only calls autoRefresh; the refresh listener then resets
                // paging and getCallData sends the current phone text.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //搜索功能
                    smartRefreshLayout.autoRefresh();
                }
                // Returning true consumes every editor action, not just search.
                return true;
            }
        });

        et_call_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Kept in sync on every edit, including the setText("") in clickClearSearch, which
                // also hides the clear icon through the branch below.
                phone = s.toString();
                if (phone.length() > 0) {
                    search_iv_clear.setVisibility(View.VISIBLE);
                } else {
                    search_iv_clear.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Creates the shared helpers and the list, sets default dates when the shared time switch is
     * "全部", and sets up refresh according to the user role.
     */
    private void initData() {
        sb = new StringBuilder();
        popWindowUtils = new PopWindowUtils(getContext());
        callBeans = new ArrayList<>();
        loadingDialog = new LoadingDialog(getContext());

        // Contans.callTimeSwitch is read through the class, so a selection made in one instance
        // decides whether the next instance starts with default dates or with empty ones.
        if (Contans.callTimeSwitch.equals("全部")) {
            startDate = "2020-9-15 00:00:00";
            endDate = Tools.getTodayDate() + " 23:59:59";
        }

        // Role 1 gets refresh, load-more and an immediate automatic refresh; role 3 has both
        // disabled; any other role keeps the refresh layout's defaults, and getCallData returns
        // early for it anyway.
        if (Contans.userRole == 1) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.autoRefresh();
        } else if (Contans.userRole == 3) {//游客
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }


    /**
     * Sends one page request built from the filter fields and hands the parsed records to the
     * adapter; only role 1 reaches the network.
     */
    private void getCallData(int indexPage, int pageSize) {
        Log.i("CallFragment", "参数qStart=" + startDate + ",qEnd=" + endDate + ",callResult=" + callResult +
                ",userId" + MyApplication.spUtils.getString("userId"));
        if (Contans.userRole != 1) {
            return;
        }
        // Recorded here so clickClearSearch can tell whether the current list came from a search.
        if(phone.isEmpty()){
            isSearch=false;
        }else {
            isSearch=true;
        }
        // Tagged with this fragment; companyName, custName and woNo are always sent empty, and
        // userId is sent both as queryUserId and as userId.
        OkGo.<String>get("https://api.example:9081//call/getAdvCallInfo")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("currPage", indexPage + "")
                .params("pageSize", pageSize + "")
                .params("phone", phone)
                .params("qEnd", endDate)
                .params("qStart", startDate)
                .params("callResult", callResult + "")
                .params("companyName", "")
                .params("custName", "")
                .params("queryUserId", MyApplication.spUtils.getString("userId"))
                .params("woNo", "")
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String data = response.body();
                            Log.i("CallFragment", "data=" + response);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            // Both loading indicators are finished once the body has parsed,
                            // whether or not the server code is success.
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();
                            if ("200".equals(resultBean.getCode())) {
                                if (resultBean.getData() != null) {
                                    // The data field is itself a JSON string: it is parsed into
                                    // CallBean, and its records string is parsed again into the
                                    // row list.
                                    CallBean callBean = JSON.parseObject(resultBean.getData(), CallBean.class);
                                    List<CallBean.CallLs> numberBeans = JSON.parseArray(callBean.getRecords(), CallBean.CallLs.class);
                                    Log.i("CallFragment", "numberBeans=" + numberBeans.size());
                                    // Passes the fragment field indexPage, which matches the page
                                    // just requested, along with the search text used for it.
                                    myCallAdapter.setData(numberBeans, CallFragment.this.indexPage, phone);
                                    // A short page ends paging; with pageSize 20, a page of 13
                                    // records switches load-more off.
                                    if (numberBeans.size() < pageSize) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // A successful response without data is also treated as the
                                    // end of the list.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                // Non-200 codes only show the server's message, leaving indexPage
                                // as it was advanced.
                                ToastUtils.showToast(getContext(), resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(getContext(), "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Undoes the load-more increment: if page 3 fails, indexPage goes back to
                        // 2 so the next pull asks for 3 again; page 1 is never lowered.
                        if (CallFragment.this.indexPage > 1) CallFragment.this.indexPage--;
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showToast(getContext(), "网络异常");
                    }
                });
    }

    /**
     * Clearing an empty box or a box whose list was never searched causes no request; only a list
     * fetched with a search term is refreshed.
     */
    @OnClick(R.id.search_iv_clear)
    public void clickClearSearch() {
        search_iv_clear.setVisibility(View.GONE);
        phone="";
        et_call_search.setText("");
        // isSearch is set to false here before autoRefresh, and getCallData sets it again from the
        // now-empty phone.
        if(isSearch){
            isSearch=false;
            smartRefreshLayout.autoRefresh();
        }
    }

    //点击修改呼出时间
    @OnClick(R.id.iv_call_time)
    public void clickTime() {
        // Opening or closing the time popup always resets the filter icon and clears filterIsShow
        // first, so only one popup can be marked open.
        iv_call_filter.setBackground(getResources().getDrawable(R.mipmap.icon20_sx));
        // Captured before filterIsShow is cleared so the middle branch can still close the open
        // filter popup before showing the time one.
        boolean filterWasShown = filterIsShow;
        filterIsShow = false;
        if (timeIsShow) {//之前点击过，弹出过，就直接收起来就是
            timeIsShow = false;
            Log.i("CallFragment", "点击时间timeIsShow" + timeIsShow);
            popWindowUtils.dissPopupWindow(callTimePop);
            iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd));
        } else if (filterWasShown) {//之前点击过筛选，弹出过筛选，就直接收起来筛选，展开时间
            timeIsShow = true;
            Log.i("CallFragment", "点击时间filterIsShow" + filterIsShow);
            popWindowUtils.dissPopupWindow(callFilterPop);
            iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd2));
            showTimePop();
        } else {//从未点击过，弹出时间就好了
            timeIsShow = true;
            Log.i("CallFragment", "点击时间");
            iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd2));
            showTimePop();
        }
    }

    //点击修改筛选状态
    @OnClick(R.id.iv_call_filter)
    public void clickFilter() {
        // Mirror of clickTime: the time icon and timeIsShow are reset first, and the earlier
        // timeIsShow value picks the branch.
        iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd));
        // Example: with the time popup open, tapping filter takes the middle branch, closes
        // callTimePop and opens the filter popup in one tap.
        boolean timeWasShown = timeIsShow;
        timeIsShow = false;
        if (filterIsShow) {//之前点过，弹出过筛选，就直接收起来就是
            filterIsShow = false;
            Log.i("CallFragment", "点击筛选filterIsShow" + filterIsShow);
            iv_call_filter.setBackground(getResources().getDrawable(R.mipmap.icon20_sx));
            popWindowUtils.dissPopupWindow(callFilterPop);
        } else if (timeWasShown) {//之前点过时间，弹出过时间，就直接收起来时间，展开筛选
            filterIsShow = true;
            Log.i("CallFragment", "点击筛选timeIsShow" + timeIsShow);
            popWindowUtils.dissPopupWindow(callTimePop);
            iv_call_filter.setBackground(getResources().getDrawable(R.mipmap.icon20_sx2));
            showFilterPop();
        } else {//从未点过，弹出筛选就好了
            filterIsShow = true;
            Log.i("CallFragment", "点击筛选");
            iv_call_filter.setBackground(getResources().getDrawable(R.mipmap.icon20_sx2));
            showFilterPop();
        }
    }

    //点击清空
    @OnClick(R.id.keyboard_iv_clear)
    public void clickClear() {
        // Empties the pad; the text watcher then shrinks the display back to its base size and
        // hides the clear icon.
        sb.setLength(0);
        keyboard_tv_number.setText(sb.toString());
    }

    //点击数字1
    @OnClick(R.id.keyboard_btn_one)
    public void clickOne() {
        // Each digit handler appends only while fewer than 11 digits exist, so a 12th press is
        // ignored; setting the text drives the watcher's resizing.
        if (sb.toString().length() < 11) {
            sb.append(1);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字2
    @OnClick(R.id.keyboard_btn_two)
    public void clickTwo() {
        if (sb.toString().length() < 11) {
            sb.append(2);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字3
    @OnClick(R.id.keyboard_btn_three)
    public void clickThree() {
        if (sb.toString().length() < 11) {
            sb.append(3);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字4
    @OnClick(R.id.keyboard_btn_four)
    public void clickFour() {
        if (sb.toString().length() < 11) {
            sb.append(4);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字5
    @OnClick(R.id.keyboard_btn_five)
    public void clickFive() {
        if (sb.toString().length() < 11) {
            sb.append(5);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字6
    @OnClick(R.id.keyboard_btn_six)
    public void clickSix() {
        if (sb.toString().length() < 11) {
            sb.append(6);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字7
    @OnClick(R.id.keyboard_btn_seven)
    public void clickSeven() {
        if (sb.toString().length() < 11) {
            sb.append(7);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字8
    @OnClick(R.id.keyboard_btn_eight)
    public void clickEight() {
        if (sb.toString().length() < 11) {
            sb.append(8);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字9
    @OnClick(R.id.keyboard_btn_nine)
    public void clickNine() {
        if (sb.toString().length() < 11) {
            sb.append(9);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击数字0
    @OnClick(R.id.keyboard_btn_zero)
    public void clickZero() {
        if (sb.toString().length() < 11) {
            sb.append(0);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //点击删除
    @OnClick(R.id.keyboard_btn_delete)
    public void clickDelete() {
        // Removes the last digit and does nothing on an empty pad.
        if (sb.toString().length() > 0) {
            sb.deleteCharAt(sb.length() - 1);
            keyboard_tv_number.setText(sb.toString());
        }
    }

    //长按清空
    @OnLongClick(R.id.keyboard_btn_delete)
    public boolean clickLongDelete() {
        // Returning true consumes the long press, so the ordinary delete click does not also run
        // afterward.
        sb.setLength(0);
        keyboard_tv_number.setText(sb.toString());
        return true;
    }


    //点击拨打电话
    @OnClick(R.id.keyboard_btn_call)
    public void clickCall() {
        // Role 3 gets the trial hint popup instead of a call; other roles pass through the
        // throttle and number checks before any request is made.
        if (Contans.userRole == 3) {//游客
            showHintPop("");
        } else {
            // Example: if the last accepted dial was 12 seconds ago, 12000 is less than 30000 and
            // the press is rejected with a toast.
            if (System.currentTimeMillis() - callTime < 30000) {
                ToastUtils.showToast(getContext(), "请30秒之后再拨打");
                return;
            }

            // The checks run in order: empty, equal to the registered number stored in
            // preferences, then exactly 11 digits starting with "1".
            if(sb.toString().length()==0){
                ToastUtils.showToast(getContext(), "请输入手机号");
            }else if (sb.toString().equals(MyApplication.spUtils.getString("phone_number"))) {
                ToastUtils.showToast(getContext(), "被叫号码不能是注册手机号");
            } else {
                if (sb.toString().length() == 11 && sb.toString().startsWith("1")) {
                    Log.i("CallFragment", "拨打电话:" + sb.toString());
                    // The throttle starts as soon as the number is accepted, before the server
                    // answers; startCall resets it only on a parse or network failure.
                    callTime = System.currentTimeMillis();
                    mPhone = sb.toString();
                    // The region lookup runs alongside the dial request; whichever finishes first,
                    // the success popup ends up showing the region, because both paths write the
                    // address view.
                    getRegionData(mPhone);
                    // callType "1" dials on the device and needs CALL_PHONE first; any other value
                    // sends the request straight away.
                    if (MyApplication.spUtils.getString("callType").equals("1")) {
                        requestPermission();
                    } else {
                        startCall(mPhone);
                    }
                }else {
                    ToastUtils.showToast(getContext(), "请输入正确的手机号");
                }
            }
        }
    }


    /**
     * Builds the trial hint: the view with the "sure" id is relabeled as cancel and only closes
     * the popup, while the view with the "cancel" id closes it and opens the contact popup. The
     * phone argument is not read.
     */
    private void showHintPop(String phone) {
        // Inflated once at full screen size and focusable, then reused on later shows.
        if (hintPop == null) {
            hintView = View.inflate(getContext(), R.layout.pop_setting_hint, null);
            hintPop = new PopupWindow(hintView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }

        TextView tvContent = hintView.findViewById(R.id.tv_hint_content);
        TextView tvSure = hintView.findViewById(R.id.tv_hint_sure);
        TextView tvCancel = hintView.findViewById(R.id.tv_hint_cancel);
        tvSure.setText("取消");
        tvCancel.setText("联系开通试用");
        tvContent.setText("微微电话新品，日呼200通电话不封号，外显手机号码。");

        // The popup is shown before the listeners are attached; both run on the main thread, so no
        // tap can arrive in between.
        popWindowUtils.showfullPopupWindow(hintPop);

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消
                popWindowUtils.dissPopupWindow(hintPop);
            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //开通
                popWindowUtils.dissPopupWindow(hintPop);
                showContactPop();

            }
        });
    }

    /**
     * Shows the contact sheet from the bottom, with a confirm button that closes it and an image
     * that copies the text of the WeChat-id view.
     */
    private void showContactPop() {
        if (contactPop == null) {
            contactView = View.inflate(getContext(), R.layout.pop_mine_contact, null);
            contactPop = new PopupWindow(contactView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            contactPop.setAnimationStyle(R.style.take_photo_anim);
        }

        // Shown before the child views are looked up; the listeners are set again on every show.
        popWindowUtils.showPopupWindowbBottom(contactPop);

        Button button = contactView.findViewById(R.id.pop_contact_btn_confirm);
        TextView tvWx = contactView.findViewById(R.id.pop_contact_tv_wx);
        ImageView ivWx = contactView.findViewById(R.id.pop_contact_iv_wx);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtils.dissPopupWindow(contactPop);
            }
        });

        ivWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the displayed text under the clip label "wx" and confirms with a toast.
                ClipboardManager cm = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
                cm.setPrimaryClip(ClipData.newPlainText("wx", tvWx.getText().toString()));
                ToastUtils.showToast(getContext(), "复制成功");
            }
        });
    }

    /**
     * Anchors the time popup under call_rl_top and wires its five options; each option sets the
     * dates, resets paging, starts a refresh, closes the popup and restyles the buttons so only
     * the chosen one looks selected.
     */
    private void showTimePop() {
        if (callTimePop == null) {
            callTimeView = View.inflate(getContext(), R.layout.pop_call_time, null);
            callTimePop = new PopupWindow(callTimeView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        // The popup is created once at full width with wrap-content height, and it is shown on
        // every call, including when it is first created.
        popWindowUtils.showPopupWindow(callTimePop, call_rl_top);

        TextView tv_all = callTimeView.findViewById(R.id.tv_pop_call_time_switch_all);
        TextView tv_today = callTimeView.findViewById(R.id.tv_pop_call_time_switch_today);
        TextView tv_yesterday = callTimeView.findViewById(R.id.tv_pop_call_time_switch_yesterday);
        TextView tv_week = callTimeView.findViewById(R.id.tv_pop_call_time_switch_week);
        TextView tv_month = callTimeView.findViewById(R.id.tv_pop_call_time_switch_month);

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // "All" runs from a fixed start date through the end of today and hides the range
                // marker, since no narrowing is active.
                switchTime = 1;
                iv_call_time_switch.setVisibility(View.INVISIBLE);
                // The shared switch lets the next initData know that "all" was the last choice and
                // restore its default dates.
                Contans.callTimeSwitch = "全部";
                startDate = "2020-9-15 00:00:00";
                endDate = Tools.getTodayDate() + " 23:59:59";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                timeIsShow = false;
                iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd));
                popWindowUtils.dissPopupWindow(callTimePop);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));
                tv_today.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_yesterday.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_week.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));

                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_today.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_yesterday.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_week.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_month.setTextColor(getResources().getColor(R.color.text_color_9));
            }
        });

        // The options below differ only in the date range, the switch text and which button is
        // styled as selected.
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime = 1;
                Contans.callTimeSwitch = "今天";
                // Today from its first second to its last second.
                startDate = Tools.getTodayDate() + " 00:00:00";
                endDate = Tools.getTodayDate() + " 23:59:59";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                timeIsShow = false;
                iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd));
                iv_call_time_switch.setVisibility(View.VISIBLE);
                popWindowUtils.dissPopupWindow(callTimePop);
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_today.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));
                tv_yesterday.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_week.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));

                tv_all.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_today.setTextColor(getResources().getColor(R.color.white));
                tv_yesterday.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_week.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_month.setTextColor(getResources().getColor(R.color.text_color_9));

            }
        });

        tv_yesterday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime = 1;
                iv_call_time_switch.setVisibility(View.VISIBLE);
                Contans.callTimeSwitch = "昨天";
                // One whole day, from 00:00:00 to 23:59:59 of the date Tools.getYesterdayDate(-1)
                // returns.
                startDate = Tools.getYesterdayDate(-1) + " 00:00:00";
                endDate = Tools.getYesterdayDate(-1) + " 23:59:59";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd));
                popWindowUtils.dissPopupWindow(callTimePop);
                timeIsShow = false;
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_today.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_yesterday.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));
                tv_week.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));

                tv_all.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_today.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_yesterday.setTextColor(getResources().getColor(R.color.white));
                tv_week.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_month.setTextColor(getResources().getColor(R.color.text_color_9));

            }
        });

        tv_week.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime = 1;
                iv_call_time_switch.setVisibility(View.VISIBLE);
                Contans.callTimeSwitch = "近一周";
                // From the start of the day returned for -7 through the end of today, so the range
                // spans eight calendar dates including today.
                startDate = Tools.getYesterdayDate(-7) + " 00:00:00";
                endDate = Tools.getTodayDate() + " 23:59:59";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd));
                popWindowUtils.dissPopupWindow(callTimePop);
                timeIsShow = false;
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_today.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_yesterday.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_week.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));

                tv_all.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_today.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_yesterday.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_week.setTextColor(getResources().getColor(R.color.white));
                tv_month.setTextColor(getResources().getColor(R.color.text_color_9));

            }
        });

        tv_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchTime = 1;
                iv_call_time_switch.setVisibility(View.VISIBLE);
                Contans.callTimeSwitch = "近一月";
                // Same shape as the week option with -30, ending at the end of today.
                startDate = Tools.getYesterdayDate(-30) + " 00:00:00";
                endDate = Tools.getTodayDate() + " 23:59:59";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                iv_call_time.setBackground(getResources().getDrawable(R.mipmap.icon20_sjd));
                popWindowUtils.dissPopupWindow(callTimePop);
                timeIsShow = false;
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_today.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_yesterday.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_week.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_month.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));

                tv_all.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_today.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_yesterday.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_week.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_month.setTextColor(getResources().getColor(R.color.white));

            }
        });

    }


    /**
     * Anchors the filter popup under call_rl_top and wires its three options; each one sets
     * callResult, resets paging, refreshes, closes the popup and restyles the buttons.
     */
    private void showFilterPop() {
        if (callFilterPop == null) {
            callFilterView = View.inflate(getContext(), R.layout.pop_call_filter, null);
            callFilterPop = new PopupWindow(callFilterView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        popWindowUtils.showPopupWindow(callFilterPop, call_rl_top);

        TextView tv_all = callFilterView.findViewById(R.id.tv_pop_call_filter_switch_all);
        TextView tv_connected = callFilterView.findViewById(R.id.tv_pop_call_filter_switch_connected);
        TextView tv_nconnected = callFilterView.findViewById(R.id.tv_pop_call_filter_switch_nconnected);

        tv_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter = 1;
                iv_call_filter_switch.setVisibility(View.INVISIBLE);
                Contans.callFilterSwitch = "全部";
                // An empty callResult sends no result restriction, and the marker is hidden.
                callResult = "";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                iv_call_filter.setBackground(getResources().getDrawable(R.mipmap.icon20_sx));
                popWindowUtils.dissPopupWindow(callFilterPop);
                filterIsShow = false;
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));
                tv_connected.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_nconnected.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));

                tv_all.setTextColor(getResources().getColor(R.color.white));
                tv_connected.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_nconnected.setTextColor(getResources().getColor(R.color.text_color_9));
            }
        });

        tv_connected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter = 1;
                iv_call_filter_switch.setVisibility(View.VISIBLE);
                Contans.callFilterSwitch = "已接通";
                // "1" restricts the list to connected calls.
                callResult = "1";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                iv_call_filter.setBackground(getResources().getDrawable(R.mipmap.icon20_sx));
                popWindowUtils.dissPopupWindow(callFilterPop);
                filterIsShow = false;
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_connected.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));
                tv_nconnected.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));

                tv_all.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_connected.setTextColor(getResources().getColor(R.color.white));
                tv_nconnected.setTextColor(getResources().getColor(R.color.text_color_9));
            }
        });


        tv_nconnected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchFilter = 1;
                iv_call_filter_switch.setVisibility(View.VISIBLE);
                Contans.callFilterSwitch = "未接通";
                // "0" restricts the list to calls that did not connect.
                callResult = "0";
                pageSize = 20;
                indexPage = 1;
                smartRefreshLayout.autoRefresh();
                iv_call_filter.setBackground(getResources().getDrawable(R.mipmap.icon20_sx));
                popWindowUtils.dissPopupWindow(callFilterPop);
                filterIsShow = false;
                tv_all.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_connected.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_unselect));
                tv_nconnected.setBackground(getResources().getDrawable(R.drawable.bg_call_time_switch_selected));

                tv_all.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_connected.setTextColor(getResources().getColor(R.color.text_color_9));
                tv_nconnected.setTextColor(getResources().getColor(R.color.white));
            }
        });
    }


    /**
     * Shows the placed-call popup with the dialed number and region and starts the 20-second
     * countdown on its confirm button.
     */
    private void showCallSuccessPop(String phone) {
        if (callSuccessPop == null) {
            callSuccessView = View.inflate(getContext(), R.layout.pop_call_connect, null);
            callSuccessPop = new PopupWindow(callSuccessView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        }
        // Re-found on every show because startTime and its timer write to this field rather than
        // to a local.
        tv_call_connect_sure = callSuccessView.findViewById(R.id.tv_call_connect_sure);
        TextView tvPhone = callSuccessView.findViewById(R.id.tv_call_connect_phone);
        TextView tvAddress = callSuccessView.findViewById(R.id.tv_call_connect_address);

        // The timer is started before the popup appears, so the first tick already labels the
        // button.
        startTime();
        popWindowUtils.showPopupWindowbBottom(callSuccessPop);
        // Cleared first so a region from an earlier call is not shown while the lookup for this
        // number is still pending.
        tvAddress.setText("");
        if (regionBean != null) {
            tvAddress.setText(regionBean.getProvinceAndCity());
        }
        tvPhone.setText(phone);
        tv_call_connect_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //确定
                popWindowUtils.dissPopupWindow(callSuccessPop);
            }
        });
    }

    /**
     * Shows the failure popup with the given message; the confirm button only closes it.
     */
    private void showCallFailPop(String result) {
        if (callFailPop == null) {
            callFailView = View.inflate(getContext(), R.layout.pop_call_nconnect, null);
            callFailPop = new PopupWindow(callFailView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);

        }
        popWindowUtils.showPopupWindowbBottom(callFailPop);
        ((TextView) callFailView.findViewById(R.id.tv_call_nconnect_result)).setText(result);
        callFailView.findViewById(R.id.tv_call_nconnect_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popWindowUtils.dissPopupWindow(callFailPop);
            }
        });
    }


    /**
     * Runs a 20-second countdown on the success popup's confirm button, updating its label every
     * second and closing the popup when time runs out.
     */
    private void startTime() {
        tv_call_connect_sure.setTextColor(getResources().getColor(R.color.white));
        // Cancels any running countdown so two timers never write to the same button.
        if (countDownTimer != null) countDownTimer.cancel();
        countDownTimer = new CountDownTimer(20000, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds are truncated; for example 14600 ms left shows "确定(14s)".
                if (tv_call_connect_sure != null) tv_call_connect_sure.setText("确定(" + millisUntilFinished / 1000L + "s)");
            }

            @Override
            public void onFinish() {
                // Nulled so onDestroy does not cancel a timer that has already finished.
                countDownTimer = null;
                popWindowUtils.dissPopupWindow(callSuccessPop);
                if (tv_call_connect_sure != null) {
                    tv_call_connect_sure.setText("确定");
                    tv_call_connect_sure.setTextColor(getResources().getColor(R.color.white));
                    tv_call_connect_sure.setEnabled(true);
                }
            }
        }.start();

    }


    //获取手机号地区
    private void getRegionData(String mobile) {
        // Resets before the request so showCallSuccessPop leaves the address blank until this
        // lookup answers.
        regionBean = null;
        loadingDialog.loading();
        OkGo.<String>get("https://api.example:9081//other/phone2region")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("mobile", mobile)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data= response.body();
                            Log.i("ContactDetailActivity", "data=" + data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            // On success the parsed region is written straight into the popup's
                            // address view if that view has ever been inflated, which covers a
                            // popup that opened before the answer came.
                            if ("200".equals(resultBean.getCode())) {
                                regionBean = JSON.parseObject(resultBean.getData(), RegionBean.class);
                                if (callSuccessView != null) ((TextView) callSuccessView.findViewById(R.id.tv_call_connect_address)).setText(regionBean.getProvinceAndCity());
                            } else {
                                ToastUtils.showToast(getContext(), resultBean.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(getContext(), "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        loadingDialog.cancel();
                        ToastUtils.showToast(getContext(), "网络异常");
                    }
                });
    }


    /**
     * 设置layout的高度
     */
    public static void setViewLayoutParams(View viewContent, int h) {
        // Changes the height only when it differs, avoiding a needless layout pass on each
        // keystroke; the view must already have layout params.
        ViewGroup.LayoutParams layoutParams = viewContent.getLayoutParams();
        if (layoutParams.height != h) {
            layoutParams.height = h;
            viewContent.setLayoutParams(layoutParams);
        }
    }


    /**
     * EasyPermissions calls this annotated method again once every permission for request code 5
     * is granted, so this must stay a method without parameters.
     */
    @AfterPermissionGranted(5)
    private void requestPermission() {
        if (EasyPermissions.hasPermissions(getContext(), mPermission)) {
            startCall(mPhone);
        } else {
            // Request code 5 must match the annotation above; the rationale text is shown if the
            // user has declined before.
            EasyPermissions.requestPermissions(getActivity(), "电话权限：用于拨打小号，保护用户隐私", 5, mPermission);
        }
    }

    /**
     * 监听拨打电话的变化
     */
    private void telephony() {
        TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager != null)
            try {
                MyPhoneStateListener phoneStateListener = new MyPhoneStateListener();
                phoneStateListener.setCallListener(new MyPhoneStateListener.CallListener() {
                    @Override
                    public void onCallIdle() {
                    }

                    @Override
                    public void onCallOffHook() {
                    }

                    @Override
                    public void onCallRinging() {
                    }
                });
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
            }
    }


    /**
     * Asks the server to start a call to the given number, then clears the pad and either dials
     * the returned data or shows a result popup, depending on "callType".
     */
    private void startCall(String phone) {
        loadingDialog.loading();
        OkGo.<String>post("https://api.example:9081//call/startCall")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("userId", MyApplication.spUtils.getString("userId"))
                .params("callee", phone)
                .params("custId", "")
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        loadingDialog.cancel();
                        try {
                            String data = response.body();
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            Log.i("CallFragment", "resultBean=" + resultBean.getData());
                            if ("200".equals(resultBean.getCode())) {
                                // Clearing the pad here also shrinks it through the text watcher,
                                // and clearing mPhone keeps a later permission callback from
                                // redialing this number.
                                sb.setLength(0);
                                keyboard_tv_number.setText("");
                                mPhone="";
                                // For callType "1" the response data is the number to dial on the
                                // device; otherwise the popup shows the number the user typed.
                                if (MyApplication.spUtils.getString("callType").equals("1")) {
                                    callPhone(resultBean.getData());
                                } else {
                                    showCallSuccessPop(phone);
                                }
                            } else {
                                // Only callType "2" reports failures with the popup; other types
                                // use a toast, and a non-200 code keeps the 30-second throttle in
                                // force.
                                if (MyApplication.spUtils.getString("callType").equals("2")) {
                                    showCallFailPop(resultBean.getMessage());
                                } else {
                                    ToastUtils.showToast(getContext(), resultBean.getMessage());
                                }
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            // A parse failure lifts the throttle so the user can retry without
                            // waiting.
                            callTime = 0;
                            ToastUtils.showToast(getContext(), "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        callTime = 0;
                        loadingDialog.cancel();
                        if (MyApplication.spUtils.getString("callType").equals("2")) {
                            showCallFailPop("服务器响应超时，请稍后再试");
                        } else {
                            ToastUtils.showToast(getContext(), "网络异常");
                        }
                    }
                });
    }

    /**
     * 拨打电话
     */
    public void callPhone(String phone) {
        // Dials immediately with ACTION_CALL, which needs CALL_PHONE; this is why callType "1"
        // goes through requestPermission first.
        Intent intent = new Intent(Intent.ACTION_CALL);
        Uri data = Uri.parse("tel:" + phone);
        intent.setData(data);
        startActivityForResult(intent, 6);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Logs the result count and forwards the result to EasyPermissions, passing the activity
        // as the receiver.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.i("CallFragment", "grantResults=" + grantResults.length);
        startCall(mPhone);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, getActivity());
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        // Uses the number clickCall stored in mPhone, since the callback carries no number of its
        // own.
        Log.i("CallFragment", "电话权限获取成功");
        startCall(mPhone);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denial only logs.
        Log.i("CallFragment", "电话权限获取失败");
    }


    /**
     * Delivered on the main thread so the view changes below are allowed; events with any other
     * code are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent event) {
        if (event != null) {
            // Only the raised-pad event is handled; the lowered event posted by the drag listener
            // has no branch here.
            if (event.getCode() == Contans.eventCode.account_keybord_up) {//弹出键盘
                call_ll_keyboard.setVisibility(View.VISIBLE);
                Log.i("CallFragment", "弹出键盘");
            }
            // Lets other screens force the call list to reload through the normal refresh path.
            if(event.getCode()==Contans.eventCode.contact_refresh){
                smartRefreshLayout.autoRefresh();
            }
        }
    }

}
