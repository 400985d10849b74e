/*
 * Base fragment that inflates the layout from getLayoutId, binds its views and then calls
 * initView, so subclasses can use bound fields there. onDestroy cancels OkGo requests tagged with
 * the fragment and unregisters from EventBus when isRegisterEventBus returns true.
 */
package com.alsavo.telemarket.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;

import org.greenrobot.eventbus.EventBus;

public abstract  class BaseFragment extends Fragment {

    private Unbinder unBinder;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        setRetainInstance(true);
        View v = inflater.inflate(getLayoutId(), container, false);
        unBinder = ButterKnife.bind(this,v);
        initView(v);
        // The isRegistered check keeps a view recreated for the same retained instance from
        // registering it twice.
        if (isRegisterEventBus() && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OkGo.getInstance().cancelTag(this);
        if (isRegisterEventBus()) {
            EventBus.getDefault().unregister(this);
        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    protected abstract int getLayoutId();

    protected abstract void initView(View view);

    /**
     * Subclasses return true to be registered in onCreateView and unregistered in onDestroy.
     */
    public boolean isRegisterEventBus() {
        return false;
    }

}
