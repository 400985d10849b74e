/*
 * Binds the icon and four TextViews of a work-order row to MyWorkAdapter.ViewHolder fields, and
 * sets them back to null on unbind.
 */
package com.alsavo.telemarket.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class MyWorkAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, the bindings count as cleared.
   */
  private MyWorkAdapter.ViewHolder target;

  /**
   * These are required-view lookups: a missing id or a view of the wrong type throws here, when
   * the holder is built, and the message names the field.
   */
  public MyWorkAdapter$ViewHolder_ViewBinding(MyWorkAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_item_work_icon = Utils.findRequiredViewAsType(source, R.id.iv_item_work_icon, "field 'iv_item_work_icon'", ImageView.class);
    target.tv_item_work_num = Utils.findRequiredViewAsType(source, R.id.tv_item_work_num, "field 'tv_item_work_num'", TextView.class);
    target.tv_item_work_select = Utils.findRequiredViewAsType(source, R.id.tv_item_work_select, "field 'tv_item_work_select'", TextView.class);
    target.tv_item_work_people = Utils.findRequiredViewAsType(source, R.id.tv_item_work_people, "field 'tv_item_work_people'", TextView.class);
    target.tv_item_work_date = Utils.findRequiredViewAsType(source, R.id.tv_item_work_date, "field 'tv_item_work_date'", TextView.class);
  }

  @Override
  public void unbind() {
    // target is cleared first, so unbind works once; a second call throws IllegalStateException.
    MyWorkAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_item_work_icon = null;
    target.tv_item_work_num = null;
    target.tv_item_work_select = null;
    target.tv_item_work_people = null;
    target.tv_item_work_date = null;
  }
}
