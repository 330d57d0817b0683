/*
 * Couples a SmartRefreshLayout to the base list fragment. After the base builds the view, the
 * fragment registers itself for pull-down and pull-up callbacks and sends pull-up to loadNextPage.
 * It also copies the base's can-load-next flag into the layout, so the footer stops offering more
 * once paging ends.
 */
package com.lorranix.android.module.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.droid.base.fragment.BaseListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * 下拉刷新、上拉加载更多的列表 Fragment：刷新交给子类的 onRefresh，加载更多调用 loadNextPage
 */
public abstract class HippeBaseListFragment extends BaseListFragment implements OnRefreshListener, OnLoadmoreListener {

    /**
     * Must return the refresh layout inside the view built by super.onCreateView, because it is
     * read right after that call.
     */
    protected abstract SmartRefreshLayout getRefreshLayout();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Super runs first so the view exists before getRefreshLayout is consulted.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        getRefreshLayout().setOnRefreshListener(this);
        getRefreshLayout().setOnLoadmoreListener(this);
        return view;
    }

    @Override
    public void onLoadmore(RefreshLayout refreshLayout) {
        loadNextPage();
    }

    @Override
    public void setCanLoadNext(boolean canLoadNext) {
        super.setCanLoadNext(canLoadNext);
        // With false, load-more is marked finished and pull-up no longer reaches onLoadmore; true
        // reopens it.
        getRefreshLayout().setLoadmoreFinished(!canLoadNext);
    }

    /**
     * 加载更多由上拉触发，不在滑到底部时自动加载
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
