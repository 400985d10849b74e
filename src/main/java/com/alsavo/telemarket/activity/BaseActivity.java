/*
 * Gives activities a fixed startup and teardown order. On create it inflates the layout from
 * getLayoutId, binds views with ButterKnife, optionally registers with EventBus, then calls
 * initView. On destroy it cancels OkGo requests tagged with the activity, unregisters, and
 * unbinds.
 */
package com.alsavo.telemarket.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must come before initView, because subclasses read the bound fields there.
        unBinder = ButterKnife.bind(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().register(this);
        }
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels pending OkGo requests tagged with this activity.
        OkGo.getInstance().cancelTag(this);
        // Subclasses overriding isRegisterEventBus must return the same value here as at creation,
        // or register and unregister fall out of step.
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }
        unBinder.unbind();
    }

    public abstract int getLayoutId();

    public abstract void initView();

    public boolean isRegisterEventBus() {
        return false;
    }

}
