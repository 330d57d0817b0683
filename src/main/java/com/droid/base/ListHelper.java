/*
 * Keeps a list's adapter and paging state, and decides when to fetch the next page. init stores
 * the list, adapter and empty layout, and attach later wires them to the view. addData applies
 * each page's result and switches between content and the empty view. onScroll runs the
 * loadNextPage runnable only when the last row is visible, more pages exist, and the shared
 * BaseHelper has no call in flight.
 */
package com.droid.base;

import android.widget.AbsListView;
import android.widget.AdapterView;

import com.droid.base.adapter.BaseAdapter;
import com.droid.base.entity.Page;

import java.util.List;

/**
 * BaseListActivity 与 BaseListFragment 共用的列表部分：适配器、分页、加载下一页、空布局
 */
public class ListHelper {

    private final BaseHelper mBase;
    private final Runnable mLoadNextPage;
    private AbsListView mList;
    private BaseAdapter mAdapter;
    /**
     * Starts as a default page with no next page, so scrolling loads nothing before the first
     * result arrives.
     */
    private Page mPage = new Page();
    private boolean mCanLoadNext;
    private int mEmptyLayout;

    public ListHelper(BaseHelper base, Runnable loadNextPage) {
        mBase = base;
        mLoadNextPage = loadNextPage;
    }

    public void init(AbsListView list, BaseAdapter adapter, int emptyLayout) {
        mList = list;
        mAdapter = adapter;
        mEmptyLayout = emptyLayout;
    }

    /**
     * 页面初始化（加完列表头部）之后再给列表设置适配器和监听
     */
    public void attach(AdapterView.OnItemClickListener onItemClick, AbsListView.OnScrollListener onScroll) {
        if (mList != null) {
            mList.setAdapter(mAdapter);
            mList.setOnItemClickListener(onItemClick);
            mList.setOnScrollListener(onScroll);
        }
    }

    public BaseAdapter getAdapter() {
        return mAdapter;
    }

    public Page getPage() {
        return mPage;
    }

    public void setPage(Page page) {
        mPage = page;
    }

    public void setCanLoadNext(boolean canLoadNext) {
        mCanLoadNext = canLoadNext;
    }

    /**
     * 第1页替换列表数据，之后的页追加
     */
    @SuppressWarnings("unchecked")
    public void addData(List list, Page page) {
        // Page 1 clears the old rows, as on a refresh; any other page number appends to what is
        // already shown.
        if (page.currentPage() == 1) {
            mAdapter.reset();
        }
        mAdapter.addData(list);
        mPage = page;
        mCanLoadNext = page.hasNextPage();
        // Checked after merging, so an empty later page still leaves the earlier rows on screen.
        if (mAdapter.isEmpty()) {
            mBase.showEmpty(mEmptyLayout);
        } else {
            mBase.showContent();
        }
    }

    /**
     * 滑到列表底部时加载下一页
     */
    public void onScroll(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Example: first visible 10, visible count 5, total 15 gives 15 >= 15, so the bottom is
        // reached. The zero check stops an empty list from triggering a load.
        if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount
                && mCanLoadNext && mPage.hasNextPage() && !mBase.isRequesting()) {
            mLoadNextPage.run();
        }
    }
}
