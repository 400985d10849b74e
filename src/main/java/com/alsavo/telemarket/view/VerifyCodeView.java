/*
 * Builds a six-digit code entry from a row of six TextView boxes, with an EditText laid over them
 * in the same FrameLayout. The EditText takes the taps and keystrokes, while its own text,
 * background and cursor are hidden. Each change goes through the TextWatcher, which copies the
 * digits into the boxes with showCode and then tells the listener whether all six are present.
 * getEditContent reads the code back from that hidden field.
 */
package com.alsavo.telemarket.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alsavo.telemarket.R;
import com.alsavo.telemarket.utils.Tools;

/**
 * 6 位验证码输入框：一个透明、无光标的输入框盖在 6 个数字格上。
 * 输满 6 位回调 inputComplete，不足 6 位回调 invalidContent。
 */
public class VerifyCodeView extends FrameLayout {

    private static final int LENGTH = 6;

    private final EditText editText;
    private final TextView[] textViews = new TextView[LENGTH];
    private InputCompleteListener inputCompleteListener;

    public VerifyCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout boxes = new LinearLayout(context);
        // 5 dp on each side gives 10 dp between neighbouring boxes. Width 0 with weight 1 splits
        // the row evenly among the six.
        int margin = Tools.dp2px(context, 5);
        for (int i = 0; i < LENGTH; i++) {
            textViews[i] = new TextView(context);
            textViews[i].setGravity(Gravity.CENTER);
            textViews[i].setTextSize(22);
            textViews[i].setTextColor(Color.BLACK);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, Tools.dp2px(context, 48), 1);
            params.setMargins(margin, 0, margin, 0);
            boxes.addView(textViews[i], params);
        }
        addView(boxes, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        editText = new EditText(context);
        editText.setBackground(null);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The filter rejects a seventh digit, from setText as well as from typing, so the complete
        // case is reached only at exactly six.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(LENGTH)});
        // Added after the boxes, so it is drawn on top of them and receives the touches over them.
        addView(editText, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes update before the null check, so they follow the input even when no
                // listener is set.
                showCode(s.toString());
                if (inputCompleteListener == null) {
                    return;
                }
                if (s.length() == LENGTH) {
                    inputCompleteListener.inputComplete();
                } else {
                    // Any shorter text, including a deletion from six, reports invalidContent, so
                    // a listener learns of every drop below six digits.
                    inputCompleteListener.invalidContent();
                }
            }
        });
        // Highlights the first box before anything is typed.
        showCode("");
    }

    //逐格显示数字，下一个待输入的格子高亮
    private void showCode(String code) {
        for (int i = 0; i < LENGTH; i++) {
            textViews[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
            // The box at index code.length() is the next one to fill: with "123", box 3 gets
            // bg_change_code. With six digits no index matches, so no box is highlighted.
            textViews[i].setBackgroundResource(i == code.length() ? R.drawable.bg_change_code : R.drawable.bg_mine_radius);
        }
    }

    public String getEditContent() {
        return editText.getText().toString();
    }

    public void setInputCompleteListener(InputCompleteListener inputCompleteListener) {
        this.inputCompleteListener = inputCompleteListener;
    }

    public interface InputCompleteListener {
        void inputComplete();

        void invalidContent();
    }
}
