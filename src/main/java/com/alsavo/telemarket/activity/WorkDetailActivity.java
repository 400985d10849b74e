/*
 * Shows one work order passed in the launching Intent and lets the user select or deselect it,
 * reporting the choice on the default EventBus. initView() picks which of the two action buttons
 * is visible. clickCheck() posts a selection and closes the screen, while clickCancel() posts a
 * deselection and keeps the screen open.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.bean.WorkBean;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.Tools;

import org.greenrobot.eventbus.EventBus;

public class WorkDetailActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.tv_work_detail_cancel)
    TextView tv_work_detail_cancel;
    @BindView(R.id.tv_work_detail_check)
    TextView tv_work_detail_check;
    @BindView(R.id.tv_work_detail_workNo)
    TextView tv_work_detail_workNo;
    @BindView(R.id.tv_work_detail_people)
    TextView tv_work_detail_people;
    @BindView(R.id.tv_work_detail_date)
    TextView tv_work_detail_date;
    @BindView(R.id.tv_work_detail_remark)
    TextView tv_work_detail_remark;

    String workNo = "";
    WorkBean workBean;

    @Override
    public void initView() {
        workNo = getIntent().getStringExtra("workNo");
        workBean = (WorkBean) getIntent().getSerializableExtra("workbean");
        // Example: workNo "A1" with a bean number of "A1" shows the cancel button and the title
        // with the parenthesised suffix. Any other number shows the check button and the plain
        // title.
        if (workNo.equals(workBean.getWoNo())) {
            tv_work_detail_cancel.setVisibility(View.VISIBLE);
            tv_work_detail_check.setVisibility(View.GONE);
            tv_title.setText("工单详情 (选择中)");
        } else {
            tv_work_detail_cancel.setVisibility(View.GONE);
            tv_work_detail_check.setVisibility(View.VISIBLE);
            tv_title.setText("工单详情");
        }
        if (workBean != null) {
            tv_work_detail_workNo.setText(workBean.getWoNo());
            tv_work_detail_people.setText(workBean.getWoNums());
            // alterTime is passed through Long.parseLong before formatting, so it must hold a
            // plain decimal number.
            tv_work_detail_date.setText(Tools.getDateToStringH(Long.parseLong(workBean.getAlterTime())));
            tv_work_detail_remark.setText(workBean.getWoSummary());
        }
    }

    @OnClick(R.id.iv_back)
    public void clickBack() {
        finish();
    }

    @OnClick(R.id.tv_work_detail_check)
    public void clickCheck() {
        // Subscribers receive the bean's order number under the work_selected code, and then the
        // screen closes.
        EventBus.getDefault().post(new BusEvent<String>(Contans.eventCode.work_selected,workBean.getWoNo()));
        finish();
    }

    @OnClick(R.id.tv_work_detail_cancel)
    public void clickCancel() {
        tv_work_detail_cancel.setVisibility(View.GONE);
        tv_work_detail_check.setVisibility(View.VISIBLE);
        tv_title.setText("工单详情");
        // Posts an empty string under work_unselect. The screen stays open with the check button
        // restored, so the order can be selected again.
        EventBus.getDefault().post(new BusEvent<String>(Contans.eventCode.work_unselect,""));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_work_detail;
    }
}
