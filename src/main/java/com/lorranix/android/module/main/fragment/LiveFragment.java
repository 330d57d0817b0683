/*
 * Shows one paged list that is either live or recorded, chosen by the "record" argument that
 * newInstance stores and initFragment reads back. initFragment registers with EventBus and makes
 * the first request. requestList fetches the next page, appends it with addData, and on the first
 * reply fades out the loading view. Tapping an item opens its url, and the order button turns the
 * item's subscription on or off on the server; success flips the local flag through updateStatus.
 * Login, logout and pull-to-refresh reset paging and reload, and an F2RefreshEvent of type 1 or 2
 * auto-refreshes the live or recorded instance respectively.
 */
package com.lorranix.android.module.main.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.base.HippeBaseListFragment;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.LiveListRes;
import com.lorranix.android.module.event.F2RefreshEvent;
import com.lorranix.android.module.event.LoginEvent;
import com.lorranix.android.module.event.LogoutEvent;
import com.lorranix.android.module.event.SubscribeEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.main.adapter.HomeAdapter;
import com.lorranix.android.utils.HippoProtocolParse;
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

/**
 *   直播或回播列表
 */
public class LiveFragment extends HippeBaseListFragment implements View.OnClickListener {
    /**
     * Becomes true after the first list reply or failure, so the loading view is faded or hidden
     * only once.
     */
    private boolean isInit = false;
    @BindView(R.id.swipe)
    HippoRefreshLayout mSwipe;
    @BindView(R.id.listView)
    ListView mListView;
    @BindView(R.id.loadingView)
    View loadingView;
    //是否是直播或者回播的标记 false表示直播 true表示回播
    private boolean isRecord = false;
    /**
     * The flag goes into the arguments bundle under "record", which initFragment and requestList
     * read again; a LiveFragment made without this factory has no arguments and getArguments()
     * returns null there.
     */
    public static LiveFragment newInstance(boolean isRecord){
        Bundle bundle = new Bundle();
        bundle.putBoolean("record",isRecord);
        LiveFragment liveFragment = new LiveFragment();
        liveFragment.setArguments(bundle);
        return liveFragment;
    }
    @Override
    protected void initFragment(Bundle savedInstanceState) {
        isRecord = getArguments().getBoolean("record");
        // Paired with the unregister in onDestroy; until then the fragment receives bus events
        // even while its page is off screen.
        EventBus.getDefault().register(this);
        requestData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected ListView getListView() {
        return mListView;
    }

    @Override
    protected SmartRefreshLayout getRefreshLayout() {
        return mSwipe;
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
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return  R.layout.fragment_live;
    }

    @Override
    protected int getEmptyLayout() {
        return R.layout.living_empty;
    }

    @Override
    protected void requestData() {
        requestList();
    }

    @Override
    protected void requestDone() {
        // mSwipe is null before binding or after unbinding, so the spinner is only stopped while
        // the view exists.
        if (mSwipe != null) {
            mSwipe.complete();
        }
    }
    private void requestList(){
        // Reads the argument again rather than the field, and this local shadows the field inside
        // the method.
        boolean isRecord = getArguments().getBoolean("record");
        HashMap<String,Object> map = Http.getParams();
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        Call<LiveListRes> call = liveAPI.list(map);
        // The page and record entries are put after the call object is created from the same map
        // instance.
        map.put("page",getPage().pageNext());
        map.put("record",isRecord);
        requestNoLoading(call, new Callback<LiveListRes>() {
            @Override
            public void onResponse(Call<LiveListRes> call, final Response<LiveListRes> response) {
                LiveListRes body = response.body();
                // A body with code 0 counts as success; any other code, or no body, goes to the
                // else branch.
                if(body !=null && body.code == 0){
                    List<F1Res.ItemsBean> items = body.items;
                    addData(items,new HippoPage(body.hasMore,body.page));
                    // Load-more stays enabled after every successful reply; whether another page
                    // exists travels in the HippoPage built from hasMore.
                    setCanLoadNext(true);
                    // An empty first page resets paging, so a later load starts from the beginning
                    // again; for example page 1 with 0 items calls reset(), while page 3 with 0
                    // items does not.
                    if(items.size() == 0 && body.page == 1){
                        getPage().reset();
                    }
                }else{
                    // Passes the server message, or an empty string when there is no body, to t.
                    t(body==null?"":body.message);
                }
                if (!isInit) {
                    isInit = true;
                    // Fades the loading view to alpha 0 over 600 ms on the first reply, whether or
                    // not it succeeded.
                    loadingView.animate().alpha(0).setDuration(600).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            // After the fade the view is also set to GONE so it no longer takes
                            // space.
                            loadingView.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    }).start();
                }


            }
            @Override
            public void onFailure(Call<LiveListRes> call, Throwable t) {
                // A network failure hides the loading view at once without the fade, and sets
                // isInit so a later success does not animate a view that is already gone.
                isInit = true;
                loadingView.setVisibility(View.GONE);
            }
        });
    }
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
        // Clicks arriving while the fragment is detached are ignored because parseIntent needs an
        // activity.
        if(getActivity() == null){
            return ;
        }
        Object o = getAdapter().getItem(position);
        if(o == null){
            return;
        }
        if(o instanceof F1Res.ItemsBean){
            F1Res.ItemsBean mData = (F1Res.ItemsBean) o;
            HippoProtocolParse.parseIntent(getActivity(), mData.url);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The order button's tag must hold the item id as decimal text; logged-out users are
            // sent to LoginActivity instead of subscribing.
            case R.id.btOrder:
                if(getActivity() !=  null){
                    if(UserManager.getUser().isLogin()){
                        subscribe(Integer.parseInt(v.getTag().toString()));
                    }else{
                        LoginActivity.intent(getActivity());
                    }
                }
                break;
        }
    }
    /**
     * Finds the first adapter item whose itemId matches and toggles it: subscribed items are
     * unsubscribed, others subscribed; no match or an empty list does nothing.
     */
    private void subscribe(int id){
        List<F1Res.ItemsBean> data = getAdapter().getData();
        if(data == null || data.size() == 0){
            return;
        }
        F1Res.ItemsBean itemsBean=null;
        for (F1Res.ItemsBean sb : data) {
            if( sb.itemId == id){
                itemsBean = sb;
                break;
            }
        }
        if(itemsBean != null){
            if(itemsBean.subscribed){
                //取消预约
                unsub(id);
            }else{
                //预约
                sub(id);
            }
        }
    }
    /**
     * Asks the server to subscribe to the item; on success the item's flag is set through the same
     * handler the bus uses, and on any error the list is just redrawn with its old state.
     */
    private void sub(final long id){
        HashMap<String, Object> map = Http.getParams();
        map.put("id",id);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        Call<BaseEntity> call = liveAPI.subscribe(map);
        requestNoLoading(call, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity res = response.body();
                if(res !=null && res.code == 0){
                    // Calls the handler directly instead of posting to the bus, so only this
                    // instance updates its item.
                    onEvent(new SubscribeEvent(id,true));
                }else{
                    t(res==null?"":res.message);
                    getAdapter().notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<BaseEntity> call,Throwable t) {
                getAdapter().notifyDataSetChanged();
            }
        });
    }
    /**
     * Mirror of sub for unsubscribing; success sets the item's flag to false.
     */
    private void unsub(final long id){
        HashMap<String, Object> map = Http.getParams();
        map.put("id",id);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        Call<BaseEntity> call = liveAPI.unsubscribe(map);
        requestNoLoading(call, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity res = response.body();
                if(res !=null && res.code == 0){
                    onEvent(new SubscribeEvent(id,false));
                }else{
                    t(res ==null?"":res.message);
                    getAdapter().notifyDataSetChanged();
                }
            }
            @Override
            public void onFailure(Call<BaseEntity> call,Throwable t) {
                getAdapter().notifyDataSetChanged();
            }
        });
    }
    /**
     * Also receives SubscribeEvents posted on the bus by other code, delivered on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SubscribeEvent subscribeEvent) {
        updateStatus(subscribeEvent.id,subscribeEvent.subscrib);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LogoutEvent logoutEvent) {
        getPage().reset();
        requestData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginEvent loginEvent) {
        getPage().reset();
        requestData();
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(F2RefreshEvent event) {
        if(mSwipe != null){
            if(isRecord && event.type == 2){
                mSwipe.doAutoRefresh();
            }else{
                if(!isRecord && event.type == 1){
                    mSwipe.doAutoRefresh();
                }
            }
        }
    }
    /**
     * Sets subscribed on the first item with the given id, then redraws the list even when no item
     * matched.
     */
    private void updateStatus(long id, boolean subscrib){
        List<F1Res.ItemsBean> data = getAdapter().getData();
        if(data == null || data.size() == 0){
            return;
        }
        for(F1Res.ItemsBean sb : data){
            if(sb.itemId == id){
                sb.subscribed = subscrib;
                break;
            }
        }
        getAdapter().notifyDataSetChanged();
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Balances the register in initFragment.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh resets paging before requesting, so the list reloads from its first
        // page.
        getPage().reset();
        requestData();
    }
}
