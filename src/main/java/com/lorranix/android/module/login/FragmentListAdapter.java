/*
 * Shows a pull-to-refresh list screen: the activity gives BaseListActivity its layout, its list
 * view and a DemoAdapter, and it listens for swipe refreshes itself. Each refresh hands seven new
 * User objects plus a fresh HippoPage to addData and then stops the spinner.
 */
package com.lorranix.android.module.login;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.ListView;

import butterknife.BindView;

import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.User;

import java.util.ArrayList;
import java.util.List;

/**
 * 每次请求都把请求到的数据直接追加到列表里面的方式
 */
public class FragmentListAdapter extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener{

    @BindView(R.id.list) ListView mList;
    @BindView(R.id.swipe) SwipeRefreshLayout mSwipe;

    @Override protected int getLayout() {
        return R.layout.list;
    }

    @Override protected ListView getListView() {
        return mList;
    }

    @Override protected int getToolbarLayout() {
        return 0;
    }

    @Override protected void initActivity(Bundle savedInstanceState) {
        // mSwipe must already be bound when this runs, or this call throws a NullPointerException.
        mSwipe.setOnRefreshListener(this);
    }

    @Override protected void requestData() {

    }

    @Override protected void requestDone() {

    }

    @Override protected BaseAdapter initAdapter() {
        return new DemoAdapter();
    }

    @Override protected void loadNextPage() {

    }

    @Override public void onRefresh() {
        List<User> list = new ArrayList<>();
        list.add(new User());
        list.add(new User());
        list.add(new User());
        list.add(new User());
        list.add(new User());
        list.add(new User());
        list.add(new User());
        // A new HippoPage goes with every batch, and the spinner is turned off right after addData
        // because no network call is awaited.
        addData(list , new HippoPage());
        mSwipe.setRefreshing(false);
    }
}
