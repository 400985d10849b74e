/*
 * Attaches ChangePhoneActivity's two input fields and get-code label to the layout. Taps on the
 * get-code label, back icon and confirm button go to getCodeClick, backClick and sureClick through
 * debounced listeners. unbind clears those fields and listeners once; a second call throws.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  /**
   * Click views kept so unbind can detach their listeners; back and confirm have no activity
   * field, so these are their only references.
   */
  private View getCodeClickView;
  private View backClickView;
  private View sureClickView;

  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.et_change_phone = Utils.findRequiredViewAsType(source, R.id.et_change_phone, "field 'et_change_phone'", EditText.class);
    target.et_change_num = Utils.findRequiredViewAsType(source, R.id.et_change_num, "field 'et_change_num'", EditText.class);
    // The get-code label is both an activity field and a click source, so it is looked up once and
    // reused for both.
    view = Utils.findRequiredView(source, R.id.tv_change_get, "field 'tv_change_get' and method 'getCodeClick'");
    target.tv_change_get = Utils.castView(view, R.id.tv_change_get, "field 'tv_change_get'", TextView.class);
    getCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getCodeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_confirm, "method 'sureClick'");
    sureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sureClick();
      }
    });
  }

  @Override
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // Clearing target first makes any repeated unbind fail at the null check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.et_change_phone = null;
    target.et_change_num = null;
    target.tv_change_get = null;

    // Detaching listeners removes the views' references to the activity held through the anonymous
    // listeners.
    getCodeClickView.setOnClickListener(null);
    getCodeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
    sureClickView.setOnClickListener(null);
    sureClickView = null;
  }
}
