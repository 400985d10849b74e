/*
 * Binds BillingActivity's refresh layout, list and empty view by id, and routes clicks on the back
 * view to clickBack through a debouncing listener. unbind clears those fields and detaches the
 * listener, and may run only once.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BillingActivity_ViewBinding implements Unbinder {
  private BillingActivity target;

  private View backView;

  /**
   * Searches from the window's decor view, so setContentView must already have run, as
   * BaseActivity.onCreate ensures.
   */
  public BillingActivity_ViewBinding(BillingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BillingActivity_ViewBinding(final BillingActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.billing_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.billing_lv = Utils.findRequiredViewAsType(source, R.id.billing_lv, "field 'billing_lv'", ListView.class);
    target.billing_ll_empty = Utils.findRequiredViewAsType(source, R.id.billing_ll_empty, "field 'billing_ll_empty'", LinearLayout.class);
    // No field exists for the back view, so it is kept here only to remove its listener in unbind.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    BillingActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.billing_lv = null;
    target.billing_ll_empty = null;

    backView.setOnClickListener(null);
    backView = null;
  }
}
