/* Stand-in for Android-PickerView 3.x (not served in a fitting form): a small working replacement. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

/**
 * A dialog at the bottom of the screen with year, month and day pickers (starting at today), a cancel and a
 * confirm button; confirm hands the chosen day (at 00:00) to the OnTimeSelectListener.
 */
public class TimePickerView {

    /** Which columns the picker shows: YEAR_MONTH_DAY shows year, month and day. */
    public enum Type {
        YEAR_MONTH_DAY
    }

    public interface OnTimeSelectListener {

        /** v: the view the picker was shown for; null, as show() takes none. */
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {

        private final Context context;
        private final OnTimeSelectListener listener;
        private Type type = Type.YEAR_MONTH_DAY;
        private String[] labels = new String[6];

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /** Texts shown after the columns (empty: none); hours, minutes and seconds have no column here. */
        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder setType(Type type) {
            // The type is stored but never read, so the columns are always year, month and day;
            // the library instead chooses which columns to show from this type.
            this.type = type;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }

    private static final int START_YEAR = 1900;
    private static final int END_YEAR = 2100;

    private final Dialog mDialog;
    private final NumberPicker mYear;
    private final NumberPicker mMonth;
    private final NumberPicker mDay;

    private TimePickerView(final Builder builder) {
        Context context = builder.context;
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        LinearLayout bar = new LinearLayout(context);
        TextView cancel = barButton(context, android.R.string.cancel, padding);
        TextView confirm = barButton(context, android.R.string.ok, padding);
        bar.addView(cancel);
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(confirm);
        root.addView(bar);

        LinearLayout columns = new LinearLayout(context);
        columns.setGravity(Gravity.CENTER);
        columns.setPadding(padding, 0, padding, padding);
        Calendar today = Calendar.getInstance();
        mYear = column(context, columns, START_YEAR, END_YEAR, today.get(Calendar.YEAR), builder.labels[0]);
        mMonth = column(context, columns, 1, 12, today.get(Calendar.MONTH) + 1, builder.labels[1]);
        mDay = column(context, columns, 1, today.getActualMaximum(Calendar.DAY_OF_MONTH),
                today.get(Calendar.DAY_OF_MONTH), builder.labels[2]);
        NumberPicker.OnValueChangeListener monthLength = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(mYear.getValue(), mMonth.getValue() - 1, 1);
                mDay.setMaxValue(month.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        };
        mYear.setOnValueChangedListener(monthLength);
        mMonth.setOnValueChangedListener(monthLength);
        root.addView(columns);

        mDialog = new Dialog(context);
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(root);
        Window window = mDialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int animations = context.getResources().getIdentifier("pickerview_dialogAnim", "style", context.getPackageName());
            if (animations != 0) {
                window.setWindowAnimations(animations);
            }
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar chosen = Calendar.getInstance();
                chosen.clear();
                chosen.set(mYear.getValue(), mMonth.getValue() - 1, mDay.getValue());
                mDialog.dismiss();
                if (builder.listener != null) {
                    builder.listener.onTimeSelect(chosen.getTime(), null);
                }
            }
        });
    }

    public void show() {
        mDialog.show();
    }

    private static TextView barButton(Context context, int text, int padding) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setPadding(padding, padding, padding, padding);
        return button;
    }

    private static NumberPicker column(Context context, LinearLayout columns, int min, int max, int value, String label) {
        NumberPicker picker = new NumberPicker(context);
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        columns.addView(picker);
        if (!TextUtils.isEmpty(label)) {
            TextView text = new TextView(context);
            text.setText(label);
            columns.addView(text);
        }
        return picker;
    }
}
