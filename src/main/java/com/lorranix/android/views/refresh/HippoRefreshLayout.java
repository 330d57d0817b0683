/*
 * Extends SmartRefreshLayout with app-wide default header and footer creators and fixed bounce and
 * load-more settings. It also adds a one-call way to start a refresh and a single completion call
 * that ends whichever operation is running.
 */
package com.lorranix.android.views.refresh;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreater;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreater;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;

public class HippoRefreshLayout extends SmartRefreshLayout {

    /**
     * Call this once before any SmartRefreshLayout is inflated, because the static creators are
     * only used for layouts that declare no header or footer of their own.
     */
    public static void init() {
        SmartRefreshLayout.setDefaultRefreshHeaderCreater(new DefaultRefreshHeaderCreater() {
            @Override
            public RefreshHeader createRefreshHeader(Context context, RefreshLayout layout) {
                return new BikeRefreshHeader(context);
            }
        });
        SmartRefreshLayout.setDefaultRefreshFooterCreater(new DefaultRefreshFooterCreater() {
            @NonNull
            @Override
            public RefreshFooter createRefreshFooter(Context context, RefreshLayout layout) {
                return new LoadFooter(context);
            }
        });
    }


    public HippoRefreshLayout(Context context) {
        super(context);
        initView(context);
    }

    public HippoRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public HippoRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Every constructor ends here, so each instance gets a 300 ms rebound and no over-scroll
     * bounce, and load-more starts only when the user pulls rather than automatically on reaching
     * the end.
     */
    private void initView(Context context) {
        setReboundDuration(300);
        setEnableOverScrollBounce(false);
        setEnableAutoLoadmore(false);
    }

    public void doAutoRefresh() {
        // Starts the refresh at once with no delay, at a drag ratio of 1.0.
        autoRefresh(0, 1.0F);
    }

    /**
     * Reads the base class state: if a load-more is in progress it finishes that, and otherwise it
     * finishes a refresh, so callers need not track which one they started.
     */
    public void complete() {
        if (mState == RefreshState.Loading) {
            finishLoadmore();
        } else {
            finishRefresh();
        }
    }
}
