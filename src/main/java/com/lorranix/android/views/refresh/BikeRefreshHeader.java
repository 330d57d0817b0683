/*
 * Refresh header for SmartRefreshLayout that is itself a centred TextView: getView hands the
 * layout this view, and the layout's onStateChanged calls only rewrite its text, so the header
 * keeps no state of its own.
 */
package com.lorranix.android.views.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 下拉刷新的头部，显示刷新状态
 */
public class BikeRefreshHeader extends TextView implements RefreshHeader {

    public BikeRefreshHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // Converts 60dp to pixels: at density 2.0 the minimum height is 120px, and the cast drops
        // any fraction.
        setMinHeight((int) (60 * context.getResources().getDisplayMetrics().density));
        setText("下拉刷新");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.ReleaseToRefresh) {
            setText("释放立即刷新");
        } else if (newState == RefreshState.Refreshing) {
            setText("正在刷新...");
        } else {
            // Any other state, including None after a refresh ends or the load-more states, shows
            // the idle pull prompt again.
            setText("下拉刷新");
        }
    }
}
