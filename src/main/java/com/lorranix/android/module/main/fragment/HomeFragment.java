/*
 * Runs the home screen: a looping banner header above a paged list of items grouped by day, with
 * pull-to-refresh, a search entry and subscribe toggling. Startup asks for phone-state permission
 * first, and whichever way that ends it fetches the banner and the next list page. Each list
 * response is regrouped so that an item gets a groupName when its day differs from the item before
 * it. Page 1 also clears the adapter and prepends today's items, while later pages continue from
 * the adapter's last item. The adapter's data list is the shared state read by item clicks,
 * subscribe and updateStatus.
 */
package com.lorranix.android.module.main.fragment;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.droid.base.adapter.BaseAdapter;
import com.droid.base.fragment.BaseListFragment;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.api.SearchAPI;
import com.lorranix.android.module.entity.Banner;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.main.adapter.BannerAdapter;
import com.lorranix.android.module.main.adapter.HomeAdapterNew;
import com.lorranix.android.module.search.SearchActivity;
import com.lorranix.android.module.webview.WebviewAct;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.utils.ServerStatistics;
import com.lorranix.android.utils.TimeUtils;
import com.lorranix.android.views.banner.BannerView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 首页
 */
public class HomeFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {

    /**
     * The view binder fills both fields and nulls them again on unbind.
     */
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;


    @Override
    protected void initFragment(Bundle savedInstanceState) {
        mSwipe.setOnRefreshListener(this);
        // The spinner starts at once, and it is switched off by whichever list or banner response
        // arrives first.
        mSwipe.setRefreshing(true);
        if(getActivity() != null) {
            String permission = Manifest.permission.READ_PHONE_STATE;
            // Without the permission, loading waits for the listener, which receives request code
            // 101 back.
            if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                AndPermission.with(this)
                    .requestCode(101)
                    .permission(permission)
                    .send();
            }else {
                requestBanner();
                requestList();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // AndPermission turns the system result into a call to the listener's onSucceed or
        // onFailed.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener);
    }

    /**
     * Both outcomes load the same data, so a denied permission does not block the home content.
     * Only request code 101 triggers loading.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode) {
            if(requestCode == 101) {
                requestBanner();
                requestList();
            }
        }

        @Override
        public void onFailed(int requestCode) {
            if(requestCode == 101) {
                requestBanner();
                requestList();
            }
        }
    };

    /**
     * Assigned only in getListView, and the banner callback dereferences it, so the header must be
     * built before a banner response is handled.
     */
    HeadHolder headHolder;
    @Override
    protected ListView getListView() {
        // The list is passed as parent with attachToRoot false, so the view gets list layout
        // params, and addHeaderView then places it at list position 0.
        View  headView = LayoutInflater.from(getContext()).inflate(R.layout.home_head_view,listView,false);
        headHolder = new HeadHolder(headView);
        listView.addHeaderView(headView);
        headHolder.banner.setCanLoop(true);
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new HomeAdapterNew(this);
    }

    @Override
    protected void loadNextPage() {
        // Paging and requestData both go through requestList, which takes its page number from
        // getPage().pageNext().
        requestData();
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.home_view_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void requestData() {
        requestList();
    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onRefresh() {
        // The page tracking is reset before fetching, so the refresh asks for the first page
        // again. When the response reports page 1, the adapter is cleared instead of extended.
        getPage().reset();
        requestBanner();
        requestList();
    }

    private void requestList(){
        HashMap<String,Object> param = Http.getParams();
        SearchAPI searchAPI = Http.getInstance().create(SearchAPI.class);
        // The page number comes from the shared page state, which setPage updates after each
        // successful response.
        param.put("page",getPage().pageNext());
        Call< F1Res > call = searchAPI.get(param);
        requestNoLoading(call, new Callback<F1Res>() {
            @Override
            public void onResponse(Call<F1Res> call, Response<F1Res> response) {
                F1Res body = response.body();
                // Code 0 marks success. Otherwise the server message is shown, or empty text when
                // the body is null.
                if(body != null && body.code==0){
                    mSwipe.setRefreshing(false);
                    HippoPage hippoPage = new HippoPage(body.hasMore,body.page);
                    List<F1Res.ItemsBean> otherItems = body.items;
                    List<F1Res.ItemsBean> orderItems = new ArrayList<>();
                        // On page 1 the first item always gets a groupName, and each later item is
                        // compared by day of year with the last item kept. Example: dates on days
                        // 120, 120, 121 give groupNames to the first and third items only. If
                        // either date does not yield a DateTime, the else branch runs and the item
                        // starts a new group.
                        if (hippoPage.page == 1) {
                            for (F1Res.ItemsBean itemsBean : otherItems) {
                                if(orderItems.size()==0){
                                    String dateDesc = itemsBean.dateDesc;
                                    DateTime dt = TimeUtils.getDayOfYear(dateDesc);
                                    String data = TimeUtils.getData(dt);
                                    itemsBean.groupName = data;
                                    orderItems.add(itemsBean);
                                }else {
                                    F1Res.ItemsBean orLast = orderItems.get(orderItems.size()-1);
                                    String dateDesc = orLast.dateDesc;
                                    DateTime orLastDT = TimeUtils.getDayOfYear(dateDesc);
                                    DateTime tmpDT = TimeUtils.getDayOfYear(itemsBean.dateDesc);
                                    if(orLastDT != null && tmpDT != null && orLastDT.getDayOfYear()==tmpDT.getDayOfYear()){
                                        orderItems.add(itemsBean);
                                    }else{
                                        String data = TimeUtils.getData(tmpDT);
                                        itemsBean.groupName = data;
                                        orderItems.add(itemsBean);
                                    }
                                }
                            }

                            // Today's items are inserted ahead of the grouped items after
                            // grouping, so they are never compared and keep the groupName they
                            // arrived with.
                            orderItems.addAll(0, body.todayItems);
                        } else {
                            for (F1Res.ItemsBean itemsBean : otherItems) {
                                // On later pages, the first item of the batch is compared with the
                                // last item already in the adapter, and each later one with the
                                // last item of this batch. A day that spans two pages therefore
                                // gets only one header.
                                List<F1Res.ItemsBean> data = orderItems.size() > 0 ? orderItems : getAdapter().getData();
                                F1Res.ItemsBean orLast = data.get(data.size() - 1);
                                String dateDesc = orLast.dateDesc;
                                DateTime orLastDT = TimeUtils.getDayOfYear(dateDesc);
                                DateTime tmpDT = TimeUtils.getDayOfYear(itemsBean.dateDesc);
                                if(orLastDT != null && tmpDT != null && orLastDT.getDayOfYear()==tmpDT.getDayOfYear()){
                                    orderItems.add(itemsBean);
                                }else {
                                    String strd = TimeUtils.getData(tmpDT);
                                    itemsBean.groupName = strd;
                                    orderItems.add(itemsBean);
                                }
                            }
                        }

                    addData(orderItems,hippoPage);
                    // The adapter is cleared before appending only when the response is the first
                    // page, so a refresh replaces the list while paging extends it.
                    if(hippoPage.currentPage() == 1){
                        getAdapter().reset();
                    }
                    getAdapter().addData(orderItems);
                    // Storing the response's page lets the next pageNext continue after it.
                    setPage(hippoPage);
                    setCanLoadNext(true);
            } else {
                    mSwipe.setRefreshing(false);
                    t(body==null?"":body.message);
            }
            }

            @Override
            public void onFailure(Call<F1Res> call, Throwable throwable) {
                // A failed list call only stops the spinner and leaves the current items as they
                // are.
                System.out.println("");
                mSwipe.setRefreshing(false);
            }
        });
    }

    private void requestBanner(){
        HashMap<String,Object> param = Http.getParams();
        CommonAPI commonAPI = Http.getInstance().create(CommonAPI.class);
        Call< Banner > requestBanner = commonAPI.requestBanner(param);
        requestNoLoading(requestBanner, new Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                final Banner body = response.body();
                // The banner response also stops the spinner, so it can stop before the list has
                // loaded.
                mSwipe.setRefreshing(false);
                // The banner is shown only when there is at least one ad. A null body or an empty
                // list hides it.
                if(body != null && body.ads.size()>0) {
                    headHolder.banner.setVisibility(View.VISIBLE);
                    // The ads list is captured for the click listener, whose position indexes
                    // straight into it.
                    final List<Banner.AdsBean> ads = body.ads;
                    headHolder.banner.setPages(new CBViewHolderCreator<BannerAdapter>() {
                        @Override
                        public BannerAdapter createHolder() {
                            return new BannerAdapter();
                        }
                    }, ads).setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused}).setPageIndicatorAlign(BannerView.PageIndicatorAlign.CENTER_HORIZONTAL);
                    headHolder.banner.setOnItemClickListener(new OnItemClickListener() {
                        @Override
                        public void onItemClick(int position) {
                            Banner.AdsBean adsBean = ads.get(position);
                            String url = adsBean.url;
                            WebviewAct.intent(HomeFragment.this.getActivity(),url);
                            // After the ad's url is opened, a click statistic carrying the ad's
                            // activity id is sent.
                            HashMap<String, Object> param = new HashMap<String, Object>();
                            param.put("action", "app-banner-click");
                            param.put("p", adsBean.adActivityId);
                            ServerStatistics.statis(param);
                        }
                    });
                    // The banner pages every 4000 ms. The isTurning check keeps a refresh from
                    // starting a second timer.
                    if(!headHolder.banner.isTurning()) {
                        headHolder.banner.startTurning(4000);
                    }
                }else{
                    headHolder.banner.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<Banner> call, Throwable throwable) {

            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(getActivity() !=null){
            // The header view takes list position 0, so list position 1 maps to adapter item 0.
            F1Res.ItemsBean bean = (F1Res.ItemsBean) getAdapter().getItem(position -1);
            HippoProtocolParse.parseIntent(getActivity(),bean.url);
        }
    }

    @Override
    @OnClick(R.id.searchView)
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btOrder:
                if(getActivity()!=null) {
                    // Users who are not logged in are sent to login, and no subscribe request is
                    // made.
                    if (UserManager.getUser().isLogin()) {
                        subscribe(Integer.parseInt(v.getTag().toString()));
                    } else {
                        LoginActivity.intent(getActivity());
                    }
                }
                break;
            case R.id.searchView:
                if(getActivity() != null){
                    SearchActivity.intent(getActivity());
                }
                break;
        }
    }

    /**
     * Finds the item by id in the adapter data. If the data is empty or the id is unknown, it
     * returns without sending a request. The item's current subscribed flag chooses unsubscribe or
     * subscribe, and on success updateStatus flips that flag locally.
     */
    private void subscribe(final int xid){
        HashMap<String,Object> params = Http.getParams();
        params.put("id",xid);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        List<F1Res.ItemsBean> data = getAdapter().getData();
        if(data == null || data.size() ==0){
            return;
        }
        F1Res.ItemsBean target = null;
        for (F1Res.ItemsBean bean:data) {
            if(bean.itemId == xid){
                target = bean;
                break;
            }
        }
        if(target == null){
            return;
        }
        Call< BaseEntity > subscribe = null;
        if(target.subscribed){
            subscribe = liveAPI.unsubscribe(params);
        }else{
            subscribe = liveAPI.subscribe(params);
        }
        // Unlike the list and banner calls, this goes through request with a progress text.
        request(subscribe, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity body = response.body();
                if(body != null && body.code==0){
                    // Success flips the local flag instead of reloading the list.
                    updateStatus(xid);
                }
                else{
                    t(body==null?"":body.message);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {

            }
        },"预约中...");
    }

    /**
     * Flips subscribed on the first item with a matching id, then notifies the adapter so the rows
     * redraw. Empty data returns without notifying.
     */
    private void updateStatus(int xid){
        List<F1Res.ItemsBean> data = getAdapter().getData();
        if(data == null || data.size() ==0){
            return;
        }
        for (F1Res.ItemsBean bean:data) {
            if(bean.itemId == xid){
                bean.subscribed = !bean.subscribed;
                break;
            }
        }
        getAdapter().notifyDataSetChanged();
    }

    /**
     * Holds the header view's banner, which ButterKnife binds from the inflated header in the
     * constructor.
     */
    static class HeadHolder {
        @BindView(R.id.banner)
        BannerView banner;

        HeadHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
