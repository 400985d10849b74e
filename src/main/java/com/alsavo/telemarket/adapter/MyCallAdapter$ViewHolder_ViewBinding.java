/*
 * Fills a MyCallAdapter.ViewHolder's name, number, date and result text views and its arrow image
 * view from a row view, and nulls all five in unbind(). Nothing here attaches a listener, so the
 * image view is only held.
 */
package com.alsavo.telemarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class MyCallAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MyCallAdapter.ViewHolder target;

  public MyCallAdapter$ViewHolder_ViewBinding(MyCallAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails immediately if the row lacks the id or the view has another type, for
    // example a view that is not an ImageView for the arrow.
    target.tv_item_call_name = Utils.findRequiredViewAsType(source, R.id.tv_item_call_name, "field 'tv_item_call_name'", TextView.class);
    target.tv_item_call_num = Utils.findRequiredViewAsType(source, R.id.tv_item_call_num, "field 'tv_item_call_num'", TextView.class);
    target.tv_item_call_date = Utils.findRequiredViewAsType(source, R.id.tv_item_call_date, "field 'tv_item_call_date'", TextView.class);
    target.tv_item_call_result = Utils.findRequiredViewAsType(source, R.id.tv_item_call_result, "field 'tv_item_call_result'", TextView.class);
    target.iv_item_call_go = Utils.findRequiredViewAsType(source, R.id.iv_item_call_go, "field 'iv_item_call_go'", ImageView.class);
  }

  @Override
  public void unbind() {
    MyCallAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target marks the binding as used, so a second unbind() throws.
    this.target = null;

    target.tv_item_call_name = null;
    target.tv_item_call_num = null;
    target.tv_item_call_date = null;
    target.tv_item_call_result = null;
    target.iv_item_call_go = null;
  }
}
