/*
 * Hosts three tabs (call, contacts, mine) in one fragment container. Each switch hides every known
 * fragment, then shows or adds the fragment for the checked radio button. Static selectPosition
 * and callType hold the tab and dial-pad state, and the call button's icon and label follow
 * callType. EventBus events from other screens flip callType between keypad and call-log modes,
 * and the account-exit and token-timeout events clear stored login data and finish the activity.
 * The activity registers for events in onCreate and unregisters in onDestroy.
 */
package com.alsavo.telemarket.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alsavo.telemarket.MyApplication;
import com.alsavo.telemarket.R;
import com.alsavo.telemarket.bean.BusEvent;
import com.alsavo.telemarket.fragment.CallFragment;
import com.alsavo.telemarket.fragment.ContactFragment;
import com.alsavo.telemarket.fragment.MineFragment;
import com.alsavo.telemarket.utils.Contans;
import com.alsavo.telemarket.utils.StatusBarUtil;
import com.alsavo.telemarket.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页面
 */
public class MainActivity extends AppCompatActivity {

    @BindView(R.id.main_radio_group)
    RadioGroup main_radio_group;
    @BindView(R.id.main_rd_contact)
    RadioButton main_rd_contact;
    @BindView(R.id.main_rd_call)
    RadioButton main_rd_call;
    @BindView(R.id.main_rd_mine)
    RadioButton main_rd_mine;
    /**
     * Fragments to hide before each switch. It is seeded from the fragment manager so fragments
     * restored after recreation are hidden too, and it grows when a tab's fragment is first added.
     */
    private List<Fragment> mFragmentList;
    /**
     * Static, so the value is shared across instances and outlives recreation. 1 is the call tab,
     * 2 contacts, 3 mine, and 0 is set when the keypad is collapsed or the call tab was just
     * reached in call-log mode.
     */
    public static int selectPosition = 1;
    /**
     * 200 means keypad mode and 201 means call-log mode; only the keyboard up and down events
     * change it.
     */
    public static int callType = 200;//默认显示的是键盘

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.addStatusViewWithColor(this,R.color.white);
        EventBus.getDefault().register(this);
        ButterKnife.bind(this);

        initData();
        Log.i("MainActivity","欢迎进入企业电话主界面");
        initView(savedInstanceState);
    }

    private void initData() {
        mFragmentList = new ArrayList<>(getSupportFragmentManager().getFragments());
    }

    private void initView(Bundle savedInstanceState) {
        main_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.main_rd_contact:
                        selectPosition = 2;
                        main_rd_call.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon24__dh1), null, null);
                        changeFragment(ContactFragment.class.getName());
                        break;
                    case R.id.main_rd_call:
                        selectPosition = 1;
                        // Keeps the call icon in step with the current mode; the other two tabs
                        // reset it to the plain icon.
                        if (callType == 201) {
                            main_rd_call.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon24__dh3), null, null);
                        } else {
                            main_rd_call.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon24__dh2), null, null);
                        }
                        changeFragment(CallFragment.class.getName());
                        break;
                    case R.id.main_rd_mine:
                        selectPosition = 3;
                        main_rd_call.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon24__dh1), null, null);
                        changeFragment(MineFragment.class.getName());
                        break;
                }

            }
        });
        // A RadioButton checks itself before calling its click listener, so this runs after the
        // checked-change listener. In call-log mode, tapping from another tab first sets
        // selectPosition to 1 in the checked-change listener, and this handler then sets it to 0.
        // A second tap on the already-checked button finds 0, sets 1 and posts the keypad-up
        // event. In keypad mode this handler does nothing.
        main_rd_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (callType == 201) {
                    if (selectPosition == 0) {
                        selectPosition = 1;
                        Log.i("MainActivity","弹出键盘callType="+callType);
                        EventBus.getDefault().post(new BusEvent<String>(Contans.eventCode.account_keybord_up,""));
                    } else {
                        selectPosition = 0;
                    }
                }
            }
        });
        // Only on a fresh start: checking the call button fires the checked-change listener, which
        // shows CallFragment. After recreation the restored fragments keep their visibility.
        if (savedInstanceState == null) {
            changeRadioButton(1);
        }
    }

    public void changeRadioButton(int position) {
        if (position == 1) {
            main_rd_call.setChecked(true);
        }
        if (position == 2) {
            main_rd_contact.setChecked(true);
        }
        if (position == 3) {
            main_rd_mine.setChecked(true);
        }
    }

    /**
     * Hides all listed fragments in a separate committed transaction. It then shows the fragment
     * whose tag is the given class name, or creates it and adds it under its class name on first
     * use so later lookups find it. Any exception is logged and the switch is abandoned.
     */
    public void changeFragment(String tag) {
        try {
            hideFragment();
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            Fragment fragment = getSupportFragmentManager().findFragmentByTag(tag);
            if (fragment != null) {
                ft.show(fragment);
            } else {
                if (tag.equals(CallFragment.class.getName())) {
                    fragment = CallFragment.newInstance();
                } else if (tag.equals(ContactFragment.class.getName())) {
                    fragment = ContactFragment.newInstance();
                } else if (tag.equals(MineFragment.class.getName())) {
                    fragment = MineFragment.newInstance();
                }
                Log.i("MainActivity","fragment名字："+fragment.getClass().getName());
                mFragmentList.add(fragment);
                ft.add(R.id.main_fragment_container, fragment, fragment.getClass().getName());
            }
            // This commit is allowed after state is saved, but the change can then be lost if the
            // activity is restored.
            ft.commitAllowingStateLoss();
        }catch (Exception e)
        {
            Log.i("MainActivity","错误信息："+e.toString());
        }
    }

    private void hideFragment() {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (Fragment fragment : mFragmentList) {
            ft.hide(fragment);
        }
        ft.commit();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusCome(BusEvent event) {
        if (event != null) {
            if (event.getCode() == Contans.eventCode.account_exit) {
                Log.i("MainActivity","退出登录");
                exit();
                finish();
            }
            if(event.getCode() == Contans.eventCode.account_keybord_up){//键盘弹出
                callType = 200;
                main_rd_call.setText("拨号");
                Log.i("MainActivity","弹出键盘");
                main_rd_call.setCompoundDrawablesRelativeWithIntrinsicBounds(null, getResources().getDrawable(R.mipmap.icon24__dh2), null, null);
            }
            if(event.getCode() == Contans.eventCode.account_keybord_down)
            {//键盘收起
                callType = 201;
                selectPosition = 0;
                main_rd_call.setText("通话记录");
                main_rd_call.setCompoundDrawablesRelativeWithIntrinsicBounds(null,getResources().getDrawable(R.mipmap.icon24__dh3), null, null);
                Log.i("MainActivity","收起键盘");
            }
            // Same cleanup as account_exit, with a toast telling the user to log in again.
            if (event.getCode() == Contans.eventCode.token_timeout) {
                ToastUtils.showToast(MainActivity.this, "当前账户信息已过期，请重新登录");
                exit();
                finish();
            }
        }
    }

    public Integer getSelect() {
        return selectPosition;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Wipes all stored preferences, then writes agreed back as true so only that flag survives the
     * clear. It also marks the session as logged out, both in memory and in storage.
     */
    private void exit() {
        MyApplication.spUtils.clear();
        MyApplication.spUtils.putBoolean("agreed", true);
        Contans.IS_LOGIN = false;
        MyApplication.spUtils.putBoolean("isLogin", false);
    }
}
