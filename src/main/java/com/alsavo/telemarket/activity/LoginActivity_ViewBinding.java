/*
 * Wires LoginActivity's views from a root view into its fields and routes clicks on three of them
 * to its handler methods. It keeps those three clickable views so unbind() can detach their
 * listeners. The binding holds the activity until unbind(), which clears the activity's fields and
 * the listeners and may run only once.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View getCodeView;

  private View checkboxView;

  private View toOneKeyView;

  /**
   * Binds against the window's decor view, so the activity's content must already be set or the
   * required lookups fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.login_et_phone = Utils.findRequiredViewAsType(source, R.id.login_et_phone, "field 'login_et_phone'", EditText.class);
    view = Utils.findRequiredView(source, R.id.login_tv_getCode, "field 'login_tv_getCode' and method 'codeClick'");
    target.login_tv_getCode = Utils.castView(view, R.id.login_tv_getCode, "field 'login_tv_getCode'", TextView.class);
    getCodeView = view;
    // The debouncing listener swallows a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap runs codeClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.codeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.checkbox, "field 'checkbox' and method 'clickCheck'");
    target.checkbox = Utils.castView(view, R.id.checkbox, "field 'checkbox'", ImageView.class);
    checkboxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    target.login_tv_agree = Utils.findRequiredViewAsType(source, R.id.login_tv_agree, "field 'login_tv_agree'", TextView.class);
    // This view has no field on the activity, so toOneKeyView is the only reference kept, and
    // unbind() uses it to remove the listener.
    view = Utils.findRequiredView(source, R.id.login_tv_toOneKey, "method 'clickOneKey'");
    toOneKeyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickOneKey();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind() fails here instead of touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.login_et_phone = null;
    target.login_tv_getCode = null;
    target.checkbox = null;
    target.login_tv_agree = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    checkboxView.setOnClickListener(null);
    checkboxView = null;
    toOneKeyView.setOnClickListener(null);
    toOneKeyView = null;
  }
}
