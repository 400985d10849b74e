/*
 * Connects CallDetailActivity's view fields and click handlers to the views of its layout, and
 * later undoes that. The two-argument constructor looks up each required view by id in the given
 * root and stores it in the matching activity field. Clickable views also get a debounced listener
 * that forwards to the activity's click method. The one-argument form uses the window's decor view
 * as that root. The clickable views are also kept in this object's own fields so unbind can detach
 * exactly their listeners; unbind may run once, and a second call throws.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class CallDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is how a repeated unbind is detected.
   */
  private CallDetailActivity target;

  /**
   * Views that received a click listener, kept so unbind can remove exactly those listeners; the
   * back view has no activity field, so this is its only reference here.
   */
  private View addClickView;
  private View moreClickView;
  private View remarkClickView;
  private View callClickView;
  private View recordClickView;
  private View playClickView;
  private View closeClickView;
  private View backClickView;

  /**
   * Binds against the whole window, so the content view must already be set or the required
   * lookups fail.
   */
  public CallDetailActivity_ViewBinding(CallDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CallDetailActivity_ViewBinding(final CallDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from source or the view has another type,
    // putting the quoted description in the message. A layout without any of these ids therefore
    // fails at bind time, not later on first use.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_call_detail_add, "field 'tv_call_detail_add' and method 'clickAdd'");
    target.tv_call_detail_add = Utils.castView(view, R.id.tv_call_detail_add, "field 'tv_call_detail_add'", TextView.class);
    addClickView = view;
    // Debounced listener: a tap arriving before the previous one has been handled is dropped, so
    // rapid repeat taps reach clickAdd once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickAdd();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_detail_more, "field 'iv_call_detail_more' and method 'clickMore'");
    target.iv_call_detail_more = Utils.castView(view, R.id.iv_call_detail_more, "field 'iv_call_detail_more'", ImageView.class);
    moreClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickMore();
      }
    });
    // Display-only fields get no listener and so need no entry in the click-view fields or
    // listener removal in unbind.
    target.tv_call_detail_num = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_num, "field 'tv_call_detail_num'", TextView.class);
    target.tv_call_detail_address = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_address, "field 'tv_call_detail_address'", TextView.class);
    target.tv_call_detail_date = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_date, "field 'tv_call_detail_date'", TextView.class);
    target.tv_call_detail_result = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_result, "field 'tv_call_detail_result'", TextView.class);
    target.tv_call_detail_recording_name = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_recording_name, "field 'tv_call_detail_recording_name'", TextView.class);
    target.tv_call_detail_recording_size = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_recording_size, "field 'tv_call_detail_recording_size'", TextView.class);
    view = Utils.findRequiredView(source, R.id.et_call_detail_remark, "field 'et_call_detail_remark' and method 'clickRemark'");
    // The remark view is bound as a TextView and made clickable, so taps on it go to clickRemark.
    target.et_call_detail_remark = Utils.castView(view, R.id.et_call_detail_remark, "field 'et_call_detail_remark'", TextView.class);
    remarkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRemark();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_call_detail_call, "field 'iv_call_detail_call' and method 'clickCall'");
    target.iv_call_detail_call = Utils.castView(view, R.id.iv_call_detail_call, "field 'iv_call_detail_call'", ImageView.class);
    callClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickCall();
      }
    });
    target.tv_call_detail_record = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_record, "field 'tv_call_detail_record'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_call_detail_record, "field 'rl_call_detail_record' and method 'clickRecord'");
    target.rl_call_detail_record = Utils.castView(view, R.id.rl_call_detail_record, "field 'rl_call_detail_record'", RelativeLayout.class);
    recordClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickRecord();
      }
    });
    target.ll_call_detail_customer = Utils.findRequiredViewAsType(source, R.id.ll_call_detail_customer, "field 'll_call_detail_customer'", LinearLayout.class);
    target.ll_call_detail_music = Utils.findRequiredViewAsType(source, R.id.ll_call_detail_music, "field 'll_call_detail_music'", LinearLayout.class);
    // seekBar is bound from the id tv_call_detail_seekbar; renaming either the field or that id
    // means changing this line.
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_seekbar, "field 'seekBar'", SeekBar.class);
    view = Utils.findRequiredView(source, R.id.iv_call_detail_play, "field 'iv_play' and method 'clickPlay'");
    target.iv_play = Utils.castView(view, R.id.iv_call_detail_play, "field 'iv_play'", ImageView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickPlay();
      }
    });
    target.tv_music_cur = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_music_cur, "field 'tv_music_cur'", TextView.class);
    target.tv_music_len = Utils.findRequiredViewAsType(source, R.id.tv_call_detail_music_len, "field 'tv_music_len'", TextView.class);
    // castView requires this view to be an ImageView; the activity field must accept that type.
    view = Utils.findRequiredView(source, R.id.tv_call_detail_music_close, "field 'tv_music_close' and method 'clickClose'");
    target.tv_music_close = Utils.castView(view, R.id.tv_call_detail_music_close, "field 'tv_music_close'", ImageView.class);
    closeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickClose();
      }
    });
    // iv_back is bound only for its click; no activity field receives it, so unbind has no field
    // to null for it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'clickBack'");
    backClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickBack();
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local and clearing the field before anything else means a second
    // unbind hits the null check and throws IllegalStateException.
    CallDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_call_detail_add = null;
    target.iv_call_detail_more = null;
    target.tv_call_detail_num = null;
    target.tv_call_detail_address = null;
    target.tv_call_detail_date = null;
    target.tv_call_detail_result = null;
    target.tv_call_detail_recording_name = null;
    target.tv_call_detail_recording_size = null;
    target.et_call_detail_remark = null;
    target.iv_call_detail_call = null;
    target.tv_call_detail_record = null;
    target.rl_call_detail_record = null;
    target.ll_call_detail_customer = null;
    target.ll_call_detail_music = null;
    target.seekBar = null;
    target.iv_play = null;
    target.tv_music_cur = null;
    target.tv_music_len = null;
    target.tv_music_close = null;

    // Removing each listener drops the anonymous listener's captured reference to the activity, so
    // these views no longer reach it through their click handlers.
    addClickView.setOnClickListener(null);
    addClickView = null;
    moreClickView.setOnClickListener(null);
    moreClickView = null;
    remarkClickView.setOnClickListener(null);
    remarkClickView = null;
    callClickView.setOnClickListener(null);
    callClickView = null;
    recordClickView.setOnClickListener(null);
    recordClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    closeClickView.setOnClickListener(null);
    closeClickView = null;
    backClickView.setOnClickListener(null);
    backClickView = null;
  }
}
