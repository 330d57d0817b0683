/*
 * Lists system messages in a pull-to-refresh list built on BaseListActivity. initActivity fetches
 * the messages when the screen opens. A pull resets the adapter and fetches again, and requestDone
 * stops the spinner. A successful response is appended through addData with its paging info, and
 * tapping a message passes its url to HippoProtocolParse.parseIntent.
 */
package com.lorranix.android.module.my;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.UserAPI;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.SystemInfoRes;
import com.lorranix.android.module.my.adapter.SystemMessageAdapter;
import com.lorranix.android.utils.HippoProtocolParse;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 描述：系统消息
 */
public class SystemMessageActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener {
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
    protected int getEmptyLayout() {
        return R.layout.system_messge_empty_layout;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_system_message;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText(R.string.system_message);
        swipe.setOnRefreshListener(this);
        // Called directly because this screen loads on open; the refresh listener is set first so
        // later pulls go through the same request path.
        requestData();
    }

    @Override
    protected void requestData() {

        HashMap<String, Object> params = Http.getParams();

        UserAPI commonAPI = Http.getInstance().create(UserAPI.class);
        Call<SystemInfoRes> baseEntityCall = commonAPI.userMessage(params);
        requestNoloading(baseEntityCall, new Callback<SystemInfoRes>() {
            @Override
            public void onResponse(Call<SystemInfoRes> call, Response<SystemInfoRes> response) {
                SystemInfoRes systemInfoRes = response.body();
                // Data is added only when a body exists, code is 0 and the list is non-null; any
                // other response leaves the list as it was, and so does a failure.
                if (systemInfoRes != null && systemInfoRes.code == 0 && systemInfoRes.userMessageList != null) {
                    // HippoPage carries the response's hasMore and page values along with the
                    // items.
                    addData(systemInfoRes.userMessageList, new HippoPage(systemInfoRes.hasMore, systemInfoRes.page));
                }
            }

            @Override
            public void onFailure(Call<SystemInfoRes> call, Throwable t) {

            }
        });
    }

    @Override
    protected void requestDone() {
        // swipe is null once the bindings are cleared, so a response that finishes late must not
        // touch it.
        if (swipe != null)
            swipe.setRefreshing(false);
    }


    @Override
    public void onRefresh() {
        // The adapter is reset before the new request so the reloaded messages do not stack onto
        // the items already shown.
        getAdapter().reset();
        requestData();
    }

    @Override
    protected void loadNextPage() {

    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new SystemMessageAdapter();
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // super runs first so the base list handling still applies; after that, items of any type
        // other than UserMessageListBean are ignored.
        super.onItemClick(parent, view, position, id);
        Object item = getAdapter().getItem(position);
        if (item instanceof SystemInfoRes.UserMessageListBean) {
            SystemInfoRes.UserMessageListBean messageListBean = (SystemInfoRes.UserMessageListBean) item;
            HippoProtocolParse.parseIntent(this, messageListBean.userMessageData.url);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity directly, and super still receives the key afterwards.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
