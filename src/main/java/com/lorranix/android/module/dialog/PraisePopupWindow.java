/*
 * Wraps one PopupWindow that shows the praise layout at its natural size on a transparent
 * background, either below an anchor view or at a given position. The window is built once in the
 * constructor and reused. Each show call first dismisses a visible window, then fires the optional
 * show listener, then displays it again. The dismiss listener is kept here and forwarded to the
 * window, so it also runs for the dismiss that comes before a re-show.
 */
package com.lorranix.android.module.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;

public class PraisePopupWindow {
    private PopupWindow.OnDismissListener onDismissListener;

    public PopupWindow.OnDismissListener getOnDismissListener() {
        return onDismissListener;
    }

    /**
     * Replaces any earlier listener on both this object and the window; passing null removes it
     * from the window as well.
     */
    public void setOnDismissListener(PopupWindow.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        if (popupWindow != null)
            popupWindow.setOnDismissListener(onDismissListener);
    }

    OnShowListener onShowListener;
    private ImageView ivRemind;

    public PraisePopupWindow(Activity context) {
        if (popupWindow == null) {
            LayoutInflater inflater = context.getLayoutInflater();
            View contentView = inflater.inflate(R.layout.praise_layout, null);
            popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            LottieAnimationView mAnimationView = contentView.findViewById(R.id.animation_view);
            popupWindow.setTouchable(true);
            popupWindow.setOutsideTouchable(true);
            // Overrides the focusable flag of true passed to the constructor, so the popup does
            // not take input focus from the activity.
            popupWindow.setFocusable(false);
            //透明背景
            ColorDrawable dw = new ColorDrawable(0x00000000);
            popupWindow.setBackgroundDrawable(dw);
        }
    }

    private PopupWindow popupWindow;

    public void dismiss() {
        if (popupWindow.isShowing())
            popupWindow.dismiss();
    }

    public interface OnShowListener {
        void onShow();
    }

    /**
     * The show listener runs before the window appears, and a window that is already visible is
     * dismissed first, which also fires the dismiss listener.
     */
    public void showAsDrop(View anchor) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (onShowListener != null) onShowListener.onShow();
            popupWindow.showAsDropDown(anchor);
        }
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        if (popupWindow != null) {
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
            if (onShowListener != null) onShowListener.onShow();
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void setOnShowListener(OnShowListener onShowListener) {
        this.onShowListener = onShowListener;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }
}
