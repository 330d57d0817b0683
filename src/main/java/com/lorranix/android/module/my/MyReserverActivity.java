/*
 * Lists the user's reservations from LiveAPI's subscribeList page by page, with pull-to-refresh, a
 * tap to open an entry's url and a long press to cancel. requestData fetches the next page and
 * appends it with the server's paging info, and requestDone ends the spinner. A long press asks
 * for confirmation in a dialog. unsubscribe then sends the cancel, removes the matching item
 * locally, posts a SubscribeEvent and shows the empty layout once nothing is left.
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
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.LiveListRes;
import com.lorranix.android.module.event.SubscribeEvent;
import com.lorranix.android.module.my.adapter.MyReserverAdapter;
import com.lorranix.android.utils.HippoProtocolParse;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Response;

public class MyReserverActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener, AdapterView.OnItemLongClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_my_reserver;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.my_reserver_empty_layout;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText(R.string.my_reserver);
        // The spinner is shown and the first page is requested before the refresh listener is
        // attached; requestDone turns the spinner off when the call ends.
        swipe.setRefreshing(true);
        requestData();
        swipe.setOnRefreshListener(this);
        // getListView returns the bound listView, so the long-press handler can be attached here
        // once binding is done.
        getListView().setOnItemLongClickListener(this);
    }

    @Override
    protected void requestData() {
        HashMap<String, Object> params = Http.getParams();
        // The page counter chooses the page; onRefresh resets it before calling here.
        params.put("page", getPage().pageNext());
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        Call<LiveListRes> baseEntityCall = liveAPI.subscribeList(params);
        requestNoloading(baseEntityCall, new retrofit2.Callback<LiveListRes>() {
            @Override
            public void onResponse(Call<LiveListRes> call, Response<LiveListRes> response) {
                LiveListRes body = response.body();
                // Only code 0 appends data. A null body or any other code shows a toast: the
                // server message, or an empty string when there is no body.
                if (body != null && body.code == 0) {
                    addData(body.items,new HippoPage(body.hasMore,body.page));
                } else {
                    t(body == null ? "" : body.message);
                }
            }

            @Override
            public void onFailure(Call<LiveListRes> call, Throwable t) {

            }
        });
    }

    @Override
    protected void requestDone() {
        if (swipe != null)
            swipe.setRefreshing(false);
    }

    @OnClick(R.id.iv_back)
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new MyReserverAdapter(this);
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
        // Only F1Res.ItemsBean entries open anything, and they do so by handing their url to
        // HippoProtocolParse.parseIntent.
        Object item = getAdapter().getItem(position);
        if (item != null && item instanceof F1Res.ItemsBean) {
            F1Res.ItemsBean itemsBean = (F1Res.ItemsBean) item;
            HippoProtocolParse.parseIntent(this,itemsBean.url);
        }
    }

    int mPosition;

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        mPosition = position;
        // The item is read at press time and captured, so confirming cancels the entry that was
        // pressed even if the list changes while the dialog is open.
        final F1Res.ItemsBean bean = (F1Res.ItemsBean) getAdapter().getItem(position);
        new MaterialDialog.Builder(this).title("删除预约")
                .positiveText("确定")
                .negativeText("取消")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        unsubscribe(bean.itemId);
                    }
                }).show();
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }

    private void unsubscribe(final long id) {
        HashMap<String, Object> params = Http.getParams();
        params.put("id", id);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        Call<BaseEntity> unsubscribeCall = liveAPI.unsubscribe(params);
        setIs1Request(false);
        request(unsubscribeCall, new retrofit2.Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null) {
                    BaseEntity attentionRsp = response.body();
                    if (attentionRsp.code == 0) {
                        // Removes only the first item with the cancelled id, then breaks at once
                        // so the loop never goes on over the changed list.
                        for (Object item : getAdapter().getData()) {
                            if (((F1Res.ItemsBean) item).itemId == id) {
                                getAdapter().getData().remove(item);
                                break;
                            }
                        }
                        // Posts the cancelled id with false, then refreshes the adapter.
                        EventBus.getDefault().post(new SubscribeEvent(id, false));
                        getAdapter().notifyDataSetChanged();
                        // Example: cancelling the only reservation leaves size 0 and switches to
                        // the empty layout.
                        if (getAdapter().getData().size() == 0) {
                            showEmpty();
                        }
                    } else {
                        t(attentionRsp == null ? "" : attentionRsp.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        }, "取消预约...");
    }
}
