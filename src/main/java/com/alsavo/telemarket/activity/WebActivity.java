/*
 * Shows a titled page in an embedded WebView, taking the url and title from intent extras.
 * JavaScript and DOM storage are on, and every link opens in the same view. Page script can call
 * setUsr through the "android" bridge to return a string to the caller as the "reason" extra and
 * close the screen.
 */
package com.alsavo.telemarket.activity;

import android.content.Intent;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.telemarket.R;

public class WebActivity extends BaseActivity {
    @BindView(R.id.web_tv_title)
    TextView web_tv_title;
    @BindView(R.id.web_webView)
    WebView web_webView;

    String url = "";
    String title = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        web_tv_title.setText(title);
        WebSettings webSettings = web_webView.getSettings();
        // 设置与Js交互的权限
        webSettings.setJavaScriptEnabled(true);
        //设置字体大小
        webSettings.setTextZoom(100);
        // 启用DOM存储
        webSettings.setDomStorageEnabled(true);
        webSettings.setAppCacheEnabled(true);

        web_webView.loadUrl(url);


        // Only methods marked @JavascriptInterface are callable from page script, so setUsr is the
        // one method the page can reach through this name.
        web_webView.addJavascriptInterface(this, "android");
        // 设置不用系统浏览器打开,直接显示在当前Webview
        web_webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }
        });
    }



    /**
     * The platform calls bridge methods on a WebView thread rather than the main thread. The
     * string arrives from page script and is passed on as the "reason" extra with result code 7.
     */
    @JavascriptInterface
    public void setUsr(String resultInfo){

        Log.i("WebActivity","h5支付结果：resultInfo="+resultInfo);

        Intent intent = new Intent();
        intent.putExtra("reason",resultInfo);
        setResult(7,intent);

        finish();
    }

    @OnClick(R.id.iv_back)
    public  void backClick(){
        finish();
    }
}
