/*
 * Edits the contact's description for AddContactActivity. It prefills the text in edit mode and
 * copies every change into the activity's customerBean. As in AddBaseFragment, one instance is
 * shared through newInstance and cleared in onDestroy.
 */
package com.alsavo.telemarket.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.activity.AddContactActivity;

public class AddDescribeFragment extends BaseFragment {
    public static AddDescribeFragment fragment;

    @BindView(R.id.et_add_contact_name)
            EditText et_add_contact_name;//描述

    AddContactActivity addContactActivity;//父类容器Activity

    public static AddDescribeFragment newInstance() {
        if (fragment==null){
            fragment = new AddDescribeFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (fragment == this) fragment = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_describe;
    }

    @Override
    protected void initView(View view) {
        // The host must be an AddContactActivity, and its addType must already be set when the
        // view is built.
        addContactActivity = (AddContactActivity)getActivity();
        // The prefill happens before the watcher is attached, so the existing description is not
        // written back to customerBean.
        if (addContactActivity.addType.equals("edit")){//编辑联系人
            et_add_contact_name.setText(addContactActivity.customerBean.getCustDesc());//联系人描述
        }
        et_add_contact_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setCustDesc(s.toString());//联系人描述
            }
        });
    }

}
