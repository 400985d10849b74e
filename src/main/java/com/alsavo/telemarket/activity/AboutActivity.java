/*
 * Shows the app's version name on the about screen and closes the screen when the back icon is
 * tapped.
 */
package com.alsavo.telemarket.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.utils.Tools;

/**
 * 关于
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_about_version)
    TextView tv_about_version;
    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The version text comes from Tools.getAppVersionName and is read once, when the view is
        // set up.
        tv_about_version.setText(Tools.getAppVersionName(this));
    }

    @OnClick(R.id.iv_back)
    public void clickBack(){
        this.finish();
    }


}
