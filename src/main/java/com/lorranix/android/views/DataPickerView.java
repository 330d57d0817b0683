/*
 * Shows a full-width dialog anchored to the bottom, holding a single NumberPicker that lists the
 * adapter's items as strings, with a confirm label above it on the right. The Builder gathers the
 * context, listener and adapter. build needs setWheelAdapter to have been called first, because
 * the constructor reads every item at once. Tapping confirm closes the dialog and hands the
 * picker's current index to the listener.
 */
package com.lorranix.android.views;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.adapter.WheelAdapter;
import com.bigkoo.pickerview.listener.OnItemSelectedListener;
import com.lorranix.android.R;

/**
 * 底部弹出的单列选择器：滚轮显示 WheelAdapter 的各项，点确定把选中的位置交给监听
 */
public class DataPickerView {

    public static class Builder {

        private final Context context;
        private final OnItemSelectedListener listener;
        private WheelAdapter<?> adapter;

        public Builder(Context context, OnItemSelectedListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setWheelAdapter(WheelAdapter<?> adapter) {
            this.adapter = adapter;
            return this;
        }

        public DataPickerView build() {
            return new DataPickerView(this);
        }
    }

    private final Dialog dialog;

    private DataPickerView(final Builder builder) {
        Context context = builder.context;
        String[] items = new String[builder.adapter.getItemsCount()];
        for (int i = 0; i < items.length; i++) {
            // String.valueOf lets any item type be shown; a null item appears as the text "null".
            items[i] = String.valueOf(builder.adapter.getItem(i));
        }
        final NumberPicker wheel = new NumberPicker(context);
        // Blocking descendant focus keeps the picker's inner text field from taking focus, so
        // values are scrolled rather than typed.
        wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        wheel.setMinValue(0);
        // With no items the range is 0..0 and one blank entry is shown, since NumberPicker rejects
        // fewer displayed values than its range holds; confirming then reports 0.
        wheel.setMaxValue(Math.max(items.length - 1, 0));
        wheel.setDisplayedValues(items.length == 0 ? new String[]{""} : items);

        TextView confirm = new TextView(context);
        confirm.setText(R.string.confirm_dialog);
        confirm.setTextSize(16);
        // 12 dp in pixels, truncated: density 3 gives 36.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the dialog field at click time, after the constructor has assigned it
                // below.
                dialog.dismiss();
                // The value is a position in items, because the minimum is 0.
                builder.listener.onItemSelected(wheel.getValue());
            }
        });

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams confirmParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        confirmParams.gravity = Gravity.RIGHT;
        root.addView(confirm, confirmParams);
        root.addView(wheel);

        dialog = new Dialog(context);
        // Must come before setContentView, or Android throws.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.pickerview_dialogAnim);
    }

    public void show() {
        dialog.show();
    }
}
