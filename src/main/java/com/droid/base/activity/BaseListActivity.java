/*
 * Gives list screens a shared ListHelper that owns the list or grid, its adapter, its empty layout
 * and the paging state, while subclasses supply the view, the adapter and loadNextPage. beforeInit
 * hands those to the helper, and afterInit registers this activity as the view's item-click and
 * scroll listener. Every onScroll is forwarded so the helper can run its Runnable, which calls
 * loadNextPage.
 */
package com.droid.base.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;

import com.droid.base.ListHelper;
import com.droid.base.adapter.BaseAdapter;
import com.droid.base.entity.Page;

import java.util.List;

/**
 * 列表 Activity 基类：列表或网格、适配器、分页，滑到底部时 loadNextPage
 */
public abstract class BaseListActivity extends BaseActivity implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    /**
     * Within this class the Runnable is the only path from the helper back to loadNextPage; paging
     * state is read and written through the delegating methods below.
     */
    private final ListHelper mListHelper = new ListHelper(getBase(), new Runnable() {
        @Override
        public void run() {
            loadNextPage();
        }
    });

    protected abstract ListView getListView();

    protected abstract BaseAdapter initAdapter();

    protected abstract void loadNextPage();

    public GridView getGridView() {
        return null;
    }

    @Override
    void beforeInit() {
        ListView listView = getListView();
        // A non-null ListView wins, and getGridView is used only when getListView returns null;
        // getGridView returns null unless a subclass overrides it.
        mListHelper.init(listView != null ? listView : getGridView(), initAdapter(), getEmptyLayout());
    }

    @Override
    void afterInit() {
        mListHelper.attach(this, this);
    }

    public BaseAdapter getAdapter() {
        return mListHelper.getAdapter();
    }

    public Page getPage() {
        return mListHelper.getPage();
    }

    public void setPage(Page page) {
        mListHelper.setPage(page);
    }

    public void addData(List list, Page page) {
        mListHelper.addData(list, page);
    }

    public void setCanLoadNext(boolean canLoadNext) {
        mListHelper.setCanLoadNext(canLoadNext);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mListHelper.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
