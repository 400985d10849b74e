/*
 * Wires WorkActivity's refresh layout, list and empty-state container to views in a layout, and
 * sends debounced clicks on the back button to target.clickBack(). The constructor fills the
 * fields and attaches the listener. unbind() reverses both and may run only once; after it, the
 * activity's view fields are null.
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

public class WorkActivity_ViewBinding implements Unbinder {
  private WorkActivity target;

  /**
   * Holds the back button so that unbind() can remove its listener later.
   */
  private View view7f0800f8;

  public WorkActivity_ViewBinding(WorkActivity target) {
    // With no source view given, the lookups search the whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WorkActivity_ViewBinding(final WorkActivity target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.work_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.work_lv = Utils.findRequiredViewAsType(source, R.id.work_lv, "field 'work_lv'", ListView.class);
    target.work_ll_empty = Utils.findRequiredViewAsType(source, R.id.work_ll_empty, "field 'work_ll_empty'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view7f0800f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WorkActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.work_lv = null;
    target.work_ll_empty = null;

    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
  }
}
