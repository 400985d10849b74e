/*
 * Sets up process-wide state when the app starts: a static preferences wrapper that activities
 * read tokens from, and the OkGo HTTP client. Every OkGo request runs through the added
 * interceptor. On any 401 reply the interceptor posts a token_timeout BusEvent, yet it still
 * returns the response to the request's own callback.
 */
package com.alsavo.telemarket;

import android.app.Application;

import com.lzy.okgo.OkGo;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.SPUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class MyApplication extends Application {

    public static SPUtils spUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        spUtils = new SPUtils(this);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // 401：登录已失效，通知主页面退出
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // EventBus posts from the thread running the request, so subscribers must choose
                // their own thread mode before touching views.
                Response response = chain.proceed(chain.request());
                if (response.code() == 401) {
                    EventBus.getDefault().post(new BusEvent<>(Contans.eventCode.token_timeout, ""));
                }
                return response;
            }
        });
        OkGo.getInstance().init(this).setOkHttpClient(builder.build());
    }
}
