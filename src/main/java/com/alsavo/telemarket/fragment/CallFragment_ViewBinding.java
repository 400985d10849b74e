/*
 * Connects a CallFragment to its inflated layout by using ButterKnife helpers to find views under
 * a root view and assign them to the fragment's fields. The constructor also attaches click
 * handlers that call the fragment's click methods. Every view that receives a handler is also kept
 * in a field of this object, so unbind can detach the handler later. The constructor must run on a
 * layout before the fragment uses those fields. unbind may then run at most once; it nulls the
 * fragment's view fields and removes every listener the constructor set.
 */
package com.alsavo.telemarket.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.view.DragLinearLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CallFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value means the binding has already been
   * released.
   */
  private CallFragment target;

  /**
   * These views are kept only so unbind can detach their listeners; for the keypad digit, delete
   * and call buttons, these fields are the only reference, because the fragment has no field for
   * them.
   */
  private View keyboardClearView;

  private View searchClearView;

  private View filterView;

  private View timeView;

  private View oneView;

  private View twoView;

  private View threeView;

  private View fourView;

  private View fiveView;

  private View sixView;

  private View sevenView;

  private View eightView;

  private View nineView;

  private View zeroView;

  private View deleteView;

  private View callView;

  /**
   * Every id is looked up under source. If an id is missing, or its view is not of the requested
   * class, the lookup throws IllegalStateException with the quoted field or method description, so
   * the layout and the fragment's fields must stay in step.
   */
  public CallFragment_ViewBinding(final CallFragment target, View source) {
    this.target = target;

    View view;
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.call_refreshLayout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.call_lv = Utils.findRequiredViewAsType(source, R.id.call_lv, "field 'call_lv'", ListView.class);
    target.call_rl_top = Utils.findRequiredViewAsType(source, R.id.call_rl_top, "field 'call_rl_top'", RelativeLayout.class);
    target.call_ll_keyboard = Utils.findRequiredViewAsType(source, R.id.call_ll_keyboard, "field 'call_ll_keyboard'", DragLinearLayout.class);
    target.keyboard_tv_number = Utils.findRequiredViewAsType(source, R.id.keyboard_tv_number, "field 'keyboard_tv_number'", TextView.class);
    target.keyboard_ll = Utils.findRequiredViewAsType(source, R.id.keyboard_ll, "field 'keyboard_ll'", LinearLayout.class);
    // A view with both a field and a handler is found once as a plain View and then cast, so the
    // fragment's field and the listener share the same instance; the description names both so a
    // missing-id error points at each.
    view = Utils.findRequiredView(source, R.id.keyboard_iv_clear, "field 'keyboard_iv_clear' and method 'clickClear'");
    target.keyboard_iv_clear = Utils.castView(view, R.id.keyboard_iv_clear, "field 'keyboard_iv_clear'", ImageView.class);
    keyboardClearView = view;
    // DebouncingOnClickListener ignores further clicks on any debounced view until a runnable it
    // posts to the clicked view has run, so a quick double tap produces one call here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The listener captures the final constructor parameter rather than this.target, so it
        // keeps calling the fragment, and keeps it reachable, until unbind removes the listener.
        target.clickClear();
      }
    });
    target.et_call_search = Utils.findRequiredViewAsType(source, R.id.et_call_search, "field 'et_call_search'", EditText.class);
    view = Utils.findRequiredView(source, R.id.search_iv_clear, "field 'search_iv_clear' and method 'clickClearSearch'");
    target.search_iv_clear = Utils.castView(view, R.id.search_iv_clear, "field 'search_iv_clear'", ImageView.class);
    searchClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickClearSearch();
      }
    });
    target.iv_call_filter_switch = Utils.findRequiredViewAsType(source, R.id.iv_call_filter_switch, "field 'iv_call_filter_switch'", ImageView.class);
    target.iv_call_time_switch = Utils.findRequiredViewAsType(source, R.id.iv_call_time_switch, "field 'iv_call_time_switch'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_call_filter, "field 'iv_call_filter' and method 'clickFilter'");
    target.iv_call_filter = Utils.castView(view, R.id.iv_call_filter, "field 'iv_call_filter'", ImageView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFilter();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_time, "field 'iv_call_time' and method 'clickTime'");
    target.iv_call_time = Utils.castView(view, R.id.iv_call_time, "field 'iv_call_time'", ImageView.class);
    timeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTime();
      }
    });
    target.call_ll_empty = Utils.findRequiredViewAsType(source, R.id.call_ll_empty, "field 'call_ll_empty'", LinearLayout.class);
    // Digit buttons bind only a method, so nothing is written into the fragment; each view is held
    // in its own field here just for unbinding.
    view = Utils.findRequiredView(source, R.id.keyboard_btn_one, "method 'clickOne'");
    oneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickOne();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_two, "method 'clickTwo'");
    twoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickTwo();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_three, "method 'clickThree'");
    threeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickThree();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_four, "method 'clickFour'");
    fourView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFour();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_five, "method 'clickFive'");
    fiveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickFive();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_six, "method 'clickSix'");
    sixView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSix();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_seven, "method 'clickSeven'");
    sevenView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickSeven();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_eight, "method 'clickEight'");
    eightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickEight();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_nine, "method 'clickNine'");
    nineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickNine();
      }
    });
    view = Utils.findRequiredView(source, R.id.keyboard_btn_zero, "method 'clickZero'");
    zeroView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickZero();
      }
    });
    // The delete key carries two handlers on one view, a debounced tap that calls clickDelete and
    // a long press that calls clickLongDelete.
    view = Utils.findRequiredView(source, R.id.keyboard_btn_delete, "method 'clickDelete' and method 'clickLongDelete'");
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickDelete();
      }
    });
    // The long-press handler is not debounced. Returning true from clickLongDelete tells Android
    // the press was consumed, which suppresses the click that would otherwise fire on release, so
    // clickDelete does not also run.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View clicked) {
        return target.clickLongDelete();
      }
    });
    // Unlike the keypad above, dialing is triggered only through clickCall; this view is stored
    // for unbinding like the others.
    view = Utils.findRequiredView(source, R.id.keyboard_btn_call, "method 'clickCall'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.clickCall();
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy lets this.target be nulled first while the fragment's fields are still
    // reachable for clearing.
    CallFragment target = this.target;
    // For example, a second unbind call finds target null and throws "Bindings already cleared."
    // instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields drops its references to the views, so the fragment no longer
    // holds the old layout once it is torn down.
    target.smartRefreshLayout = null;
    target.call_lv = null;
    target.call_rl_top = null;
    target.call_ll_keyboard = null;
    target.keyboard_tv_number = null;
    target.keyboard_ll = null;
    target.keyboard_iv_clear = null;
    target.et_call_search = null;
    target.search_iv_clear = null;
    target.iv_call_filter_switch = null;
    target.iv_call_time_switch = null;
    target.iv_call_filter = null;
    target.iv_call_time = null;
    target.call_ll_empty = null;

    // Each anonymous listener captured the fragment, so a view left with its listener would keep
    // the fragment reachable; clearing the listener, then the field, breaks both links.
    keyboardClearView.setOnClickListener(null);
    keyboardClearView = null;
    searchClearView.setOnClickListener(null);
    searchClearView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    timeView.setOnClickListener(null);
    timeView = null;
    oneView.setOnClickListener(null);
    oneView = null;
    twoView.setOnClickListener(null);
    twoView = null;
    threeView.setOnClickListener(null);
    threeView = null;
    fourView.setOnClickListener(null);
    fourView = null;
    fiveView.setOnClickListener(null);
    fiveView = null;
    sixView.setOnClickListener(null);
    sixView = null;
    sevenView.setOnClickListener(null);
    sevenView = null;
    eightView.setOnClickListener(null);
    eightView = null;
    nineView.setOnClickListener(null);
    nineView = null;
    zeroView.setOnClickListener(null);
    zeroView = null;
    // The delete key had a long-click listener as well, so both listeners are removed before the
    // reference is dropped.
    deleteView.setOnClickListener(null);
    deleteView.setOnLongClickListener(null);
    deleteView = null;
    callView.setOnClickListener(null);
    callView = null;
  }
}
