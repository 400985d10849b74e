// Stand-in for CardDatePickerDialog (com.loper7.date_time_picker): a dialog around the DatePicker of the given layout.
package com.loper7.date_time_picker.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import java.util.Calendar;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * A plain AlertDialog holding the platform DatePicker, where the library shows a bottom-sheet card
 * with its own wheel picker.
 */
public class CardDatePickerDialog extends AlertDialog {

    private CardDatePickerDialog(Builder b) {
        super(b.context);
        View view = LayoutInflater.from(b.context).inflate(b.layout, null);
        DatePicker picker = findPicker(view);
        picker.setMinDate(b.minTime);
        picker.setMaxDate(b.maxTime);
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(Math.max(b.minTime, Math.min(System.currentTimeMillis(), b.maxTime)));
        picker.updateDate(start.get(Calendar.YEAR), start.get(Calendar.MONTH), start.get(Calendar.DAY_OF_MONTH));
        setView(view);
        setButton(BUTTON_POSITIVE, b.chooseText, (dialog, which) -> {
            Calendar day = Calendar.getInstance();
            day.clear();
            day.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
            if (b.onChoose != null) b.onChoose.invoke(day.getTimeInMillis());
        });
        setButton(BUTTON_NEGATIVE, b.cancelText, (dialog, which) -> {
            if (b.onCancel != null) b.onCancel.invoke();
        });
    }

    private static DatePicker findPicker(View view) {
        if (view instanceof DatePicker) return (DatePicker) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                DatePicker picker = findPicker(((ViewGroup) view).getChildAt(i));
                if (picker != null) return picker;
            }
        }
        return null;
    }

    public static class Builder {
        private final Context context;
        private int layout;
        private long minTime, maxTime;
        private String chooseText = "确定", cancelText = "取消";
        private Function1<Long, Unit> onChoose;
        private Function0<Unit> onCancel;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setPickerLayout(int layout) {
            this.layout = layout;
            return this;
        }

        /** The android DatePicker labels its own fields: ignored. */
        public Builder setLabelText(String... labels) {
            return this;
        }

        public Builder setMaxTime(long maxTime) {
            this.maxTime = maxTime;
            return this;
        }

        public Builder setMinTime(long minTime) {
            this.minTime = minTime;
            return this;
        }

        /**
         * Ignored; the library shows a button that returns to the current date.
         */
        public Builder showBackNow(boolean show) {
            return this;
        }

        /**
         * Ignored; the library shows the chosen date's details.
         */
        public Builder showFocusDateInfo(boolean show) {
            return this;
        }

        /**
         * Ignored; the library's wheels wrap around when this is true.
         */
        public Builder setWrapSelectorWheel(boolean wrap) {
            return this;
        }

        public Builder setOnChoose(String text, Function1<Long, Unit> listener) {
            chooseText = text;
            onChoose = listener;
            return this;
        }

        public Builder setOnCancel(String text, Function0<Unit> listener) {
            cancelText = text;
            onCancel = listener;
            return this;
        }

        public CardDatePickerDialog build() {
            return new CardDatePickerDialog(this);
        }
    }
}
