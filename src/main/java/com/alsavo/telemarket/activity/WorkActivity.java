/*
 * Lists work orders in a ListView wrapped by SmartRefreshLayout and fetches them one page at a
 * time from getWorkOrders. indexPage is shared by the refresh and load-more listeners and the
 * response callback. Role 1 turns on both gestures and triggers a refresh at once. Role 3 turns
 * both off and makes no request. Tapping a row opens WorkDetailActivity with workNo and that row's
 * bean. EventBus events close the screen or clear the selected work number.
 */
package com.alsavo.telemarket.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.adapter.MyWorkAdapter;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.ContactBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.bean.WorkBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkActivity extends BaseActivity {
    @BindView(R.id.work_lv)
    ListView work_lv;
    @BindView(R.id.work_ll_empty)
    LinearLayout work_ll_empty;
    @BindView(R.id.work_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;


    int indexPage=1;//索引页码，默认为1
    int pageSize=20;//分页大小，默认为20

    int selectWorkPosition =-1;

    /**
     * Created in initView, passed to the adapter and cleared on each pull-to-refresh. Row clicks
     * read the bean at the tapped position from it.
     */
    List<WorkBean> workBeans;
    MyWorkAdapter myWorkAdapter;
    /**
     * Comes from the "workNo" extra and is given to the adapter; a work_unselect event resets it
     * to empty.
     */
    String workNo="";

    @Override
    public int getLayoutId() {
        return R.layout.activity_work;
    }

    @Override
    public void initView() {
        // Must run before the adapter is built, because it creates workBeans and reads workNo.
        initData();

        myWorkAdapter = new MyWorkAdapter(workBeans,workNo);
        work_lv.setAdapter(myWorkAdapter);
        work_lv.setEmptyView(work_ll_empty);
        work_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectWorkPosition=position;
                Intent intent=new Intent(WorkActivity.this,WorkDetailActivity.class);
                intent.putExtra("workNo",workNo);
                // Passing the bean as an extra requires WorkBean to be Serializable or Parcelable.
                intent.putExtra("workbean",workBeans.get(position));
                startActivity(intent);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                Log.i("CallFragment", "smartRefreshLayout开始刷新");
                // A refresh restarts at page 1 and undoes the no-more-data state that a short page
                // may have set.
                indexPage = 1;
                workBeans.clear();
                smartRefreshLayout.setEnableLoadMore(true);
                smartRefreshLayout.setNoMoreData(false);
                getWorkData(indexPage, pageSize);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                Log.i("CallFragment", "smartRefreshLayout加载下一页");
                // The page number is raised before the request is sent, so the callback's setData
                // receives the new page.
                indexPage++;
                getWorkData(indexPage, pageSize);
            }
        });

    }
    private void initData() {
        workNo=getIntent().getStringExtra("workNo");
        workBeans = new ArrayList<>();
        // Role 2 and any other value match neither branch, so the layout's defaults stay and no
        // request is made here.
        if(Contans.userRole==1){
            smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
            smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
            smartRefreshLayout.autoRefresh();//触发自动刷新
        }else if(Contans.userRole==3){
            smartRefreshLayout.setEnableRefresh(false);
            smartRefreshLayout.setEnableLoadMore(false);
        }
    }


    @OnClick(R.id.iv_back)
    public void clickBack() {
         finish();
    }

    private void getWorkData(int indexPage,int pageSize) {

        OkGo.<String>get("https://service.example:9081//customer/getWorkOrders")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("currPage", indexPage+"")
                .params("pageSize", pageSize+"")
                .params("custName", "")
                .params("custPhone", "")
                .params("qStart", "")
                .params("qEnd", "")
                .params("qEnterpriseId", MyApplication.spUtils.getString("enterpriseId"))
                .params("qUserId", MyApplication.spUtils.getString("userId"))//登录返回的用户id
                .params("custPhone", "")
                .params("workNo", "")
                .params("workSummary","")
                .params("userId", MyApplication.spUtils.getString("userId"))

                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both indicators are stopped before parsing, so a failed parse or an
                        // error code still ends the spinner.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        try {
                            String resultData=response.body();
                            Log.i("ContactFragment","data="+resultData);
                            ResultBean result = JSON.parseObject(resultData, ResultBean.class);
                            if ("200".equals(result.getCode())) {

                                if(result.getData()!=null) {
                                    ContactBean contactBean = JSON.parseObject(result.getData(), ContactBean.class);
                                    List<WorkBean> pageBeans = JSON.parseArray(contactBean.getRecords(), WorkBean.class);
                                    // Passes the field indexPage, which the method parameter of
                                    // the same name shadows, so the adapter gets the current page.
                                    myWorkAdapter.setData(pageBeans, WorkActivity.this.indexPage);

                                    // A short page means the list has ended: with pageSize 20, a
                                    // page of 13 stops loading. A full page of 20 allows one more
                                    // request, which may come back empty.
                                    if (pageBeans.size() < pageSize) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }else {
                                    // A success reply with null data is treated as the end of the
                                    // list.
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                ToastUtils.showToast(WorkActivity.this, result.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(WorkActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showToast(WorkActivity.this, "网络异常");
                    }
                });

    }
    @Override
    public boolean isRegisterEventBus() {
        return true;
    }

    /**
     * MAIN thread mode delivers events on the UI thread, so finish and the adapter update are
     * allowed here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent event) {
        if(event!=null){
            if(event.getCode()== Contans.eventCode.work_selected){
                finish();
            }
            // Checked separately from work_selected, so one event can match only through its code
            // value.
            if(event.getCode()==Contans.eventCode.work_unselect){
                workNo="";
                myWorkAdapter.setWorkNo(workNo);
            }
        }
    }
}
