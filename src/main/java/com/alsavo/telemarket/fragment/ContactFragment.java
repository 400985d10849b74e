/*
 * Shows a paged list of the user's customers and narrows it by search text, by one chosen day or
 * by one work order, each fetched from the server with OkGo. Pulling to refresh resets to page one
 * and calls getContactData with the filter held in the fields; loading more asks for the next page
 * with the same filter. The three tab handlers, the date picker and EventBus events first change
 * those filter fields, then start a refresh through smartRefreshLayout.autoRefresh(). Popups let
 * the user pick a work order or add contacts. Loading is only enabled for userRole 1.
 */
package com.alsavo.telemarket.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.loper7.date_time_picker.dialog.CardDatePickerDialog;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.activity.AddContactActivity;
import com.alsavo.telemarket.activity.ContactDetailActivity;
import com.alsavo.telemarket.activity.WebActivity;
import com.alsavo.telemarket.activity.WorkActivity;
import com.alsavo.telemarket.activity.WorkDetailActivity;
import com.alsavo.telemarket.adapter.MyContactAdapter;
import com.alsavo.telemarket.adapter.MyWorkAdapter;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.ContactBean;
import com.alsavo.telemarket.bean.CustomerBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.bean.WorkBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.PopWindowUtils;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.utils.Tools;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Keeps the filter state (search text, date range, work order, page) in fields that the refresh
 * and load-more listeners read when they fetch.
 */
public class ContactFragment extends BaseFragment {
    /**
     * One shared instance, handed out by newInstance and cleared in onDestroy.
     */
    public static ContactFragment fragment;
    int isFirst = 0;
    @BindView(R.id.contact_lv)
    ListView contact_lv;
    @BindView(R.id.contact_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.contact_ll_empty)
    LinearLayout contact_ll_empty;
    @BindView(R.id.contact_ll_tab)
    LinearLayout contact_ll_tab;
    @BindView(R.id.et_contact_search)
    EditText et_contact_search;

    MyContactAdapter myContactAdapter;
    List<CustomerBean> contactBeans;
    List<WorkBean> workBeans;
    PopupWindow contactPop;

    /**
     * One-based page number sent as currPage; the refresh listener resets it to 1 and load-more
     * increments it.
     */
    int indexPage = 1;
    /**
     * Sent as pageSize for contact pages; clickWork sets it to 100, and it stays 100 for later
     * contact loads until clickAll or a date choice sets it back to 20.
     */
    int pageSize = 20;
    /**
     * Search text, updated on every keystroke in afterTextChanged but only sent to the server when
     * a refresh runs.
     */
    String phoneOrName = "";
    String workNo = "";  //过滤的工单
    /**
     * Start and end of the date filter, always set together; empty strings mean no date filter.
     */
    String qStart = "";
    String qEnd = "";
    View addView, workView, hintView, contactView;
    PopupWindow workPop, addPop, hintPop;
    /**
     * Shows and dismisses the work-order and add popups anchored to this fragment's views.
     */
    PopWindowUtils popWindowUtils;
    ListView pop_contact_work_lv;
    int selectPosition = -1;
    int selectWorkPosition = -1;
    int selectTabPosition = 1; //选择的tab
    int[] ArrayOf = new int[]{0, 1, 2};

    @BindView(R.id.rb_contact_all)
    TextView rb_contact_all;
    @BindView(R.id.rb_contact_time)
    TextView rb_contact_time;
    @BindView(R.id.rb_contact_work)
    TextView rb_contact_work;

    @BindView(R.id.tv_contact_all_line)
    TextView tv_contact_all_line;
    @BindView(R.id.tv_contact__time_line)
    TextView tv_contact__time_line;
    @BindView(R.id.tv_contact_work_line)
    TextView tv_contact_work_line;
    @BindView(R.id.search_iv_clear)
    ImageView search_iv_clear;

    /**
     * Records whether the last contact request carried search text, so clearing the box only
     * reloads when a filtered list is on screen.
     */
    boolean isSearch = false;
    /**
     * Creates the instance on the first call and returns the same object on later calls until
     * onDestroy clears it.
     */
    public static ContactFragment newInstance() {
        if (fragment == null) {
            fragment = new ContactFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only clears the shared reference if it still points at this instance, so destroying an
        // older instance does not drop a newer one.
        if (fragment == this) fragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_contact;
    }


    /**
     * 初始化控件
     *
     * @param contentView
     */
    @Override
    protected void initView(View contentView) {
        // Must run before the adapter is built, because initData creates the contactBeans list
        // that the adapter is handed and the popup helper used by the other handlers.
        initData();

        myContactAdapter = new MyContactAdapter(contactBeans);
        contact_lv.setAdapter(myContactAdapter);
        contact_lv.setEmptyView(contact_ll_empty);
        contact_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row position indexes contactBeans, the list given to the adapter when it was
                // built, to get the custId for the detail screen.
                selectPosition = position;
                Intent i = new Intent(getContext(), ContactDetailActivity.class);
                i.putExtra("custId",contactBeans.get(position).getCustId());
                startActivity(i);
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.i("CallFragment", "smartRefreshLayout开始刷新");
                // Starts over from page 1 with an empty list. It also re-enables load-more and
                // clears the no-more-data flag, because a short page in the previous load set that
                // flag. Then it fetches with the current filter fields.
                isFirst = 1;
                indexPage = 1;
                contactBeans.clear();
                smartRefreshLayout.setEnableLoadMore(true);
                smartRefreshLayout.setNoMoreData(false);
                getContactData(indexPage, pageSize, phoneOrName, qStart, qEnd, workNo);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.i("CallFragment", "smartRefreshLayout加载下一页");
                // The page is advanced before the request, so a load-more after page 2 asks for
                // page 3 with the same filters.
                indexPage++;
                getContactData(indexPage, pageSize, phoneOrName, qStart, qEnd, workNo);
            }
        });
        et_contact_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action sends the query; returning true consumes every
                // editor action, including the ones that are not search.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    smartRefreshLayout.autoRefresh();
                }
                return true;
            }
        });
        et_contact_search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only stores the text and toggles the clear icon; nothing is fetched until a
                // search action or a refresh.
                phoneOrName=editable.toString();
                if(phoneOrName.length()>0){
                    search_iv_clear.setVisibility(View.VISIBLE);
                }else{
                    search_iv_clear.setVisibility(View.GONE);
                }
            }
        });

    }

    private void initData() {
        popWindowUtils = new PopWindowUtils(getContext());
        contactBeans = new ArrayList<>();
        workBeans = new ArrayList<>();
        // Starts on the "all" tab, matching the initial selectTabPosition of 1.
        updateTab(selectTabPosition);
        // Role 1 gets pull-to-refresh, paging and an immediate first load. Role 3 has both turned
        // off, so nothing loads. Other roles keep the layout's defaults.
        if (Contans.userRole == 1) {
            smartRefreshLayout.setEnableRefresh(true);
            smartRefreshLayout.setEnableLoadMore(true);
            smartRefreshLayout.autoRefresh();
        } else if (Contans.userRole == 3) {
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent messageEvent) {
        if (messageEvent != null) {
            // Both the refresh and the add event just reload the list with the current filter.
            if (messageEvent.getCode() == Contans.eventCode.contact_refresh) {
                smartRefreshLayout.autoRefresh();
            }
            if (messageEvent.getCode() == Contans.eventCode.contact_add) {
                smartRefreshLayout.autoRefresh();
            }
            // A chosen work order replaces any date filter. The tab moves to 3, workNo comes from
            // the event data and the date range is cleared before the reload; then the work popup
            // is closed.
            if (messageEvent.getCode() == Contans.eventCode.work_selected) {
                selectTabPosition = 3;
                updateTab(selectTabPosition);
                workNo = messageEvent.getData().toString();
                qStart = "";
                qEnd = "";
                smartRefreshLayout.autoRefresh();
                Log.i("ContactFragment", "选择工单" + workNo);
                popWindowUtils.dissPopupWindow(workPop);
            }
        }
        // Clearing the selected work order drops the filter value and reopens the work popup with
        // the cached list.
        if (messageEvent.getCode() == Contans.eventCode.work_unselect) {
            workNo = "";
            showWorkPop();
        }


    }

    /**
     * 更新tab
     */
    private void updateTab(int position) {
        Log.i("ContactFragment", "选择tab叶：" + position);
        // Position 1, 2 or 3 gives that tab the highlight colour, its alternate icon and its
        // visible underline, and resets the other two tabs; any other value changes nothing.
        if (position == 1) {
            rb_contact_all.setTextColor(getResources().getColor(R.color.text_bg_agree));
            rb_contact_time.setTextColor(getResources().getColor(R.color.text_color_9));
            rb_contact_work.setTextColor(getResources().getColor(R.color.text_color_9));
            rb_contact_all.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_qb2), null, null, null);
            rb_contact_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_sj), null, null, null);
            rb_contact_work.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_gdlb), null, null, null);
            tv_contact_all_line.setVisibility(View.VISIBLE);
            tv_contact__time_line.setVisibility(View.GONE);
            tv_contact_work_line.setVisibility(View.GONE);

        } else if (position == 2) {
            rb_contact_all.setTextColor(getResources().getColor(R.color.text_color_9));
            rb_contact_time.setTextColor(getResources().getColor(R.color.text_bg_agree));
            rb_contact_work.setTextColor(getResources().getColor(R.color.text_color_9));
            rb_contact_all.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_qb), null, null, null);
            rb_contact_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_sj2), null, null, null);
            rb_contact_work.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_gdlb), null, null, null);
            tv_contact_all_line.setVisibility(View.GONE);
            tv_contact__time_line.setVisibility(View.VISIBLE);
            tv_contact_work_line.setVisibility(View.GONE);
        } else if (position == 3) {
            rb_contact_all.setTextColor(getResources().getColor(R.color.text_color_9));
            rb_contact_time.setTextColor(getResources().getColor(R.color.text_color_9));
            rb_contact_work.setTextColor(getResources().getColor(R.color.text_bg_agree));
            rb_contact_all.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_qb), null, null, null);
            rb_contact_time.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_sj), null, null, null);
            rb_contact_work.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.mipmap.icon14_txl_gdlb2), null, null, null);
            tv_contact_all_line.setVisibility(View.GONE);
            tv_contact__time_line.setVisibility(View.GONE);
            tv_contact_work_line.setVisibility(View.VISIBLE);
        }

    }

    @OnClick(R.id.search_iv_clear)
    public void clickClearSearch(){
        et_contact_search.setText("");
        phoneOrName = "";
        search_iv_clear.setVisibility(View.GONE);
        // Reloads only if the current list came from a search; text that was typed but never
        // submitted is simply discarded.
        if(isSearch){
            isSearch = false;
            //去掉过滤查询
            smartRefreshLayout.autoRefresh();
        }

    }

    @OnClick(R.id.rb_contact_all)
    public void clickAll() {
        selectTabPosition = 1;
        updateTab(selectTabPosition);
        // Drops the date and work-order filters and restores paging to page 1 of 20, undoing the
        // size of 100 that clickWork may have set, before the reload.
        qStart = "";
        qEnd = "";
        indexPage = 1;
        pageSize = 20;
        workNo = "";
        smartRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.rb_contact_time)
    public void clickDate() {
        showDatePicker();
    }

    @OnClick(R.id.rb_contact_work)
    public void clickWork() {
        // Role 3 cannot open the work-order filter.
        if (Contans.userRole == 3) {
            return;
        }
        // With no work order selected, the first 100 work orders are fetched and the popup opens
        // from the request's success callback. Once one is selected, the popup reopens with the
        // workBeans already loaded.
        if (workNo.isEmpty()) {
            indexPage = 1;
            pageSize = 100;
            getWorkData(1, 100);
        } else
            showWorkPop();
    }

    @OnClick(R.id.iv_contact_add)
    public void clickAdd() {
        showAddPop();

    }


    private void showDatePicker() {
        // The picker cannot go past the current time. It builds the dialog fresh on each tap;
        // cancelling leaves all filters and the tab as they were.
        new CardDatePickerDialog.Builder(getContext())
                .setPickerLayout(R.layout.pop_contact_datepicker)
                .setLabelText(" 年", " 月", " 号", " 时", " 分", "秒")
                .setMaxTime(System.currentTimeMillis())
                .setMinTime(1578971073649L)
                .showBackNow(false)
                .showFocusDateInfo(false)
                .setWrapSelectorWheel(false)
                .setOnChoose("确定", new Function1<Long, Unit>() {
                    @Override
                    public Unit invoke(Long millisecond) {
                        // A date choice replaces the work-order filter and restores paging to page
                        // 1 of 20.
                        selectTabPosition = 2;
                        updateTab(selectTabPosition);
                        workNo="";
                        indexPage=1;
                        pageSize=20;
                        // Only role 1 applies the date and reloads; for other roles the tab is
                        // highlighted but the list is unchanged.
                        if (Contans.userRole == 1) {
                            Log.i("ContactFragment", "选择日期：" + (Tools.getDateToString(millisecond)));
                            // The range covers the whole chosen day: if Tools.getDateToString
                            // gives D, qStart is D plus 00:00:00 and qEnd is D plus 23:59:59.
                            qEnd = Tools.getDateToString(millisecond) + " 23:59:59";
                            qStart = Tools.getDateToString(millisecond) + " 00:00:00";
                            workNo = "";
                            smartRefreshLayout.autoRefresh();
                        }
                        // The Kotlin Function1 expects a Unit result, and null is returned from
                        // Java here.
                        return null;
                    }
                })
                .setOnCancel("取消", new Function0<Unit>() {
                    @Override
                    public Unit invoke() {
                        return null;
                    }
                }).build().show();
    }


    private void showWorkPop() {
        // The popup and its view are inflated once and reused on later calls.
        if (workPop == null) {
            workView = View.inflate(getContext(), R.layout.pop_contatc_work, null);
            workPop = new PopupWindow(workView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT, true);
        }
        popWindowUtils.showPopupWindowb(workPop, contact_ll_tab);
        // The list and button are looked up on each show, and new listeners replace the ones set
        // the last time.
        pop_contact_work_lv = workView.findViewById(R.id.pop_contact_work_lv);
        Button btn_pop_contact_work_cancel = workView.findViewById(R.id.btn_pop_contact_work_cancel);
        // A new adapter is built on each show from the current workBeans and workNo, so a list
        // reloaded by getWorkData is picked up.
        pop_contact_work_lv.setAdapter(new MyWorkAdapter(workBeans, workNo));
        pop_contact_work_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail screen for the tapped work order, passing both the bean and the
                // current workNo.
                selectWorkPosition = position;
                Intent i = new Intent(getContext(), WorkDetailActivity.class);
                i.putExtra("workNo", workNo);
                i.putExtra("workbean", workBeans.get(position));
                startActivity(i);
            }
        });
        btn_pop_contact_work_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The button opens WorkActivity with the current workNo instead of closing the
                // popup.
                Intent i = new Intent(getContext(), WorkActivity.class);
                i.putExtra("workNo", workNo);
                startActivity(i);
            }
        });
    }

    private void showAddPop() {
        // Created once at full-screen size and reused on every later tap of the add icon.
        if (addPop == null) {
            addView = View.inflate(getContext(), R.layout.pop_contatc_add, null);
            addPop = new PopupWindow(addView, LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT, true);
        }
        popWindowUtils.showPopupWindowbBottom(addPop);
        LinearLayout ll_pop_contact_add_one = addView.findViewById(R.id.ll_pop_contact_add_one);
        LinearLayout ll_pop_contact_add_all = addView.findViewById(R.id.ll_pop_contact_add_all);
        Button btn_pop_contact_cancel = addView.findViewById(R.id.btn_pop_contact_cancel);
        btn_pop_contact_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtils.dissPopupWindow(addPop);
            }
        });
        // Each option dismisses the popup before starting its screen. This option opens the
        // single-contact form in "add" mode.
        ll_pop_contact_add_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtils.dissPopupWindow(addPop);
                Intent i = new Intent(getContext(), AddContactActivity.class);
                i.putExtra("addType", "add");
                startActivity(i);

            }
        });

        // Opens the import guide in WebActivity, passing the page address and a title.
        ll_pop_contact_add_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popWindowUtils.dissPopupWindow(addPop);
                Intent i = new Intent(getContext(), WebActivity.class);
                i.putExtra("url", "https://portal.example/mobiles/importfile.html");
                i.putExtra("title", "导入教程");
                startActivity(i);
            }
        });

    }

    /**
     * 获取工单数据
     *
     * @param currPage
     * @param pageSize
     */
    private void getWorkData(int currPage, int pageSize) {
        // Sends the saved apiInfo and Authorization headers plus the stored enterprise and user
        // ids. All other search fields are left empty, so the result is not filtered.
        OkGo.<String>get("https://service.example:9081//customer/getWorkOrders")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("currPage", currPage + "")
                .params("pageSize", pageSize + "")
                .params("custName", "")
                .params("custPhone", "")
                .params("qStart", "")
                .params("qEnd", "")
                .params("qEnterpriseId", MyApplication.spUtils.getString("enterpriseId"))
                .params("qUserId", MyApplication.spUtils.getString("userId"))
                .params("custPhone", "")
                .params("workNo", "")
                .params("workSummary", "")
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            String data = response.body();
                            Log.i("ContactFragment", "data=" + data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            // Only code "200" counts as success; any other code shows the server's
                            // message and leaves workBeans as they were.
                            if ("200".equals(resultBean.getCode())) {
                                if (resultBean.getData() != null) {
                                    ContactBean contactBean = JSON.parseObject(resultBean.getData(), ContactBean.class);
                                    // The records are a JSON string inside data. Parsing them
                                    // makes a new list that replaces workBeans, and the popup then
                                    // shows it.
                                    workBeans = JSON.parseArray(contactBean.getRecords(), WorkBean.class);
                                    Log.i("ContactFragment", "contactBeans=" + contactBeans.size());
                                    showWorkPop();
                                } else {
                                    // With null data the cached list is emptied and no popup is
                                    // shown.
                                    workBeans.clear();
                                }
                            } else {
                                ToastUtils.showToast(getContext(), resultBean.getMessage());

                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(getContext(), "数据解析失败");
                        }
                    }

                    // Also ends any refresh or load-more animation that is running, then shows a
                    // network toast.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showToast(getContext(), "网络异常");

                    }
                });
    }

    /**
     * 获取联系人数据
     *
     * @param currPage
     * @param pageSize
     */
    private void getContactData(int currPage, int pageSize, String phoneOrName, String startDate, String endDate, String workNo) {
        Log.i("ContactFragment", "startDate=" + startDate + "eneDate=" + endDate + "," + "phoneOrName" + phoneOrName + ",workNo" + workNo + "eneDate=" + endDate + MyApplication.spUtils.getString("userId"));
        // Roles other than 1 never send a contact request, so the list stays empty for them.
        if (Contans.userRole != 1) {
            return;
        }
        // isSearch follows the text actually sent, which is what clickClearSearch checks.
        if(phoneOrName.isEmpty()){
            isSearch = false;
        }else{
            isSearch = true;
        }
        // The phoneOrName, date and workNo parameters hide the fields of the same names and carry
        // the filter for this one request; every other customer field is sent empty.
        OkGo.<String>get("https://service.example:9081//customer/getCustomerInfo")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("currPage", currPage + "")
                .params("pageSize", pageSize + "")
                .params("addr", "")
                .params("alterTime", "")
                .params("city", "")
                .params("companyName", "")
                .params("createTime", "")
                .params("custDesc", "")
                .params("custId", "")
                .params("custName", "")
                .params("custPhone", "")
                .params("custStatus", "")
                .params("enterpriseId", "")
                .params("idcardNo", "")
                .params("lableName", "")
                .params("landline", "")
                .params("lastCall", "")
                .params("mailbox", "")
                .params("phoneOrName", phoneOrName)
                .params("qEnd", endDate)
                .params("qStart", startDate)
                .params("qq", "")
                .params("sex", "")
                .params("wechat", "")
                .params("wodId", "")
                .params("workNo", workNo)
                .params("workSummary", "")
                .params("userName", "")
                .params("userNo", "")
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // The refresh and load-more animations are ended before parsing, so they
                        // stop even if the body fails to parse.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        try {
                            String data = response.body();
                            Log.i("ContactFragment", "data=" + data);
                            ResultBean resultBean = JSON.parseObject(data, ResultBean.class);
                            if ("200".equals(resultBean.getCode())) {
                                if (resultBean.getData() != null) {
                                    ContactBean contactBean = JSON.parseObject(resultBean.getData(), ContactBean.class);
                                    List<CustomerBean> pageBeans = JSON.parseArray(contactBean.getRecords(), CustomerBean.class);
                                    Log.i("ContactFragment", "contactBeans=" + pageBeans.size());
                                    // Passes the indexPage field, not the currPage argument, along
                                    // with the search text, so the adapter can tell a first page
                                    // from a later one.
                                    myContactAdapter.setData(pageBeans,indexPage,phoneOrName);
                                    // A page shorter than 20 ends paging: for example, 13 records
                                    // on page 3 shows no more data, and load-more stays off until
                                    // the next refresh resets the flag.
                                    if (pageBeans.size() < 20) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                } else {
                                    // Success with null data is treated as the end of the list.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                ToastUtils.showToast(getContext(), resultBean.getMessage());

                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(getContext(), "数据解析失败");
                        }
                    }

                    // A network failure ends both animations and shows a toast; indexPage keeps
                    // the value load-more gave it.
                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showToast(getContext(), "网络异常");

                    }
                });
    }

    /**
     * Returning true opts this fragment in to EventBus through the base class hook, which
     * onEventBusCome needs in order to receive BusEvent posts.
     */
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }


}
