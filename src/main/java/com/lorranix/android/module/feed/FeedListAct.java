/*
 * Shows a paged list of items for one feed, whose id arrives as the intent extra "id". requestData
 * sends the next page number and the feed id to FeedAPI.list. On success it sets the title from
 * the feed and appends the items, with their hasMore and page values, to the base list activity.
 * Pull-to-refresh resets the page before requesting, and loadNextPage requests again with the
 * following page. Tapping an item opens its url through HippoProtocolParse. A subscribe click
 * calls LiveAPI.subscribe and then flags the matching item as subscribed.
 */
package com.lorranix.android.module.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.FeedAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.FeedDetaiRes;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.main.adapter.HomeAdapter;
import com.lorranix.android.utils.HippoProtocolParse;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeedListAct extends BaseListActivity implements View.OnClickListener, SwipeRefreshLayout.OnRefreshListener {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_next)
    TextView mTvNext;
    @BindView(R.id.activity_main)
    RelativeLayout mActivityMain;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;

    @Override
    protected int getToolbarLayout() {
        return R.layout.layout_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_feed_list;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // The refresh listener is set before the first request, so pulling works while that load
        // is still running.
        mSwipe.setOnRefreshListener(this);
        requestData();
    }

    @Override
    protected void requestData() {
        // A missing extra gives feed id 0, which is still sent to the server.
        long id = getIntent().getLongExtra("id", 0L);

        HashMap<String, Object> params = Http.getParams();
        // The page number comes from the base class page tracker. onRefresh resets it before
        // calling here, so the same method serves the first load, refresh and load-more.
        params.put("page", getPage().pageNext());
        params.put("feedId", id);

        setIs1Request(true);
        FeedAPI feedAPI = Http.getInstance().create(FeedAPI.class);
        Call<FeedDetaiRes> list = feedAPI.list(params);
        requestNoloading(list, new Callback<FeedDetaiRes>() {
            @Override
            public void onResponse(Call<FeedDetaiRes> call, Response<FeedDetaiRes> response) {
                FeedDetaiRes body = response.body();
                // Only code 0 counts as success. A null body or any other code shows the server
                // message instead, or an empty text when there is no body at all.
                if (body != null && body.code == 0) {
                    updateUI(body.feed);
                    addData(body.items, new HippoPage(body.hasMore, body.page));
                } else {
                    t(body == null ? "" : body.message);
                }
            }

            // Network failures are ignored here, so no message is shown to the user.
            @Override
            public void onFailure(Call<FeedDetaiRes> call, Throwable t) {

            }
        });
    }

    /**
     * Only the feed name is used, as the page title.
     */
    private void updateUI(FeedDetaiRes.FeedBean feed) {
        mTvTitle.setText(feed.name);
    }

    @Override
    protected void requestDone() {
        // Guarded because this can run after unbind has set mSwipe to null.
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
    }

    public static void intent(Context context, long feedId) {
        Intent intent = new Intent();
        intent.setClass(context, FeedListAct.class);
        intent.putExtra("id", feedId);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    @OnClick(R.id.iv_back)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            // The view's tag must hold the item id as decimal text. A non-numeric tag makes
            // parseInt throw. Users who are not logged in are sent to the login screen, and no
            // subscribe request is made.
            case R.id.btOrder:
                if (UserManager.getUser().isLogin()) {
                    final int id = Integer.parseInt(v.getTag().toString());
                    subscribe(id);
                } else {
                    LoginActivity.intent(this);
                }
                break;
        }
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
        requestData();
    }

    @Override
    public void onRefresh() {
        getPage().reset();
        requestData();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Items are cast to F1Res.ItemsBean, which is the type the HomeAdapter list holds.
        F1Res.ItemsBean item = (F1Res.ItemsBean) getAdapter().getItem(position);
        HippoProtocolParse.parseIntent(this, item.url);
    }

    private void subscribe(final int id) {
        HashMap<String, Object> params = Http.getParams();
        params.put("id", id);

        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        Call<BaseEntity> subscribe = liveAPI.subscribe(params);

        // Unlike the list load, this call uses request with a loading text, so a progress message
        // shows while subscribing.
        request(subscribe, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity body = response.body();
                if (body != null && body.code == 0) {
                    //预约成功了
                    updateStatus(id);
                } else {
                    t(body == null ? "" : body.message);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        }, "预约中...");
    }

    private void updateStatus(int id) {
        // Sets the subscribed flag on the first item whose itemId matches, then redraws the list.
        // For example, with id 42 and item ids [7, 42, 42], only the second item is flagged. An
        // empty or null list returns before anything is redrawn.
        List<F1Res.ItemsBean> data = getAdapter().getData();
        if (data == null || data.size() == 0) {
            return;
        }
        for (F1Res.ItemsBean item : data) {
            if (item.itemId == id) {
                item.subscribed = true;
                break;
            }
        }
        getAdapter().notifyDataSetChanged();
    }

}
