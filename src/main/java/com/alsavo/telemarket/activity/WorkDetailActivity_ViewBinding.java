/*
 * Binds WorkDetailActivity's title, two action buttons and four detail text views to a layout. It
 * sends debounced clicks on the cancel, check and back views to clickCancel(), clickCheck() and
 * clickBack(). The constructor does every lookup and attaches every listener. unbind() nulls the
 * same fields, detaches the three listeners, and throws if it is called a second time.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class WorkDetailActivity_ViewBinding implements Unbinder {
  private WorkDetailActivity target;

  /**
   * The three view fields keep the clickable views so that unbind() can remove their listeners; in
   * this class they are used for nothing else.
   */
  private View view7f0802aa;

  private View view7f0802ab;

  private View view7f0800f8;

  public WorkDetailActivity_ViewBinding(WorkDetailActivity target) {
    // The one-argument form searches the activity's whole window decor view.
    this(target, target.getWindow().getDecorView());
  }

  public WorkDetailActivity_ViewBinding(final WorkDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Each action button is looked up once and used both as the typed field and as the click
    // target. A missing view makes the lookup fail instead of leaving the field null.
    view = Utils.findRequiredView(source, R.id.tv_work_detail_cancel, "field 'tv_work_detail_cancel' and method 'clickCancel'");
    target.tv_work_detail_cancel = Utils.castView(view, R.id.tv_work_detail_cancel, "field 'tv_work_detail_cancel'", TextView.class);
    view7f0802aa = view;
    // The debouncing listener drops rapid repeated taps, so a burst of taps does not call
    // clickCancel() each time.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCancel();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_work_detail_check, "field 'tv_work_detail_check' and method 'clickCheck'");
    target.tv_work_detail_check = Utils.castView(view, R.id.tv_work_detail_check, "field 'tv_work_detail_check'", TextView.class);
    view7f0802ab = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCheck();
      }
    });
    target.tv_work_detail_workNo = Utils.findRequiredViewAsType(source, R.id.tv_work_detail_workNo, "field 'tv_work_detail_workNo'", TextView.class);
    target.tv_work_detail_people = Utils.findRequiredViewAsType(source, R.id.tv_work_detail_people, "field 'tv_work_detail_people'", TextView.class);
    target.tv_work_detail_date = Utils.findRequiredViewAsType(source, R.id.tv_work_detail_date, "field 'tv_work_detail_date'", TextView.class);
    target.tv_work_detail_remark = Utils.findRequiredViewAsType(source, R.id.tv_work_detail_remark, "field 'tv_work_detail_remark'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    view7f0800f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    WorkDetailActivity target = this.target;
    // Once target is cleared, a second unbind() throws instead of repeating the cleanup on fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_work_detail_cancel = null;
    target.tv_work_detail_check = null;
    target.tv_work_detail_workNo = null;
    target.tv_work_detail_people = null;
    target.tv_work_detail_date = null;
    target.tv_work_detail_remark = null;

    view7f0802aa.setOnClickListener(null);
    view7f0802aa = null;
    view7f0802ab.setOnClickListener(null);
    view7f0802ab = null;
    view7f0800f8.setOnClickListener(null);
    view7f0800f8 = null;
  }
}
