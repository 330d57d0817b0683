/*
 * ViewPager whose swiping can be turned off through the public canScroll field. When false, it
 * neither intercepts nor handles touches, so children still receive them and pages change only
 * from code.
 */
package com.lorranix.android.common.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * canScroll 为 false 时不能滑动翻页
 */
public class CusViewPager extends ViewPager {

    public boolean canScroll = true;

    public CusViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return canScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return canScroll && super.onTouchEvent(ev);
    }
}
