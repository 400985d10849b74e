/*
 * Connects a ContactFragment to its inflated layout by finding the list, search box, three tab
 * labels with their underline views, the empty view and the tab bar. It also wires the clear, tab
 * and add buttons to the fragment's click methods. Views that receive handlers are kept here so
 * unbind can detach them. unbind may run only once; it nulls the fragment's fields and removes all
 * five click listeners.
 */
package com.alsavo.telemarket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ContactFragment_ViewBinding implements Unbinder {
  /**
   * The constructor sets this and unbind clears it; a null value marks the binding as released.
   */
  private ContactFragment target;

  private View searchClearView;

  private View allView;

  private View timeView;

  private View workView;

  private View addView;

  /**
   * A missing id or a view of the wrong class under source makes the constructor throw
   * IllegalStateException naming the quoted field or method.
   */
  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.contact_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.contact_lv = Utils.findRequiredViewAsType(source, R.id.contact_lv, "field 'contact_lv'", ListView.class);
    target.et_contact_search = Utils.findRequiredViewAsType(source, R.id.et_contact_search, "field 'et_contact_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_iv_clear, "field 'search_iv_clear' and method 'clickClearSearch'");
    target.search_iv_clear = Utils.castView(view, R.id.search_iv_clear, "field 'search_iv_clear'", ImageView.class);
    searchClearView = view;
    // The debounced listener ignores a second tap on any debounced view until its posted runnable
    // runs, so the search text is cleared once per quick tap sequence.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickClearSearch();
      }
    });
    // Each tab label is bound both as a fragment field and as a click target; its paired underline
    // view is a separate field the fragment reads.
    view = Utils.findRequiredView(source, R.id.rb_contact_all, "field 'rb_contact_all' and method 'clickAll'");
    target.rb_contact_all = Utils.castView(view, R.id.rb_contact_all, "field 'rb_contact_all'", TextView.class);
    allView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAll();
      }
    });
    target.tv_contact_all_line = Utils.findRequiredViewAsType(source, R.id.tv_contact_all_line, "field 'tv_contact_all_line'", TextView.class);
    // The view id rb_contact_time is wired to the fragment's clickDate method; renaming either
    // side requires updating this line.
    view = Utils.findRequiredView(source, R.id.rb_contact_time, "field 'rb_contact_time' and method 'clickDate'");
    target.rb_contact_time = Utils.castView(view, R.id.rb_contact_time, "field 'rb_contact_time'", TextView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickDate();
      }
    });
    target.tv_contact__time_line = Utils.findRequiredViewAsType(source, R.id.tv_contact__time_line, "field 'tv_contact__time_line'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rb_contact_work, "field 'rb_contact_work' and method 'clickWork'");
    target.rb_contact_work = Utils.castView(view, R.id.rb_contact_work, "field 'rb_contact_work'", TextView.class);
    workView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickWork();
      }
    });
    target.tv_contact_work_line = Utils.findRequiredViewAsType(source, R.id.tv_contact_work_line, "field 'tv_contact_work_line'", TextView.class);
    target.contact_ll_empty = Utils.findRequiredViewAsType(source, R.id.contact_ll_empty, "field 'contact_ll_empty'", LinearLayout.class);
    target.contact_ll_tab = Utils.findRequiredViewAsType(source, R.id.contact_ll_tab, "field 'contact_ll_tab'", LinearLayout.class);
    // The add button binds only a method, so addView is the sole reference used to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_contact_add, "method 'clickAdd'");
    addView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickAdd();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind call throws here, because this.target was nulled by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.contact_lv = null;
    target.et_contact_search = null;
    target.search_iv_clear = null;
    target.rb_contact_all = null;
    target.tv_contact_all_line = null;
    target.rb_contact_time = null;
    target.tv_contact__time_line = null;
    target.rb_contact_work = null;
    target.tv_contact_work_line = null;
    target.contact_ll_empty = null;
    target.contact_ll_tab = null;

    // The listeners captured the fragment, so they are removed to stop the views from keeping the
    // fragment reachable after unbind.
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    allView.setOnClickListener(null);
    allView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    workView.setOnClickListener(null);
    workView = null;
    addView.setOnClickListener(null);
    addView = null;
  }
}
