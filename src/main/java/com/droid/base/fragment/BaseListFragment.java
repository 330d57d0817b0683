/*
 * Gives list fragments the same plumbing as the activity base, but for a ListView only. A
 * ListHelper holds the adapter, the empty layout and the page state, and beforeInit gives it the
 * subclass's list and adapter. afterInit makes this fragment the item-click and scroll listener,
 * and onScroll passes the visible-range counts on so the helper can trigger loadNextPage through
 * its Runnable.
 */
package com.droid.base.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.droid.base.ListHelper;
import com.droid.base.adapter.BaseAdapter;
import com.droid.base.entity.Page;

import java.util.List;

/**
 * 列表 Fragment 基类：列表、适配器、分页，滑到底部时 loadNextPage
 */
public abstract class BaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    private final ListHelper mListHelper = new ListHelper(getBase(), new Runnable() {
        @Override
        public void run() {
            loadNextPage();
        }
    });

    protected abstract ListView getListView();

    protected abstract BaseAdapter initAdapter();

    protected abstract void loadNextPage();

    @Override
    void beforeInit() {
        mListHelper.init(getListView(), initAdapter(), getEmptyLayout());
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

    /**
     * Empty by default; a subclass that reacts to taps overrides it, since afterInit always
     * registers this fragment as the listener.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only the three counts are passed on and the AbsListView argument is dropped, because the
        // helper already received the list in init.
        mListHelper.onScroll(firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
