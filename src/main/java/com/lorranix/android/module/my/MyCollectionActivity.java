/*
 * Lists the user's collected items with swipe-to-refresh, opens an item on tap and deletes one
 * after a long-press confirmation. requestData delegates to requestAttentionList, which fetches a
 * page from AttentionAPI.list and passes the items, plus a HippoPage built from hasMore and page,
 * to addData. A long-press records the row in mPosition and opens a dialog. Confirming calls del,
 * which posts attentionDel and, on code 0, removes that row from the adapter locally without
 * fetching again. onRefresh resets the page before loading, and requestDone stops the spinner.
 */
package com.lorranix.android.module.my;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.ConnectRes;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.my.adapter.MyCollectionAdapter;
import com.lorranix.android.utils.HippoProtocolParse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyCollectionActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    /**
     * Row index of the last long-press. del's callback reads it to know which adapter entry to
     * drop once the server answers with code 0.
     */
    int mPosition;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_collection;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.my_collection_empty_layout;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {

        tvTitle.setText(R.string.my_collection);
        swipe.setOnRefreshListener(this);
        // Shows the spinner for the first load up front, since no pull started it. requestDone
        // turns it off again.
        swipe.setRefreshing(true);
        requestData();

        listView.setOnItemLongClickListener(this);

    }


    @Override
    protected void requestData() {

        requestAttentionList();
    }

    @Override
    protected void requestDone() {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new MyCollectionAdapter();
    }

    @Override
    protected void loadNextPage() {
    }

    @Override
    public void onRefresh() {
        getPage().reset();
        requestData();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back: {

                onBackPressed();
                break;
            }
        }
    }

    private void requestAttentionList() {

        AttentionAPI mAPI = Http.getInstance().create(AttentionAPI.class);
        HashMap<String, Object> params = Http.getParams();
        // Page number from getPage().pageNext(). onRefresh resets the page first, so a refresh
        // asks again from the reset position.
        params.put("page", getPage().pageNext());

        Call<ConnectRes> call = mAPI.list(params);
        requestNoloading(call, new Callback<ConnectRes>() {
            @Override
            public void onResponse(Call<ConnectRes> call, Response<ConnectRes> response) {

                ConnectRes res = response.body();
                // A missing body or null items leaves the list as it was.
                if (res != null && res.items != null) {
                    // The HippoPage built from the server's hasMore flag and page number travels
                    // with the items into addData.
                    addData(res.items, new HippoPage(res.hasMore, res.page));
                }
            }

            @Override
            public void onFailure(Call<ConnectRes> call, Throwable t) {

            }
        });

    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Items are read back as F1Res.ItemsBean, and the item's url is handed to
        // HippoProtocolParse.parseIntent to open its target.
        F1Res.ItemsBean item = (F1Res.ItemsBean) getAdapter().getItem(position);
        HippoProtocolParse.parseIntent(this, item.url);

    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

        // Saved before the dialog opens, because the delete result arrives asynchronously and
        // needs to know which row to remove.
        mPosition = position;
        // Declared final so the dialog callback can use it. The delete sends the item's itemId as
        // targetId and its type as targetType.
        final F1Res.ItemsBean item = (F1Res.ItemsBean) getAdapter().getItem(position);

        new MaterialDialog.Builder(this)
                .title("删除收藏")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        del(item.itemId, item.type);

                    }
                })
                .show();

        // Returning true consumes the long-press, so onItemClick does not also run for the same
        // touch.
        return true;
    }

    private void del(long id, int type) {

        HashMap<String, Object> param = Http.getParams();
        param.put("targetType", type);
        param.put("targetId", id);

        AttentionAPI mAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> call = mAPI.attentionDel(param);
        setIs1Request(false);
        request(call, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // A null body leaves the list unchanged and shows nothing.
                if (response.body() != null) {
                    BaseEntity res = response.body();
                    if (res.code == 0) {
                        // Removal goes by position, not by id. For example, long-press row 2 and
                        // confirm, and entry 2 leaves the adapter data before notifyDataSetChanged
                        // redraws; the server list is not reloaded.
                        getAdapter().getData().remove(mPosition);
                        getAdapter().notifyDataSetChanged();
                    } else {
                        t(res == null ? "" : res.message);
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        }, "加载中...");

    }


}
