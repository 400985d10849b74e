/*
 * Connects VerifyActivity's two TextView fields to their views and sends debounced clicks on the
 * resend view to clickGetCode. unbind undoes both steps and may run only once.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class VerifyActivity_ViewBinding implements Unbinder {
  private VerifyActivity target;

  private View verifyTvGetcodeView;

  public VerifyActivity_ViewBinding(VerifyActivity target) {
    // With no root given, views are searched from the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public VerifyActivity_ViewBinding(final VerifyActivity target, View source) {
    this.target = target;

    target.verify_tv_number = Utils.findRequiredViewAsType(source, R.id.verify_tv_number, "field 'verify_tv_number'", TextView.class);
    View view;
    // findRequiredView fails with the given description if the id is absent, so a layout without
    // the resend view breaks at bind time.
    view = Utils.findRequiredView(source, R.id.verify_tv_getcode, "field 'verify_tv_getcode' and method 'clickGetCode'");
    target.verify_tv_getcode = Utils.castView(view, R.id.verify_tv_getcode, "field 'verify_tv_getcode'", TextView.class);
    verifyTvGetcodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickGetCode();
      }
    });
  }

  @Override
  public void unbind() {
    VerifyActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.verify_tv_number = null;
    target.verify_tv_getcode = null;

    verifyTvGetcodeView.setOnClickListener(null);
    verifyTvGetcodeView = null;
  }
}
