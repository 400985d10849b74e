/*
 * Connects AddContactActivity's fields and click handlers to the views of its layout, as
 * ButterKnife bindings do. The constructor looks up each required view by id and stores it in the
 * matching activity field. For clickable views it also installs a debouncing listener that calls
 * the matching activity method, and it keeps those views here so unbind can detach them. unbind
 * must run at most once; afterwards the activity's view fields are null.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class AddContactActivity_ViewBinding implements Unbinder {
  private AddContactActivity target;

  private View baseView;
  private View otherView;
  private View describeView;
  private View saveView;
  private View backView;

  /**
   * Uses the window's decor view as the search root, so it must run after setContentView or every
   * required lookup fails.
   */
  public AddContactActivity_ViewBinding(AddContactActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AddContactActivity_ViewBinding(final AddContactActivity target, View source) {
    this.target = target;

    View view;
    // The findRequired helpers throw IllegalStateException naming the given description when an id
    // is absent from the layout or the view has the wrong type, so layout and field changes must
    // stay in step.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_add_contact_base, "field 'rb_add_contact_base' and method 'clickBase'");
    target.rb_add_contact_base = Utils.castView(view, R.id.rb_add_contact_base, "field 'rb_add_contact_base'", RadioButton.class);
    baseView = view;
    // DebouncingOnClickListener drops further clicks until the main thread has handled the current
    // one, so a fast double tap calls clickBase only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBase();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_add_contact_other, "field 'rb_add_contact_other' and method 'clickOther'");
    target.rb_add_contact_other = Utils.castView(view, R.id.rb_add_contact_other, "field 'rb_add_contact_other'", RadioButton.class);
    otherView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOther();
      }
    });
    view = Utils.findRequiredView(source, R.id.rb_add_contact_describe, "field 'rb_add_contact_describe' and method 'clickDescribe'");
    target.rb_add_contact_describe = Utils.castView(view, R.id.rb_add_contact_describe, "field 'rb_add_contact_describe'", RadioButton.class);
    describeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickDescribe();
      }
    });
    // The three underline views get no listener, so they are not kept for unbind.
    target.rb_add_contact_base_line = Utils.findRequiredViewAsType(source, R.id.rb_add_contact_base_line, "field 'rb_add_contact_base_line'", TextView.class);
    target.rb_add_contact_other_line = Utils.findRequiredViewAsType(source, R.id.rb_add_contact_other_line, "field 'rb_add_contact_other_line'", TextView.class);
    target.rb_add_contact_describe_line = Utils.findRequiredViewAsType(source, R.id.rb_add_contact_describe_line, "field 'rb_add_contact_describe_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_add_contact_save, "field 'btn_add_contact_save' and method 'clickSave'");
    target.btn_add_contact_save = Utils.castView(view, R.id.btn_add_contact_save, "field 'btn_add_contact_save'", Button.class);
    saveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSave();
      }
    });
    // The back view binds only a method, so the activity has no field for it and only this class
    // holds it.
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
    AddContactActivity target = this.target;
    // A second unbind throws, because target was cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.rb_add_contact_base = null;
    target.rb_add_contact_other = null;
    target.rb_add_contact_describe = null;
    target.rb_add_contact_base_line = null;
    target.rb_add_contact_other_line = null;
    target.rb_add_contact_describe_line = null;
    target.btn_add_contact_save = null;

    // Removing the listeners stops them, since they capture target, from keeping the activity
    // alive through its views.
    baseView.setOnClickListener(null);
    baseView = null;
    otherView.setOnClickListener(null);
    otherView = null;
    describeView.setOnClickListener(null);
    describeView = null;
    saveView.setOnClickListener(null);
    saveView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
