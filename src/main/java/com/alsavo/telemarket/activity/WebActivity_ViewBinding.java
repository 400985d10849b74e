/*
 * Binds WebActivity's title TextView and WebView fields and sends debounced clicks on iv_back to
 * backClick. The back view is kept only so unbind can remove its listener. unbind clears every
 * reference and throws if called twice.
 */
package com.alsavo.telemarket.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.alsavo.telemarket.R;

public class WebActivity_ViewBinding implements Unbinder {
  private WebActivity target;

  private View ivBackView;

  public WebActivity_ViewBinding(WebActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WebActivity_ViewBinding(final WebActivity target, View source) {
    this.target = target;

    target.web_tv_title = Utils.findRequiredViewAsType(source, R.id.web_tv_title, "field 'web_tv_title'", TextView.class);
    target.web_webView = Utils.findRequiredViewAsType(source, R.id.web_webView, "field 'web_webView'", WebView.class);
    View view;
    // iv_back has no matching field, only a click method, so it is looked up as a plain View.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'backClick'");
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  public void unbind() {
    WebActivity target = this.target;
    // Guards against a second unbind after target was cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_tv_title = null;
    target.web_webView = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
