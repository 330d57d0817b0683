/*
 * Shows a pull-to-refresh, paged list of news from followed organizations under a header holding a
 * horizontal strip of followed institutions. A refresh first checks that the user is logged in. It
 * then resets the list adapter and page and fires two requests: page 1 of followed organizations
 * goes into MyFocusAdapter, and the next news page goes into the base list adapter. Loading more
 * asks only for further news pages. Login events and F3RefreshEvent of type 2 start a new refresh.
 * The fragment registers with EventBus in initFragment and unregisters in onDestroy.
 */
package com.lorranix.android.module.find;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.base.HippeBaseListFragment;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.OrganizationRes;
import com.lorranix.android.module.event.F3RefreshEvent;
import com.lorranix.android.module.event.LoginEvent;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.utils.Scale;
import com.lorranix.android.views.refresh.HippoRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MyFindFragment extends HippeBaseListFragment implements View.OnClickListener {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipe)
    HippoRefreshLayout swipe;
    /**
     * Feeds the header's horizontal list; replaced in full by each followed-organizations
     * response.
     */
    MyFocusAdapter myFocusAdapter;
    /**
     * Header views; the holder's ButterKnife unbinder is not kept, so these fields stay set for
     * the fragment's life.
     */
    ViewHolder     headHolder;

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return swipe;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new FocusActivityAdapter();
    }

    @Override
    protected void loadNextPage() {
        // Only news is paged; the followed-organizations strip is fetched just on refresh.
        requestOrganizationNews();
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // listView is given as parent only for layout params; attachment happens later through
        // addHeaderView.
        View rootView = LayoutInflater.from(getContext()).inflate(R.layout.my_find_head_layout, listView, false);
        headHolder = new ViewHolder(rootView);

        headHolder.allInstitution.setOnClickListener(this);
        headHolder.rlvMyFocusInstitution.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // The spacing of 16 dp is converted to pixels before it reaches the decoration.
        headHolder.rlvMyFocusInstitution.addItemDecoration(new ItemDecoration(Scale.dip2px(16)));
        myFocusAdapter = new MyFocusAdapter(getActivity());
        headHolder.rlvMyFocusInstitution.setAdapter(myFocusAdapter);
        listView.addHeaderView(rootView);
        // Paired with the unregister in onDestroy.
        EventBus.getDefault().register(this);
        swipe.doAutoRefresh();
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_my_find;
    }

    @Override
    protected void requestData() {
        // Two independent calls whose responses may arrive in either order; each updates its own
        // adapter.
        requestAttention();
        requestOrganizationNews();
    }

    @Override
    protected void requestDone() {
        // swipe is nulled by the fragment's unbinder, so this guards calls made after the views
        // are released.
        if (swipe != null) {
            swipe.complete();
        }
    }

    private void requestAttention() {
        HashMap<String, Object> param                  = Http.getParams();
        AttentionAPI            attentionAPI           = Http.getInstance().create(AttentionAPI.class);
        // Always page 1, and setData replaces the previous strip, so only the first page of
        // followed organizations is shown.
        param.put("page", 1);
        Call<OrganizationRes> call = attentionAPI.listAttention(param);
        setIs1Request(false);
        requestNoLoading(call, new Callback<OrganizationRes>() {
            @Override
            public void onResponse(Call<OrganizationRes> call, Response<OrganizationRes> response) {
                OrganizationRes organizationRes = response.body();
                // A null body, a non-zero code or missing items all end in the toast. When there
                // is no body, its text is an empty string.
                if (organizationRes != null && organizationRes.code == 0 && organizationRes.items != null) {
                    myFocusAdapter.setData(organizationRes.items);
                } else {
                    t(organizationRes == null ? "" : organizationRes.message);
                }
            }

            @Override
            public void onFailure(Call<OrganizationRes> call, Throwable t) {

            }
        });
    }

    private void requestOrganizationNews() {
        HashMap<String, Object> param                  = Http.getParams();
        AttentionAPI            attentionAPI           = Http.getInstance().create(AttentionAPI.class);
        // The page number comes from the current HippoPage, which onRefresh resets and each
        // successful news response replaces.
        param.put("page", getPage().pageNext());
        Call<F1Res> call = attentionAPI.news(param);
        setIs1Request(false);
        requestNoLoading(call, new Callback<F1Res>() {
            @Override
            public void onResponse(Call<F1Res> call, Response<F1Res> response) {
                F1Res res = response.body();
                if (res != null && res.code == 0) {
                    List<F1Res.ItemsBean> items = res.items;
                    // With no items the page and load-more state are left as they were.
                    if (items == null) {
                        return;
                    }
                    HippoPage page = new HippoPage(res.hasMore, res.page);
                    // The server's page decides whether to replace or append: page 1 clears the
                    // adapter first, page 2 appends to what is shown.
                    if (page.currentPage() == 1) {
                        getAdapter().reset();
                    }
                    getAdapter().addData(items);
                    setPage(page);
                    // hasMore gates whether the base class will call loadNextPage again.
                    setCanLoadNext(res.hasMore);
                } else {
                    t(res != null ? res.message : "");
                }
            }

            @Override
            public void onFailure(Call<F1Res> call, Throwable t) {

            }
        });
    }


    @Override
    public void onClick(View v) {
        // Only allInstitution is given this listener in the shown code.
        switch (v.getId()) {
            case R.id.allInstitution:
                startActivity(new Intent(getActivity(), AllInstitutionListActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // When logged out nothing is requested and both lists keep their content; requestDone only
        // ends the refresh state.
        if (UserManager.getUser().isLogin()) {
            // Adapter and page are reset before requestData so the news request asks for the first
            // page.
            getAdapter().reset();
            getPage().reset();
            requestData();
        } else {
            requestDone();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent event) {
        // Goes straight to onRefresh, which itself checks the login state.
        onRefresh(swipe);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(F3RefreshEvent event) {
        // Only type 2 events refresh this fragment; the null check covers events arriving after
        // the views are unbound.
        if (swipe != null && event.type == 2) {
            swipe.doAutoRefresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private boolean isInit = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // 判断是否已经登录
        if (getUserVisibleHint() && UserManager.getUser().isLogin() && !isInit) {

        }
        isInit = true;
    }

    /**
     * Fields are filled by ButterKnife.bind in the constructor, so the inflated header must
     * contain all three ids.
     */
    static class ViewHolder {
        @BindView(R.id.tvFocusActivity)
        TextView      tvFocusActivity;
        @BindView(R.id.allInstitution)
        TextView      allInstitution;
        @BindView(R.id.rlvMyFocusInstitution)
        RecyclerView  rlvMyFocusInstitution;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // parent.getAdapter() is the list's own adapter including the header row, so position
        // needs no offset; the instanceof check skips rows, such as the header, that do not hold a
        // news item.
        Object obj = parent.getAdapter().getItem(position);
        if (obj != null && obj instanceof F1Res.ItemsBean) {
            final F1Res.ItemsBean item = (F1Res.ItemsBean) obj;
            // The item's url decides where the tap navigates.
            HippoProtocolParse.parseIntent(getActivity(), item.url);
        }
    }
}
