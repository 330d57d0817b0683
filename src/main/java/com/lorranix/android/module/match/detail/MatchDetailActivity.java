/*
 * Shows a paged list of items for one competition, whose id comes from the launching intent's "id"
 * extra. The first open, pull-to-refresh and next-page loads all go through requestDetai. It posts
 * the id and the next page number, and on a code-0 reply sets the title from the competition name
 * and appends the items with their paging info. A successful subscribe marks the matching adapter
 * item as subscribed and redraws the list. Item clicks pass the item's url to HippoProtocolParse.
 */
package com.lorranix.android.module.match.detail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.CompetitionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.ConnectRes;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.main.adapter.HomeAdapter;
import com.lorranix.android.utils.HippoProtocolParse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchDetailActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_match_detail;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        swipeRefreshLayout.setOnRefreshListener(this);
        requestDetai();
    }

    @Override
    protected void requestData() {
        requestDetai();
    }

    @Override
    protected void requestDone() {
        // The spinner reset is skipped once the field has been cleared to null, as the unbinder
        // does.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void requestDetai() {
        // A missing extra yields id 0, which is still sent as competitionId.
        long id = getIntent().getLongExtra("id", 0);

        HashMap<String, Object> params = Http.getParams();
        CompetitionAPI competitionAPI = Http.getInstance().create(CompetitionAPI.class);
        params.put("competitionId", id);
        params.put("page", getPage().pageNext());
        Call<ConnectRes> call = competitionAPI.detailList(params);
        requestNoloading(call, new Callback<ConnectRes>() {
            @Override
            public void onResponse(Call<ConnectRes> call, Response<ConnectRes> response) {
                ConnectRes connectRes = response.body();
                // Items are added only when the body exists, code is 0 and items is non-null. The
                // title changes only when competition is also present, so a reply without it keeps
                // the current title.
                if (connectRes != null && connectRes.code == 0 && connectRes.items != null) {
                    if (connectRes.competition != null) {
                        String name = connectRes.competition.name;
                        mTvTitle.setText(name);
                    }
                    // The reply's hasMore and page are wrapped in a HippoPage so the base list can
                    // track further paging.
                    addData(connectRes.items, new HippoPage(connectRes.hasMore, connectRes.page));
                }
            }

            // Failures are ignored, so the list and the title stay as they were.
            @Override
            public void onFailure(Call<ConnectRes> call, Throwable t) {

            }
        });
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new HomeAdapter(this);
    }

    @Override
    protected void loadNextPage() {
        requestDetai();
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the context is not an Activity, because Android
     * requires a new task to start an activity from such a context.
     */
    public static void intent(Context context, long id) {
        Intent intent = new Intent();
        intent.setClass(context, MatchDetailActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.btOrder:
                if (UserManager.getUser().isLogin()) {
                    // The item id is read from the view's tag text, so the tag must be present and
                    // hold an integer, or toString or parseInt throws.
                    subscribe(Integer.parseInt(view.getTag().toString()));
                } else {
                    // A user who is not logged in is sent to login, and no subscribe request is
                    // made.
                    LoginActivity.intent(this);
                }
                break;
            default:
                break;
        }
    }

    private void subscribe(final int id) {
        HashMap<String, Object> params = Http.getParams();
        params.put("id", id);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        Call<BaseEntity> subscribe = liveAPI.subscribe(params);
        request(subscribe, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity base = response.body();
                if (base != null && base.code == 0) {
                    updateStatus(id);
                } else {
                    // With no body, the empty string is passed; otherwise the server's message is
                    // passed.
                    MatchDetailActivity.this.t(base == null ? "" : base.message);
                    // On a rejected or failed request the list is redrawn from its unchanged data.
                    getAdapter().notifyDataSetChanged();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                getAdapter().notifyDataSetChanged();
            }
        }, "预约中...");
    }

    private void updateStatus(int id) {
        List<F1Res.ItemsBean> data = getAdapter().getData();
        // When the list is absent or empty there is nothing to mark.
        if (data == null || data.size() == 0) {
            return;
        }
        // Only the first item whose itemId equals id is marked. For example, with itemIds 3, 7, 7
        // and id 7, only the second entry changes.
        for (F1Res.ItemsBean itemsBean : data) {
            if (itemsBean.itemId == id) {
                itemsBean.subscribed = true;
                break;
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    @Override
    public void onRefresh() {
        // Resetting the page before requestData makes pageNext start over, so a refresh reloads
        // from the first page while loadNextPage continues from the last one.
        getPage().reset();
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is cast to F1Res.ItemsBean, so the adapter must hold items of that type.
        F1Res.ItemsBean itemsBean = (F1Res.ItemsBean) getAdapter().getItem(position);
        HippoProtocolParse.parseIntent(this, itemsBean.url);
    }
}
