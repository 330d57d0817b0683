/*
 * Shows a right compound drawable only while the field has text, recomputing the drawables from
 * afterTextChanged. An ACTION_UP inside the icon's horizontal strip counts as a tap on the icon;
 * the tap clears the text unless a listener is set, in which case the listener replaces clearing.
 * Other compound drawables are kept on each update.
 */
package com.lorranix.android.views;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * 右侧带图标的输入框：有内容时显示图标，点击图标默认清空内容，设置了监听时交给监听处理
 */
public class DeleteEditText extends EditText implements TextWatcher {

    public interface OnRightIconClickListener {
        void onClick();
    }

    private Drawable rightIcon;
    private OnRightIconClickListener onRightIconClickListener;

    public DeleteEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        // updateIcon runs here, before the watcher is added, so text already set from XML
        // attributes still shows the icon.
        setDeleteImgResource(android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(this);
    }

    public void setDeleteImgResource(int resId) {
        rightIcon = ContextCompat.getDrawable(getContext(), resId);
        // setCompoundDrawables draws with the drawable's own bounds, so they are set here;
        // otherwise the icon would draw at zero size.
        rightIcon.setBounds(0, 0, rightIcon.getIntrinsicWidth(), rightIcon.getIntrinsicHeight());
        updateIcon();
    }

    public void setOnRightIconClickListener(OnRightIconClickListener listener) {
        onRightIconClickListener = listener;
    }

    private void updateIcon() {
        Drawable[] drawables = getCompoundDrawables();
        // Indices 0, 1 and 3 are left, top and bottom, passed through unchanged.
        setCompoundDrawables(drawables[0], drawables[1], length() > 0 ? rightIcon : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Checking index 2 means taps count only while the icon is showing. Example: with a width
        // of 600, right padding of 20 and an icon 48 wide, a release at x 532 or more counts.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getPaddingRight() - rightIcon.getBounds().width()) {
            if (onRightIconClickListener != null) {
                onRightIconClickListener.onClick();
            } else {
                // Clearing fires afterTextChanged, which hides the icon.
                setText("");
            }
            // Consuming the release stops EditText from handling it as a normal tap on the text.
            return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        updateIcon();
    }
}
