/*
 * Shows a paged grid of the organizations the user follows, with pull-to-refresh, a back button
 * and a link to the full organization list. BaseListActivity drives the list: requestData fetches
 * the next page through requestNoloading, addData appends items with the server's paging info, and
 * requestDone stops the refresh spinner. Follow and unfollow taps from the adapter post an
 * AttentionEvent on success. attentionChange, registered with EventBus in initActivity and
 * unregistered in onDestroy, then removes a listed organization or reloads from the first page.
 * Login is checked before any follow change.
 */
package com.lorranix.android.module.my;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.OrganizationRes;
import com.lorranix.android.module.event.AttentionEvent;
import com.lorranix.android.module.find.AllInstitutionAdapter;
import com.lorranix.android.module.find.AllInstitutionListActivity;
import com.lorranix.android.module.find.InstitutionDetailActivity;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.utils.anim.EasyTransitionOptions;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class MyFocusActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener, AllInstitutionAdapter.SelectListener {
    @BindView(R.id.girdView)
    GridView gridView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_func)
    TextView mTvFunc;

    @Override
    protected int getToolbarLayout() {
        return R.layout.common_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_all_institution_list;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        tvTitle.setText(R.string.my_focus);
        mTvFunc.setText("全部机构");
        mTvFunc.setTextColor(ContextCompat.getColor(this, R.color.color_007E85));
        mTvFunc.setVisibility(View.VISIBLE);
        swipe.setOnRefreshListener(this);
        // The spinner is turned on before the first request so that requestDone's
        // setRefreshing(false) has a visible state to end.
        swipe.setRefreshing(true);
        requestData();
        // Registration comes after the first request is queued. From then until onDestroy,
        // AttentionEvents posted by any screen reach attentionChange on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.my_focus_empty_layout;
    }

    @Override
    protected void requestData() {
        // The first load, refresh and next page all come through here, so the counter in getPage()
        // decides which page is fetched.
        requestOrganizationAll();
    }

    /**
     * 单纯加载机构
     */
    private void requestOrganizationAll() {
        HashMap<String, Object> params = Http.getParams();
        AttentionAPI organizationAPI = Http.getInstance().create(AttentionAPI.class);
        // pageNext supplies the page number to send; onRefresh resets the counter first, so a
        // refresh starts the paging over.
        params.put("page", getPage().pageNext());
        Call<OrganizationRes> organizationCall = organizationAPI.listAttention(params);
        requestNoloading(organizationCall, new retrofit2.Callback<OrganizationRes>() {
            @Override
            public void onResponse(Call<OrganizationRes> call, Response<OrganizationRes> response) {
                OrganizationRes organizationRes = response.body();
                if (organizationRes != null) {
                    List<OrganizationRes.ItemsBean> organizations = organizationRes.items;
                    // A body without items leaves the adapter unchanged but still reaches the
                    // content check below.
                    if (organizations != null) {
                        addData(organizations, new HippoPage(organizationRes.hasMore, organizationRes.page));
                    }
                    // showContent runs only when the counter reports page 1 and the adapter holds
                    // data. For example, a first page of 3 organizations switches to the grid,
                    // while an empty first page never calls showContent.
                    if (getPage().currentPage() == 1 && getAdapter().getData().size() > 0) {
                        showContent();
                    }
                }
            }

            @Override
            public void onFailure(Call<OrganizationRes> call, Throwable t) {

            }
        });
    }

    @Override
    protected void requestDone() {
        // The null check covers a response that arrives after the unbinder has cleared the bound
        // fields.
        if (swipe != null)
            swipe.setRefreshing(false);
    }

    @OnClick({R.id.iv_back, R.id.tv_func})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_func:
                AllInstitutionListActivity.intent(this);
                break;
            default:
                break;
        }
    }

    @Override
    protected ListView getListView() {
        return null;
    }

    @Override
    public GridView getGridView() {
        return gridView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new AllInstitutionAdapter(this);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        super.onItemClick(parent, view, position, id);
        List<?> data = getAdapter().getData();
        Object o = data.get(position);
        if (o instanceof OrganizationRes.ItemsBean) {
            OrganizationRes.ItemsBean institution = (OrganizationRes.ItemsBean) o;
            EasyTransitionOptions option = EasyTransitionOptions.makeTransitionOptions(this, view.findViewById(R.id.ivLogo), view.findViewById(R.id.tvName));
            InstitutionDetailActivity.intent(this, institution.itemId, option, institution.pic);
        }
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

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionChange(AttentionEvent event) {
        // hasnotInCach stays true only when no listed organization has the event's id.
        boolean hasnotInCach = true;
        List<OrganizationRes.ItemsBean> data = getAdapter().getData();
        OrganizationRes.ItemsBean b = null;
        // The loop runs to the end, so when ids repeat, b is the last match and only that one
        // entry is removed.
        for (OrganizationRes.ItemsBean itemsBean : data) {
            if (itemsBean.itemId == event.orgId) {
                hasnotInCach = false;
                b = itemsBean;
            }
        }
        // Removal does not depend on the event's follow flag; any event whose id matches a listed
        // entry drops that entry.
        if (b != null)
            data.remove(b);
        getAdapter().notifyDataSetChanged();
        // An id that is not in the list, such as an organization followed from another screen,
        // resets paging and refetches the list.
        if (hasnotInCach)
            onRefresh();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initActivity, so events stop reaching this activity once
        // it is destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemSelect(int position) {
        // Logged-out users are sent to the login screen and no request is made.
        if (UserManager.getUser().isLogin()) {
            // The cast assumes every adapter entry is an organization item; the position comes
            // from the adapter's own select callback.
            OrganizationRes.ItemsBean itemsBean = (OrganizationRes.ItemsBean) getAdapter().getData().get(position);
            if (itemsBean.isAttention){//已关注,去除关注
                del(itemsBean.itemId);
            }else {
                add(itemsBean.itemId);//未关注,添加关注
            }

        } else {
            LoginActivity.intent(this);
        }
    }

    /**
     * Sends the unfollow for one organization id with a loading message. On code 0 it posts
     * AttentionEvent(false, id), which reaches attentionChange here and on any other registered
     * screen; any other code shows the server's message.
     */
    private void del(final int organizationId) {
        HashMap<String, Object> params = Http.getParams();
        params.put("orgId", organizationId);
        AttentionAPI organizationAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> attentionCall = organizationAPI.del(params);
        setIs1Request(false);
        request(attentionCall, new retrofit2.Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null) {
                    BaseEntity attentionRsp = response.body();
                    // Local data is not edited here; the grid changes only when the posted event
                    // comes back through attentionChange.
                    if (attentionRsp.code == 0) {
                        EventBus.getDefault().post(new AttentionEvent(false, organizationId));
                    } else {
                        t(attentionRsp == null ? "" : attentionRsp.message);
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        }, "加载中...");
    }

    /**
     * Works like del but calls add and posts AttentionEvent(true, id); a matching listed entry is
     * still removed in attentionChange, because removal ignores the flag.
     */
    private void add(final int organizationId) {
        HashMap<String, Object> params = Http.getParams();
        params.put("orgId", organizationId);
        AttentionAPI organizationAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> attentionCall = organizationAPI.add(params);
        setIs1Request(false);
        request(attentionCall, new retrofit2.Callback<BaseEntity>() {

            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null) {
                    BaseEntity attentionRsp = response.body();
                    if (attentionRsp.code == 0) {
                        EventBus.getDefault().post(new AttentionEvent(true, organizationId));
                    } else {
                        t(attentionRsp == null ? "" : attentionRsp.message);
                    }

                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        }, "加载中...");
    }

}
