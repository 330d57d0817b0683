/*
 * Shows competitions in a grid with pull-to-refresh, fetched through CompetitionAPI.list.
 * initActivity sets the title, registers this activity as the refresh listener and sends the first
 * request; a pull resets the page state and calls requestData, which sends the same request again.
 * A response with code 0 and at least one item is passed to addData with a HippoPage built from
 * hasMore and page; any other body shows its message through t. Tapping a cell opens
 * MatchDetailActivity for that item's itemId, and the back icon calls onBackPressed.
 */
package com.lorranix.android.module.match.list;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.module.api.CompetitionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.CompetitionRes;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.match.detail.MatchDetailActivity;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 赛事列表
 */
public class MatchListActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Filled by MatchListActivity$$ViewBinder, which also sets these fields back to null on
     * unbind.
     */
    @BindView(R.id.girdView)
    GridView gridView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_func)
    TextView tvFunc;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_match_list;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText("赛事");
        swipe.setOnRefreshListener(this);
        requestCompetition();
    }

    @Override
    protected void requestData() {
        requestCompetition();
    }

    @Override
    protected void requestDone() {
        // swipe is null once the bindings are cleared, so the spinner is only stopped while the
        // view is still bound.
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    private void requestCompetition() {
        // Request parameters come from Http's shared parameter map, and the call is sent through
        // requestNoloading rather than a loading variant.
        HashMap<String, Object> param = Http.getParams();
        CompetitionAPI competitionAPI = Http.getInstance().create(CompetitionAPI.class);
        Call<CompetitionRes> call = competitionAPI.list(param);
        setIs1Request(false);
        requestNoloading(call, new retrofit2.Callback<CompetitionRes>() {
            @Override
            public void onResponse(Call<CompetitionRes> call, Response<CompetitionRes> response) {
                // A null body adds no data and shows no message.
                if (response.body() != null) {
                    CompetitionRes competitionRes = response.body();
                    // Only code 0 with a non-empty items list counts as data; for example code 0
                    // with zero items falls to the else branch and shows the message instead.
                    if (competitionRes.code == 0 && competitionRes.items != null && competitionRes.items.size() > 0) {
                        addData(competitionRes.items, new HippoPage(competitionRes.hasMore, competitionRes.page));
                    } else {
                        t(competitionRes == null ? "" : competitionRes.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<CompetitionRes> call, Throwable t) {

            }
        });
    }

    /**
     * Can be called from any Context; a non-Activity context such as the application has no task
     * to join, so FLAG_ACTIVITY_NEW_TASK is added, as Android requires in that case.
     */
    public static void intent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MatchListActivity.class);
        if (!(context instanceof Activity))
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public GridView getGridView() {
        return gridView;
    }

    /**
     * The items are shown in gridView, so no ListView is supplied.
     */
    @Override
    protected ListView getListView() {
        return null;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new MatchListAdapter();
    }

    @Override
    protected void loadNextPage() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter's data is read at tap time, and the bounds check skips a position outside
        // it, for example position 5 when only 5 items are held.
        List<CompetitionRes.ItemsBean> itemsBeans = getAdapter().getData();
        if (itemsBeans != null && position < itemsBeans.size()) {
            CompetitionRes.ItemsBean itemsBean = itemsBeans.get(position);
            MatchDetailActivity.intent(this, itemsBean.itemId);
        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        onBackPressed();
    }

    @Override
    public void onRefresh() {
        // The page is reset before requestData, so the request starts from the reset page state.
        getPage().reset();
        requestData();
    }

}
