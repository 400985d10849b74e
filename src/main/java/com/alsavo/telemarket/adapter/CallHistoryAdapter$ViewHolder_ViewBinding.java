/*
 * Fills a CallHistoryAdapter.ViewHolder's date, remark and call-result text views from a row view,
 * and clears them in unbind(). No listeners are attached, so unbinding only drops these
 * references.
 */
package com.alsavo.telemarket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class CallHistoryAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CallHistoryAdapter.ViewHolder target;

  public CallHistoryAdapter$ViewHolder_ViewBinding(CallHistoryAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view that is not a TextView, makes the lookup fail at once.
    target.tv_item_history_date = Utils.findRequiredViewAsType(source, R.id.tv_item_history_date, "field 'tv_item_history_date'", TextView.class);
    target.tv_item_history_remark = Utils.findRequiredViewAsType(source, R.id.tv_item_history_remark, "field 'tv_item_history_remark'", TextView.class);
    target.tv_item_call_result = Utils.findRequiredViewAsType(source, R.id.tv_item_call_result, "field 'tv_item_call_result'", TextView.class);
  }

  @Override
  public void unbind() {
    CallHistoryAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Once target is cleared, any further unbind() call throws.
    this.target = null;

    target.tv_item_history_date = null;
    target.tv_item_history_remark = null;
    target.tv_item_call_result = null;
  }
}
