/*
 * Binds SettingActivity's six view fields from a root view and attaches debounced click listeners
 * for logout, back, quit and the phone row, each calling the matching activity method. It keeps
 * the four clickable views so unbind() can remove their listeners, including the three that have
 * no field on the activity. unbind() may run once; it clears the fields, detaches the listeners
 * and drops the activity reference.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  private View logoutView;

  private View backView;

  private View quitView;

  private View phoneView;

  /**
   * Uses the decor view, so the content view must be set before this runs; otherwise the required
   * lookups throw.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    target.tv_setting_phone = Utils.findRequiredViewAsType(source, R.id.tv_setting_phone, "field 'tv_setting_phone'", TextView.class);
    target.tv_setting_company = Utils.findRequiredViewAsType(source, R.id.tv_setting_company, "field 'tv_setting_company'", TextView.class);
    target.tv_setting_account = Utils.findRequiredViewAsType(source, R.id.tv_setting_account, "field 'tv_setting_account'", TextView.class);
    target.tv_setting_seat = Utils.findRequiredViewAsType(source, R.id.tv_setting_seat, "field 'tv_setting_seat'", TextView.class);
    // One lookup serves both the field and the clickLogout listener. The message names both, so a
    // missing id reports everything that depended on it.
    view = Utils.findRequiredView(source, R.id.tv_setting_logout, "field 'tv_setting_logout' and method 'clickLogout'");
    target.tv_setting_logout = Utils.castView(view, R.id.tv_setting_logout, "field 'tv_setting_logout'", TextView.class);
    logoutView = view;
    // Debouncing swallows a second tap that arrives before the first has been handled, so a quick
    // double tap runs clickLogout once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickLogout();
      }
    });
    target.iv_setting_enter = Utils.findRequiredViewAsType(source, R.id.iv_setting_enter, "field 'iv_setting_enter'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_setting_quit, "method 'clickQuit'");
    quitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickQuit();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_setting_phone, "method 'clickPhone'");
    phoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPhone();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // Rejects a second call, since the fields and listeners are already gone by then.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_setting_phone = null;
    target.tv_setting_company = null;
    target.tv_setting_account = null;
    target.tv_setting_seat = null;
    target.tv_setting_logout = null;
    target.iv_setting_enter = null;

    logoutView.setOnClickListener(null);
    logoutView = null;
    backView.setOnClickListener(null);
    backView = null;
    quitView.setOnClickListener(null);
    quitView = null;
    phoneView.setOnClickListener(null);
    phoneView = null;
  }
}
