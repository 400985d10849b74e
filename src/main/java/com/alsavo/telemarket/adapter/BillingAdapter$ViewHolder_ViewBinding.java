/*
 * Fills a BillingAdapter.ViewHolder's name, date and result text views from a row view, and clears
 * them again in unbind(). No listeners are attached, so unbinding only drops the three references.
 */
package com.alsavo.telemarket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class BillingAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BillingAdapter.ViewHolder target;

  public BillingAdapter$ViewHolder_ViewBinding(BillingAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup fails at once if the row layout lacks the id or the view found is not a
    // TextView.
    target.tv_item_billing_name = Utils.findRequiredViewAsType(source, R.id.tv_item_billing_name, "field 'tv_item_billing_name'", TextView.class);
    target.tv_item_billing_date = Utils.findRequiredViewAsType(source, R.id.tv_item_billing_date, "field 'tv_item_billing_date'", TextView.class);
    target.tv_item_billing_result = Utils.findRequiredViewAsType(source, R.id.tv_item_billing_result, "field 'tv_item_billing_result'", TextView.class);
  }

  @Override
  public void unbind() {
    BillingAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind() call throw.
    this.target = null;

    target.tv_item_billing_name = null;
    target.tv_item_billing_date = null;
    target.tv_item_billing_result = null;
  }
}
