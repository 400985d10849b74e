/*
 * The constructor fixes every setting in final fields, and onCreateView applies them to the
 * inflated layout. The confirm listener reads the field when it is clicked, so the callback gets
 * whatever text is there at that moment, including an empty string.
 */
package com.alsavo.telemarket.view;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.alsavo.telemarket.R;

/**
 * 输入弹窗：标题 + 输入框；确定时把输入内容交给 IInputFinishCallback 并关闭，取消直接关闭。
 */
public class InputDialogForFeedBack extends DialogFragment {

    private final IInputFinishCallback callback;
    private final String title;
    private final String text;
    private final int inputType;
    private final int maxLength;

    public InputDialogForFeedBack(IInputFinishCallback callback, String title) {
        // Integer.MAX_VALUE leaves the LengthFilter with no practical limit.
        this(callback, title, "", InputType.TYPE_CLASS_TEXT, Integer.MAX_VALUE);
    }

    /**
     * @param inputType InputType 值；只带标志位（如 TYPE_TEXT_FLAG_MULTI_LINE）时按文本输入
     * @param maxLength 最多输入的字数
     */
    public InputDialogForFeedBack(IInputFinishCallback callback, String title, String text, int inputType, int maxLength) {
        this.callback = callback;
        this.title = title;
        this.text = text;
        // Only the class bits are tested. TYPE_TEXT_FLAG_MULTI_LINE alone (0x20000) has class 0
        // and becomes 0x20001, a multi-line text field, while a value that already has a class,
        // such as TYPE_CLASS_NUMBER, passes unchanged.
        this.inputType = (inputType & InputType.TYPE_MASK_CLASS) == 0 ? inputType | InputType.TYPE_CLASS_TEXT : inputType;
        this.maxLength = maxLength;
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_input_feedback, container, false);
        TextView tv_dialog_title = v.findViewById(R.id.tv_dialog_title);
        EditText et_dialog_input = v.findViewById(R.id.et_dialog_input);
        Button btn_dialog_cancel = v.findViewById(R.id.btn_dialog_cancel);
        Button btn_dialog_confirm = v.findViewById(R.id.btn_dialog_confirm);

        tv_dialog_title.setText(title);
        et_dialog_input.setInputType(inputType);
        // The filter is installed before setText, so a prefilled text longer than maxLength is cut
        // to that length too.
        et_dialog_input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        et_dialog_input.setText(text);
        // Places the cursor after the prefilled text so that typing appends to it.
        et_dialog_input.setSelection(et_dialog_input.getText().length());

        btn_dialog_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        btn_dialog_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.sendStr(et_dialog_input.getText().toString());
                dismiss();
            }
        });
        return v;
    }

    public interface IInputFinishCallback {
        void sendStr(String str);
    }
}
