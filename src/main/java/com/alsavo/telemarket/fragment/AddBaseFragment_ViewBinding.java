/*
 * Wires AddBaseFragment to its layout. The constructor looks up the six widgets into the
 * fragment's fields and puts click handlers on the two row containers, which call clickMobile and
 * clickName. unbind reverses this by nulling the fields and removing the listeners, and it may run
 * only once.
 */
package com.alsavo.telemarket.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.donkingliang.labels.LabelsView;
import com.alsavo.telemarket.R;

public class AddBaseFragment_ViewBinding implements Unbinder {
  private AddBaseFragment target;

  /**
   * Kept so that unbind can remove the click listeners from these two containers.
   */
  private View rlAddContactMobileView;
  private View rlAddContactNameView;

  public AddBaseFragment_ViewBinding(final AddBaseFragment target, View source) {
    this.target = target;

    View view;
    target.tv_add_contact_mobile = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_mobile, "field 'tv_add_contact_mobile'", TextView.class);
    target.tv_add_contact_name = Utils.findRequiredViewAsType(source, R.id.tv_add_contact_name, "field 'tv_add_contact_name'", TextView.class);
    target.rg_add_contact_sex = Utils.findRequiredViewAsType(source, R.id.rg_add_contact_sex, "field 'rg_add_contact_sex'", RadioGroup.class);
    target.rb_add_contact_man = Utils.findRequiredViewAsType(source, R.id.rb_add_contact_man, "field 'rb_add_contact_man'", RadioButton.class);
    target.rb_add_contact_woman = Utils.findRequiredViewAsType(source, R.id.rb_add_contact_woman, "field 'rb_add_contact_woman'", RadioButton.class);
    target.add_base_labels = Utils.findRequiredViewAsType(source, R.id.add_base_labels, "field 'add_base_labels'", LabelsView.class);
    // DebouncingOnClickListener filters out rapid repeat clicks, so a quick double tap does not
    // open two input dialogs.
    view = Utils.findRequiredView(source, R.id.rl_add_contact_mobile, "method 'clickMobile'");
    rlAddContactMobileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMobile();
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_add_contact_name, "method 'clickName'");
    rlAddContactNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickName();
      }
    });
  }

  @Override
  public void unbind() {
    AddBaseFragment target = this.target;
    // Throwing here stops a second unbind from touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_add_contact_mobile = null;
    target.tv_add_contact_name = null;
    target.rg_add_contact_sex = null;
    target.rb_add_contact_man = null;
    target.rb_add_contact_woman = null;
    target.add_base_labels = null;

    // The listeners are removed before the references are dropped, so the containers no longer
    // hold the fragment through their handlers.
    rlAddContactMobileView.setOnClickListener(null);
    rlAddContactMobileView = null;
    rlAddContactNameView.setOnClickListener(null);
    rlAddContactNameView = null;
  }
}
