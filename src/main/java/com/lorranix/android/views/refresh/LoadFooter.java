/*
 * Load-more footer for SmartRefreshLayout, built as a centred TextView: getView returns it to the
 * layout, and each state change the layout reports only swaps its text, so it holds no state
 * itself.
 */
package com.lorranix.android.views.refresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

/**
 * 上拉加载更多的底部，显示加载状态
 */
public class LoadFooter extends TextView implements RefreshFooter {

    public LoadFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        // 50dp in pixels: density 3.0 gives 150px, and the cast truncates any fraction.
        setMinHeight((int) (50 * context.getResources().getDisplayMetrics().density));
        setText("上拉加载更多");
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.ReleaseToLoad) {
            setText("释放立即加载");
        } else if (newState == RefreshState.Loading) {
            setText("正在加载...");
        } else {
            // Every other state, such as None once loading finishes or any refresh state, restores
            // the idle prompt.
            setText("上拉加载更多");
        }
    }
}
