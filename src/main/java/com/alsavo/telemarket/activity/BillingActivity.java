/*
 * Shows the user's call charges in a paged list with pull-to-refresh and load-more. Both gestures
 * call getChargeData with the indexPage counter. Its callback parses the response envelope twice,
 * first as ResultBean and then as ContactBean, before handing the ChargeBean list and page number
 * to BillingAdapter. The no-more-data state is set when a page comes back shorter than pageSize
 * and cleared again on each refresh.
 */
package com.alsavo.telemarket.activity;

import android.util.Log;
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
import com.alsavo.telemarket.adapter.BillingAdapter;
import com.alsavo.telemarket.bean.ChargeBean;
import com.alsavo.telemarket.bean.ContactBean;
import com.alsavo.telemarket.bean.ResultBean;
import com.alsavo.telemarket.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 话费账单
 */
public class BillingActivity extends BaseActivity {
    @BindView(R.id.billing_lv)
    ListView billing_lv;
    @BindView(R.id.billing_ll_empty)
    LinearLayout billing_ll_empty;
    @BindView(R.id.billing_refreshLayout)
    SmartRefreshLayout smartRefreshLayout;

    /**
     * Pages count from 1; refresh resets it and each load-more advances it before the request is
     * sent.
     */
    int indexPage=1;//索引页码，默认为1
    int pageSize=20;//分页大小，默认为20

    BillingAdapter billingAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_billing;
    }

    @Override
    public void initView() {
        billingAdapter = new BillingAdapter(new ArrayList<>());
        billing_lv.setAdapter(billingAdapter);
        billing_lv.setEmptyView(billing_ll_empty);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting the page and re-enabling load-more undoes an earlier no-more-data
                // state, so a list that ended can be extended again after refresh.
                indexPage = 1;
                smartRefreshLayout.setEnableLoadMore(true);
                smartRefreshLayout.setNoMoreData(false);
                getChargeData(indexPage, pageSize);
            }
        });
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                indexPage++;
                getChargeData(indexPage, pageSize);
            }
        });
        // Starts the first load: autoRefresh fires onRefresh, which requests page 1.
        smartRefreshLayout.autoRefresh();
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    private void getChargeData(int indexPage, int pageSize) {
        // The request is tagged with the activity so BaseActivity.onDestroy cancels it. Headers
        // and userId come from SPUtils, which gives an empty string for keys never stored.
        OkGo.<String>get("https://api.example:9081//call/getCallCharge")
                .tag(this)
                .headers("apiInfo", MyApplication.spUtils.getString("apiInfo"))
                .headers("Authorization", MyApplication.spUtils.getString("Authorization"))
                .params("currPage", indexPage+"")
                .params("pageSize", pageSize+"")
                .params("userId", MyApplication.spUtils.getString("userId"))
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Both spinners are stopped whichever gesture started the request, before
                        // any parsing that might fail.
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        try {
                            String resultData=response.body();
                            Log.i("BillingActivity","data="+resultData);
                            ResultBean result = JSON.parseObject(resultData, ResultBean.class);
                            // The code is compared as text; a missing code is not "200" and leads
                            // to the message toast.
                            if ("200".equals(result.getCode())) {
                                if(result.getData()!=null) {
                                    // data is itself JSON text, and its records field is a further
                                    // JSON array string, so each layer is parsed separately.
                                    ContactBean contactBean = JSON.parseObject(result.getData(), ContactBean.class);
                                    List<ChargeBean> chargeBeans = JSON.parseArray(contactBean.getRecords(), ChargeBean.class);
                                    billingAdapter.setData(chargeBeans, BillingActivity.this.indexPage);
                                    // With pageSize 20, a page of 13 records ends paging. A full
                                    // page of 20 leaves load-more on, and if the next page holds 0
                                    // records, 0 < 20 ends it then.
                                    if (chargeBeans.size() < pageSize) {
                                        smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                    }
                                }else {
                                    smartRefreshLayout.finishLoadMoreWithNoMoreData();
                                }
                            } else {
                                ToastUtils.showToast(BillingActivity.this, result.getMessage());
                            }
                        } catch (Exception e) {
                            Log.i("异常", e.toString());
                            ToastUtils.showToast(BillingActivity.this, "数据解析失败");
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        smartRefreshLayout.finishRefresh();
                        smartRefreshLayout.finishLoadMore();
                        ToastUtils.showToast(BillingActivity.this, "网络异常");
                    }
                });
    }
}
