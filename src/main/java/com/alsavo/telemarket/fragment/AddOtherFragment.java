/*
 * Shows eight further contact fields and writes every edit straight into the customerBean of the
 * hosting AddContactActivity. In edit mode, initView first fills the fields from customerBean,
 * then attaches one TextWatcher per field. Tapping a row opens an InputDialogForFeedBack given
 * that field's current text. The dialog's callback sets the text, which fires the watcher and
 * copies the value into customerBean. newInstance hands out one static instance until onDestroy
 * clears it.
 */
package com.alsavo.telemarket.fragment;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.activity.AddContactActivity;
import com.alsavo.telemarket.utils.ToastUtils;
import com.alsavo.telemarket.view.InputDialogForFeedBack;

/**
 * Fragment for the additional contact details (company, WeChat, QQ, landline,
 * ID card, e-mail, city and address) of the contact being added or edited.
 */
public class AddOtherFragment extends BaseFragment {


    /**
     * Shared instance returned by newInstance; being public and static, it outlives any one host
     * activity until onDestroy resets it.
     */
    public static AddOtherFragment fragment;
    @BindView(R.id.tv_add_contact_firm)
    TextView tv_add_contact_firm;
    @BindView(R.id.tv_add_contact_wx)
    TextView tv_add_contact_wx;
    @BindView(R.id.tv_add_contact_qq)
    TextView tv_add_contact_qq;
    @BindView(R.id.tv_add_contact_phone)
    TextView tv_add_contact_phone;
    @BindView(R.id.tv_add_contact_idcard)
    TextView tv_add_contact_idcard;
    @BindView(R.id.tv_add_contact_email)
    TextView tv_add_contact_email;
    @BindView(R.id.tv_add_contact_city)
    TextView tv_add_contact_city;
    @BindView(R.id.tv_add_contact_address)
    TextView tv_add_contact_address;
    /**
     * Host activity, set in initView; every watcher reads and writes customerBean through it.
     */
    AddContactActivity addContactActivity;

    public AddOtherFragment() {
        // Required empty public constructor
    }


    /**
     * Returns the shared instance of this fragment, creating it on first use.
     *
     * @return The shared AddOtherFragment instance.
     */
    public static AddOtherFragment newInstance() {
        if (fragment == null) {
            fragment = new AddOtherFragment();
        }
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the shared slot only if it still holds this instance, so the next newInstance
        // call builds a fresh fragment.
        if (fragment == this) fragment = null;
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_add_other;
    }

    @Override
    protected void initView(View view) {
        // The cast throws ClassCastException unless the host is an AddContactActivity.
        addContactActivity = (AddContactActivity) getActivity();
        // Only the exact string "edit" prefills, and addType must be non-null or equals throws; in
        // any other mode nothing is copied from customerBean.
        if (addContactActivity.addType.equals("edit")) {
            tv_add_contact_firm.setText(addContactActivity.customerBean.getCompanyName());
            tv_add_contact_wx.setText(addContactActivity.customerBean.getWechat());
            tv_add_contact_qq.setText(addContactActivity.customerBean.getQq());
            tv_add_contact_phone.setText(addContactActivity.customerBean.getLandline());
            // Copied as is, without the 15-or-18 length check that the ID card watcher applies.
            tv_add_contact_idcard.setText(addContactActivity.customerBean.getIdcardNo());
            tv_add_contact_email.setText(addContactActivity.customerBean.getMailbox());
            tv_add_contact_city.setText(addContactActivity.customerBean.getCity());
            tv_add_contact_address.setText(addContactActivity.customerBean.getAddr());
        }
        // Watchers are added after the prefill, so copying values out of customerBean does not
        // write them straight back.
        tv_add_contact_firm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text blanks the field in customerBean; the other watchers do the same,
                // except the ID card one.
                addContactActivity.customerBean.setCompanyName(s.toString());
            }
        });
        tv_add_contact_wx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setWechat(s.toString());
            }
        });
        tv_add_contact_qq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setQq(s.toString());
            }
        });
        tv_add_contact_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setLandline(s.toString());
            }
        });
        tv_add_contact_idcard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Stores the value only when it has exactly 15 or 18 characters. For example, an
                // 18-character entry is saved, while a 16-character one only shows a toast asking
                // for 15 or 18 digits and leaves the previous idcardNo in customerBean. Clearing
                // the field therefore never blanks the stored ID card.
                if (s.length() == 15 || s.length() == 18) {
                    addContactActivity.customerBean.setIdcardNo(s.toString());
                } else {
                    ToastUtils.showToast(getContext(), "身份证请输入15位或18位数字");

                }
            }
        });
        tv_add_contact_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setMailbox(s.toString());
            }
        });
        tv_add_contact_city.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setCity(s.toString());
            }
        });
        tv_add_contact_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                addContactActivity.customerBean.setAddr(s.toString());
            }
        });

    }

    /**
     * Clicks on the whole row, not just the text view, open the editor; the binding class attaches
     * this handler through a debouncing listener.
     */
    @OnClick(R.id.rl_add_contact_firm)
    public void clickFirm() {
        // Each row handler passes its TextView, a dialog title, an input type and a maximum
        // length; the caps run from 12 characters for QQ and landline up to 50 for the address.
        showInputPop(tv_add_contact_firm, "公司名称", InputType.TYPE_CLASS_TEXT, 30);
    }

    @OnClick(R.id.rl_add_contact_wx)
    public void clickWX() {
        showInputPop(tv_add_contact_wx, "微信号", InputType.TYPE_CLASS_TEXT, 20);
    }

    @OnClick(R.id.rl_add_contact_qq)
    public void clickQQ() {
        showInputPop(tv_add_contact_qq, "qq号", InputType.TYPE_CLASS_NUMBER, 12);
    }

    @OnClick(R.id.rl_add_contact_phone)
    public void clickPhone() {
        showInputPop(tv_add_contact_phone, "固定电话", InputType.TYPE_CLASS_PHONE, 12);
    }

    @OnClick(R.id.rl_add_contact_idcard)
    public void clickIdCard() {
        // The cap of 18 matches the longest length the ID card watcher stores.
        showInputPop(tv_add_contact_idcard, "身份证", InputType.TYPE_CLASS_NUMBER, 18);
    }

    @OnClick(R.id.rl_add_contact_email)
    public void clickEmail() {
        showInputPop(tv_add_contact_email, "邮箱", InputType.TYPE_CLASS_TEXT, 40);
    }

    @OnClick(R.id.rl_add_contact_city)
    public void clickCity() {
        showInputPop(tv_add_contact_city, "城市", InputType.TYPE_CLASS_TEXT, 20);
    }

    @OnClick(R.id.rl_add_contact_address)
    public void clickAddress() {
        showInputPop(tv_add_contact_address, "地址", InputType.TYPE_CLASS_TEXT, 50);
    }

    /**
     * The dialog is built with the title, the field's current text, the input type and the cap.
     * textView is captured by the callback, so the parameter must stay effectively final.
     */
    private void showInputPop(TextView textView, String title, int type, int maxLength) {
        InputDialogForFeedBack inputDialogForFeedBack = new InputDialogForFeedBack(new InputDialogForFeedBack.IInputFinishCallback() {
            @Override
            public void sendStr(String content) {
                // Setting the text is what fires this field's TextWatcher, so the dialog result
                // reaches customerBean only through this call.
                textView.setText(content);
                Log.i("SettingActivity", content);

            }
        }, title, textView.getText().toString() ,type, maxLength);
        // Shown on the host activity's fragment manager under the tag "input"; getActivity is null
        // once the fragment is detached, and this line would then throw.
        inputDialogForFeedBack.showNow(getActivity().getSupportFragmentManager(), "input");
    }


}
