/*
 * Shows the home feed: a banner carousel in a list header above a paged list of items grouped
 * under date headings, with pull-to-refresh, load-more, search and subscribe toggling.
 * initFragment registers for refresh events and fires the banner and list requests. requestList
 * pages through the search API, drops items already seen via mUseRepeatMap, labels each date group
 * and hands the result to the adapter. The first banner result or failure fades out the loading
 * view. onRefresh clears the seen ids and the page before requesting again, so duplicates are
 * filtered only within one refresh cycle.
 */
package com.lorranix.android.module.main.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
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
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.CommonAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.api.SearchAPI;
import com.lorranix.android.module.base.HippeBaseListFragment;
import com.lorranix.android.module.entity.Banner;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.event.F1RefreshEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.main.adapter.BannerAdapter;
import com.lorranix.android.module.main.adapter.HomeAdapterNew;
import com.lorranix.android.module.search.SearchActivity;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.utils.ServerStatistics;
import com.lorranix.android.utils.TimeUtils;
import com.lorranix.android.views.banner.BannerView;
import com.lorranix.android.views.refresh.HippoRefreshLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HomeFragmentNew extends HippeBaseListFragment implements View.OnClickListener {

    public static final String TAG = HomeFragmentNew.class.getSimpleName();
    /**
     * Set in getListView and used by the banner callbacks to fill, show or hide the carousel.
     */
    HeadHolder headHolder;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipe)
    HippoRefreshLayout mSwipe;
    @BindView(R.id.loadingView)
    View loadingView;
    /**
     * Guards playAnimation so the loading overlay fades only on the first banner result; later
     * refreshes leave it gone.
     */
    private boolean isInit = false;
    /**
     * Item ids already placed in the list since the last refresh; the value is always true and
     * only key presence is checked.
     */
    private Map<Long,Boolean> mUseRepeatMap = new HashMap<>();

    /**
     * Runs on the main thread and triggers the refresh layout's own auto refresh; the null check
     * skips events while mSwipe is not bound.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(F1RefreshEvent event) {
        if (mSwipe != null) {
            mSwipe.doAutoRefresh();
        }
    }

    /**
     * 初始化Fragment
     */
    @Override
    protected void initFragment(Bundle savedState) {
        // Registration and the first requests happen only while the fragment is attached to an
        // activity.
        if (getActivity() != null) {
            EventBus.getDefault().register(this);
            requestBanner();
            requestList();
        }
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Both outcomes of the request with code 101 reload banner and list, so the feed loads whether
     * the permission is granted or denied; other codes are ignored.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode) {
            if (requestCode == 101) {
                requestBanner();
                requestList();
            }
        }

        @Override
        public void onFailed(int requestCode) {
            if (requestCode == 101) {
                requestBanner();
                requestList();
            }
        }
    };


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes the system result to AndPermission, which calls back into listener.
        AndPermission.onRequestPermissionsResult(this, requestCode, permissions, grantResults, listener);
    }

    @Override
    protected ListView getListView() {
        // Inflates the header against listView for its layout params without attaching it, then
        // adds it as a list header; that header shifts item positions by one, which onItemClick
        // undoes.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.home_head_view, listView, false);
        headHolder = new HeadHolder(view);
        listView.addHeaderView(view);
        headHolder.banner.setCanLoop(true);
        return listView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return mSwipe;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new HomeAdapterNew(this);
    }

    @Override
    protected void loadNextPage() {
        requestData();
    }

    @Override
    protected int getToolbarLayout() {
        return R.layout.home_view_title;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_home_new;
    }

    @Override
    protected void requestData() {
        requestList();
    }

    @Override
    protected void requestDone() {

    }


    /**
     * Requests the page after the current one and merges it into the adapter. On page 1 the
     * todayItems are marked as seen and put ahead of the deduplicated, date-grouped items
     * unchanged; on later pages grouping continues from the last item already shown.
     */
    private void requestList() {
        HashMap<String, Object> param = Http.getParams();
        SearchAPI searchAPI = Http.getInstance().create(SearchAPI.class);
        // pageNext gives the number to request; the page actually applied comes from the response
        // through setPage.
        param.put("page", getPage().pageNext());
        Call<F1Res> call = searchAPI.get(param);
        requestNoLoading(call, new Callback<F1Res>() {
            @Override
            public void onResponse(Call<F1Res> call, Response<F1Res> response) {
                F1Res body = response.body();
                if (body != null && body.code == 0) {
                    mSwipe.complete();
                    HippoPage hippoPage = new HippoPage(body.hasMore, body.page);
                    List<F1Res.ItemsBean> otherItems = body.items;
                    List<F1Res.ItemsBean> orderItems = new ArrayList<>();
                    if (hippoPage.page == 1) {
                        for (F1Res.ItemsBean item : body.todayItems) {
                            mUseRepeatMap.put(item.itemId,true);
                        }
                        // Dedup runs after todayItems are marked, so an item in both lists appears
                        // only at the top.
                        List<F1Res.ItemsBean> removeRepeatData = getRemoveRepeatData(otherItems);
                        // otherItems is body.items itself, so clear and addAll replace its content
                        // in place.
                        otherItems.clear();
                        otherItems.addAll(removeRepeatData);

                        for (F1Res.ItemsBean item : otherItems) {
                            // The first item always opens a group, with groupName set to the
                            // formatted date of its groupDate.
                            if (orderItems.size() == 0) {
                                String dateDesc = item.groupDate;
                                DateTime dt = TimeUtils.getDayOfYear(dateDesc);
                                String data = TimeUtils.getData(dt);
                                item.groupName = data;
                                orderItems.add(item);
                            } else {
                                F1Res.ItemsBean orLast = orderItems.get(orderItems.size() - 1);
                                String dateDesc = orLast.groupDate;
                                DateTime orLastDT = TimeUtils.getDayOfYear(dateDesc);
                                DateTime tmpDT = TimeUtils.getDayOfYear(item.groupDate);
                                // An item stays in the current group only when both dates parse
                                // and share the same day of year; otherwise it opens a new group
                                // with its own heading. Example: groupDates on days 120, 120, 119
                                // put headings on the first and third items only.
                                if (orLastDT != null && tmpDT != null && orLastDT.getDayOfYear() == tmpDT.getDayOfYear()) {
                                    orderItems.add(item);
                                } else {
                                    String data = TimeUtils.getData(tmpDT);
                                    item.groupName = data;
                                    orderItems.add(item);
                                }
                            }
                        }
                        // todayItems go in front after grouping, so the first grouped item still
                        // carries its heading below them.
                        orderItems.addAll(0, body.todayItems);
                    } else {
                        List<F1Res.ItemsBean> removeRepeatData = getRemoveRepeatData(otherItems);

                        for (F1Res.ItemsBean item : removeRepeatData) {
                            // The previous item comes from this page's result once it has one,
                            // otherwise from the last item already in the adapter, so a group
                            // spanning two pages gets no second heading; the adapter must be
                            // non-empty when a later page arrives.
                            List<F1Res.ItemsBean> data = orderItems.size() > 0 ? orderItems : getAdapter().getData();
                            F1Res.ItemsBean orLast = data.get(data.size() - 1);
                            String dateDesc = orLast.groupDate;
                            DateTime orLastDT = TimeUtils.getDayOfYear(dateDesc);
                            DateTime tmpDT = TimeUtils.getDayOfYear(item.groupDate);
                            if (orLastDT != null && tmpDT != null && orLastDT.getDayOfYear() == tmpDT.getDayOfYear()) {
                                orderItems.add(item);
                            } else {
                                String strd = TimeUtils.getData(tmpDT);
                                item.groupName = strd;
                                orderItems.add(item);
                            }
                        }
                    }

                    // Page 1 replaces the adapter content; later pages append to it.
                    if (hippoPage.currentPage() == 1) {
                        getAdapter().reset();
                    }
                    getAdapter().addData(orderItems);
                    setPage(hippoPage);
                    // hasMore decides whether loadNextPage may run again.
                    setCanLoadNext(hippoPage.hasMore);
                } else {
                    mSwipe.complete();
                    t(body == null ? "" : body.message);
                }
            }

            @Override
            public void onFailure(Call<F1Res> call, Throwable throwable) {
                System.out.println("");
                // On failure only the refresh indicator stops; adapter, page and seen ids stay as
                // they were.
                mSwipe.complete();
            }
        });
    }

    /**
     * Returns the items of list whose itemId is not yet seen, in order, and records each kept id,
     * so a repeat inside the same list is dropped too. A null list gives an empty result. Example:
     * ids 5, 7, 5 with 7 already seen yield just 5.
     */
    private List<F1Res.ItemsBean> getRemoveRepeatData(List<F1Res.ItemsBean> list){
        List<F1Res.ItemsBean> data= new ArrayList<>();
        if(list != null){
            for (F1Res.ItemsBean tmp : list) {
                if(!mUseRepeatMap.containsKey(tmp.itemId)){
                    mUseRepeatMap.put(tmp.itemId,true);
                    data.add(tmp);
                }else{
                    Log.i(TAG,"重复数据="+tmp.toString());
                }
            }
        }
        return data;
    }

    /**
     * Loads banner ads; a non-empty list fills and shows the carousel, otherwise it is hidden, and
     * every outcome, failure included, ends in playAnimation.
     */
    private void requestBanner() {
        HashMap<String, Object> param = Http.getParams();
        CommonAPI commonAPI = Http.getInstance().create(CommonAPI.class);
        Call<Banner> requestBanner = commonAPI.requestBanner(param);
        requestNoLoading(requestBanner, new Callback<Banner>() {
            @Override
            public void onResponse(Call<Banner> call, Response<Banner> response) {
                Banner body = response.body();
                if (body != null && body.ads != null && body.ads.size() > 0) {
                    headHolder.banner.setVisibility(View.VISIBLE);
                    // The click listener captures this list, so a clicked position indexes into
                    // this response's ads.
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
                            HippoProtocolParse.parseIntent(getActivity(), url);

                            // After opening the ad's url, each click reports a statistics event
                            // carrying the ad's activity id.
                            HashMap<String, Object> param = new HashMap<>();
                            param.put("action", "app-banner-click");
                            param.put("p", adsBean.adActivityId);
                            ServerStatistics.statis(param);
                        }
                    });
                    // Turning starts only if it is not already running, so later refreshes do not
                    // restart it.
                    if (!headHolder.banner.isTurning()) {
                        headHolder.banner.startTurning(4000);
                    }
                } else {
                    headHolder.banner.setVisibility(View.GONE);
                }
                playAnimation();
            }

            @Override
            public void onFailure(Call<Banner> call, Throwable throwable) {
                playAnimation();
            }
        });
    }

    /**
     * Fades the loading overlay to transparent once, then removes it from layout at animation end;
     * the null check covers an end that comes after the views were unbound.
     */
    public void playAnimation() {
        if (!isInit) {
            isInit = true;
            loadingView.animate().alpha(0).setDuration(600).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    if (loadingView != null) {
                        loadingView.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            }).start();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null) {
            // position counts the header view added in getListView, so position minus one is the
            // adapter index.
            F1Res.ItemsBean item = (F1Res.ItemsBean) getAdapter().getItem(position - 1);
            HippoProtocolParse.parseIntent(getActivity(), item.url);
        }
    }

    /**
     * btOrder views must carry the item id as tag text, which parseInt reads; a non-numeric tag
     * throws.
     */
    @Override
    @OnClick(R.id.searchView)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.searchView:
                if (getActivity() != null) {
                    SearchActivity.intent(getActivity());
                }
                break;
            case R.id.btOrder:
                if (getActivity() != null) {
                    // A logged-out user is sent to login instead of subscribing.
                    if (!UserManager.getUser().isLogin()) {
                        LoginActivity.intent(getActivity());
                    } else {
                        int xid = Integer.parseInt(v.getTag().toString());
                        subscribe(xid);
                    }
                }
                break;
        }
    }

    /**
     * Finds the adapter item with this id and sends unsubscribe or subscribe according to its
     * current flag; no request is made if the id is not in the adapter, and success flips the flag
     * locally instead of reloading.
     */
    private void subscribe(final int xid) {
        HashMap<String, Object> params = Http.getParams();
        params.put("id", xid);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);

        List<F1Res.ItemsBean> data = getAdapter().getData();
        if (data != null && data.size() != 0) {
            F1Res.ItemsBean target = null;
            for(F1Res.ItemsBean item : data){
                if(item.itemId == xid){
                    target = item;
                    break;
                }
            }
            if(target != null){
                Call<BaseEntity> subscribe;
                if (target.subscribed) {
                    subscribe = liveAPI.unsubscribe(params);
                } else {
                    subscribe = liveAPI.subscribe(params);
                }
                requestNoLoading(subscribe, new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        BaseEntity body = response.body();
                        if (body != null && body.code == 0) {
                            updateStatus(xid);
                        } else {
                            t(body == null ? "" : body.message);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable throwable) {

                    }
                });
            }
        }
    }

    /**
     * Flips subscribed on the first item with this id and redraws the list.
     */
    private void updateStatus(int tagXid) {
        List<F1Res.ItemsBean> data = getAdapter().getData();
        if (data != null && data.size() != 0) {
            for(F1Res.ItemsBean item : data){
                if(item.itemId == tagXid){
                    item.subscribed=!item.subscribed;
                    break;
                }
            }
            getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Clearing seen ids and resetting the page first makes the list reload from page 1 and
        // lets earlier items pass dedup again.
        mUseRepeatMap.clear();
        getPage().reset();
        requestBanner();
        requestList();
    }

    /**
     * Holds the banner from the list header; the constructor binds it through its view binder.
     */
    static class HeadHolder {
        @BindView(R.id.banner)
        BannerView banner;

        HeadHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
