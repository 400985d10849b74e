/*
 * Looks up MainActivity's radio group and three radio buttons in a root view, stores them in its
 * fields, and clears them again in unbind(). The lookups are required, so a layout missing any of
 * these ids fails at bind time. The one-argument constructor binds against the window's decor
 * view.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.main_radio_group = Utils.findRequiredViewAsType(source, R.id.main_radio_group, "field 'main_radio_group'", RadioGroup.class);
    target.main_rd_contact = Utils.findRequiredViewAsType(source, R.id.main_rd_contact, "field 'main_rd_contact'", RadioButton.class);
    target.main_rd_call = Utils.findRequiredViewAsType(source, R.id.main_rd_call, "field 'main_rd_call'", RadioButton.class);
    target.main_rd_mine = Utils.findRequiredViewAsType(source, R.id.main_rd_mine, "field 'main_rd_mine'", RadioButton.class);
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Guards against a second unbind() after the target reference has been dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.main_radio_group = null;
    target.main_rd_contact = null;
    target.main_rd_call = null;
    target.main_rd_mine = null;
  }
}
