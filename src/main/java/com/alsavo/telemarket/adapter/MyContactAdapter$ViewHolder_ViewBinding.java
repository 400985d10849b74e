/*
 * Binds the four row TextViews of a contact list item to the matching fields of
 * MyContactAdapter.ViewHolder, and sets them back to null on unbind.
 */
package com.alsavo.telemarket.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class MyContactAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only until unbind; once it is null, the bindings count as cleared.
   */
  private MyContactAdapter.ViewHolder target;

  /**
   * Each lookup uses findRequiredViewAsType, so a layout that lacks one of these ids, or holds a
   * view of another type there, fails here when the holder is built and not later at setText.
   */
  public MyContactAdapter$ViewHolder_ViewBinding(MyContactAdapter.ViewHolder target, View source) {
    this.target = target;

    target.tv_item_contact_name = Utils.findRequiredViewAsType(source, R.id.tv_item_contact_name, "field 'tv_item_contact_name'", TextView.class);
    target.tv_item_contact_label = Utils.findRequiredViewAsType(source, R.id.tv_item_contact_label, "field 'tv_item_contact_label'", TextView.class);
    target.tv_item_contact_date_phone = Utils.findRequiredViewAsType(source, R.id.tv_item_contact_date_phone, "field 'tv_item_contact_date_phone'", TextView.class);
    target.tv_item_contact_date = Utils.findRequiredViewAsType(source, R.id.tv_item_contact_date, "field 'tv_item_contact_date'", TextView.class);
  }

  @Override
  public void unbind() {
    // Unbinding works once: target is nulled first, so a second call throws the
    // IllegalStateException.
    MyContactAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_item_contact_name = null;
    target.tv_item_contact_label = null;
    target.tv_item_contact_date_phone = null;
    target.tv_item_contact_date = null;
  }
}
