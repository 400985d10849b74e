/*
 * Connects MineFragment to its layout for ButterKnife. The constructor looks up each required view
 * by id and stores it in the fragment's fields. It also attaches click listeners that call the
 * fragment's handlers, and keeps the views that carry those listeners so unbind can detach them.
 * Calling unbind a second time throws, because the first call clears target.
 */
package com.alsavo.telemarket.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value is how a repeated unbind is
   * detected.
   */
  private MineFragment target;

  /**
   * This field and the six after it each hold a view that received a listener, so unbind can
   * remove that listener and drop the reference.
   */
  private View serviceView;

  private View billingView;

  private View aboutView;

  private View protocolView;

  private View privacyView;

  private View issueView;

  private View settingView;

  /**
   * Utils.findRequiredView and findRequiredViewAsType throw IllegalStateException naming the field
   * or method when an id is missing or has the wrong type. The layout must therefore contain every
   * id used here.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.mine_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.ll_mine_top_date = Utils.findRequiredViewAsType(source, R.id.ll_mine_top_date, "field 'll_mine_top_date'", LinearLayout.class);
    target.tv_mine_top_date = Utils.findRequiredViewAsType(source, R.id.tv_mine_top_date, "field 'tv_mine_top_date'", TextView.class);
    target.rl_mine_top = Utils.findRequiredViewAsType(source, R.id.rl_mine_top, "field 'rl_mine_top'", RelativeLayout.class);
    target.tv_mine_top_phoneNo = Utils.findRequiredViewAsType(source, R.id.tv_mine_top_phoneNo, "field 'tv_mine_top_phoneNo'", TextView.class);
    target.tv_mine_top_id = Utils.findRequiredViewAsType(source, R.id.tv_mine_top_id, "field 'tv_mine_top_id'", TextView.class);
    target.tv_mine_top_num = Utils.findRequiredViewAsType(source, R.id.tv_mine_top_num, "field 'tv_mine_top_num'", TextView.class);
    target.iv_mine_top_hint = Utils.findRequiredViewAsType(source, R.id.iv_mine_top_hint, "field 'iv_mine_top_hint'", ImageView.class);
    target.tv_mine_remainMin = Utils.findRequiredViewAsType(source, R.id.tv_mine_remainMin, "field 'tv_mine_remainMin'", TextView.class);
    target.tv_mine_totalMin = Utils.findRequiredViewAsType(source, R.id.tv_mine_totalMin, "field 'tv_mine_totalMin'", TextView.class);
    target.tv_mine_remainDay = Utils.findRequiredViewAsType(source, R.id.tv_mine_remainDay, "field 'tv_mine_remainDay'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_mine_top_service, "method 'clickService'");
    serviceView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its reset runs on a later
    // main-thread pass, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickService();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_billing, "method 'clickBilling'");
    billingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBilling();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_about, "method 'clickAbout'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAbout();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_protocol, "method 'clickProtocol'");
    protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickProtocol();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_privacy, "method 'clickPrivacy'");
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPrivacy();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_issue, "method 'clickIssue'");
    issueView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickIssue();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mine_setting, "method 'clickSetting'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
  }

  @Override
  public void unbind() {
    // Reads target into a local before clearing the field, so the fragment's view fields can still
    // be nulled afterwards.
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.ll_mine_top_date = null;
    target.tv_mine_top_date = null;
    target.rl_mine_top = null;
    target.tv_mine_top_phoneNo = null;
    target.tv_mine_top_id = null;
    target.tv_mine_top_num = null;
    target.iv_mine_top_hint = null;
    target.tv_mine_remainMin = null;
    target.tv_mine_totalMin = null;
    target.tv_mine_remainDay = null;

    // Removing the listeners drops the anonymous classes that capture target, so these views no
    // longer reference the fragment.
    serviceView.setOnClickListener(null);
    serviceView = null;
    billingView.setOnClickListener(null);
    billingView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    protocolView.setOnClickListener(null);
    protocolView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    issueView.setOnClickListener(null);
    issueView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
