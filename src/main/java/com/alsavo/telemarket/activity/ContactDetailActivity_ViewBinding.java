/*
 * Binds ContactDetailActivity's views and click handlers from a view tree, and undoes that in
 * unbind. The constructor looks up each required view by id and assigns the ones the activity
 * keeps as fields. It attaches debounced click listeners that forward to clickCall, clickBack and
 * clickMore, and keeps the three clicked views here so unbind can detach them.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class ContactDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and a null value marks the bindings as already released.
   */
  private ContactDetailActivity target;

  private View view7f080101;

  private View view7f0800f8;

  private View view7f080102;

  /**
   * Searches from the window's decor view, so the activity's content view must be set before this
   * runs.
   */
  public ContactDetailActivity_ViewBinding(ContactDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ContactDetailActivity_ViewBinding(final ContactDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_contact_detail_num = Utils.findRequiredViewAsType(source, R.id.tv_contact_detail_num, "field 'tv_contact_detail_num'", TextView.class);
    target.tv_contact_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_contact_detail_address, "field 'tv_contact_detail_address'", TextView.class);
    // The call icon is both a field and a click target, so one lookup serves as the cast field
    // value and as the listener's view.
    view = Utils.findRequiredView(source, R.id.iv_contact_detail_call, "field 'iv_contact_detail_call' and method 'clickCall'");
    target.iv_contact_detail_call = Utils.castView(view, R.id.iv_contact_detail_call, "field 'iv_contact_detail_call'", ImageView.class);
    view7f080101 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCall();
      }
    });
    target.contact_detail_lv = Utils.findRequiredViewAsType(source, R.id.contact_detail_lv, "field 'contact_detail_lv'", ListView.class);
    // The back and more icons are click targets only, so they are not stored on the activity.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view7f0800f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_contact_detail_more, "method 'clickMore'");
    view7f080102 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
  }

  @Override
  public void unbind() {
    ContactDetailActivity target = this.target;
    // A second call throws here because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_contact_detail_num = null;
    target.tv_contact_detail_address = null;
    target.iv_contact_detail_call = null;
    target.contact_detail_lv = null;

    // Removing the listeners drops the views' references back to the activity.
    view7f080101.setOnClickListener(null);
    view7f080101 = null;
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
    view7f080102.setOnClickListener(null);
    view7f080102 = null;
  }
}
