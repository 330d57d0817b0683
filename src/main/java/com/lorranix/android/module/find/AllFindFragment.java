/*
 * Lists all channels in a grid that has a header, with pull-to-refresh and no load-more.
 * requestChannel fetches page 1 and installs a new adapter on each successful response. The first
 * response, or a failure, removes the loading overlay. A refresh is started by the user pulling or
 * by an F3RefreshEvent of type 1 on the main thread. The fragment registers with EventBus in
 * initFragment and unregisters in onDestroyView. Tapping a channel opens its url through
 * HippoProtocolParse.
 */
package com.lorranix.android.module.find;

import android.animation.Animator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.R;
import com.lorranix.android.module.api.ChannelAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.entity.ChannelRes;
import com.lorranix.android.module.event.F3RefreshEvent;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.views.HeaderGridView;
import com.lorranix.android.views.refresh.HippoRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AllFindFragment extends BaseFragment implements OnRefreshListener, AdapterView.OnItemClickListener {
    @BindView(R.id.gridView)
    HeaderGridView gridView;
    @BindView(R.id.swip)
    HippoRefreshLayout swipe;
    @BindView(R.id.loadingView)
    View loadingView;

    /**
     * Set after the first response or failure, so the loading overlay fades out only once and
     * later refreshes leave it alone.
     */
    private boolean isInit = false;

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        swipe.setOnRefreshListener(this);
        swipe.setLoadmoreFinished(true);

        // The header is inflated against the grid so its layout params resolve, but it is not
        // attached there. addHeaderView does the attaching.
        View headView = LayoutInflater.from(getContext()).inflate(R.layout.all_find_head_layout, gridView, false);
        gridView.addHeaderView(headView);
        gridView.setOnItemClickListener(this);

        // Registration is paired with the unregister in onDestroyView. Without it, events could
        // reach a fragment whose view fields are null.
        EventBus.getDefault().register(this);

        requestChannel();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(F3RefreshEvent event) {
        // swipe is null after unbind, and event types other than 1 are ignored.
        if (swipe != null && event.type == 1) {
            swipe.doAutoRefresh();
        }
    }

    private void requestChannel() {
        HashMap<String, Object> param = Http.getParams();
        ChannelAPI channelAPI = Http.getInstance().create(ChannelAPI.class);

        // Always page 1, since load-more is marked finished for this list.
        param.put("page", 1);

        setIs1Request(false);
        Call<ChannelRes> call = channelAPI.list(param);
        requestNoLoading(call, new Callback<ChannelRes>() {
            @Override
            public void onResponse(Call<ChannelRes> call, Response<ChannelRes> response) {
                ChannelRes body = response.body();
                if (body != null) {
                    List<ChannelRes.ChannelsBean> data = body.channels;
                    if (data != null) {
                        // A fresh adapter replaces the old one on every response, so a refresh
                        // shows the new list instead of adding to the old one. A body without
                        // channels leaves the current grid unchanged.
                        AllFindAdapter adapter = new AllFindAdapter();
                        gridView.setAdapter(adapter);
                        adapter.addData(data);
                    }
                }

                // The overlay fades to alpha 0 over 600 ms and is then set to GONE, so it stops
                // covering the grid.
                if (!isInit) {
                    isInit = true;
                    //然后loadingView消失
                    loadingView.animate()
                            .alpha(0)
                            .setDuration(600)
                            .setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    loadingView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            })
                            .start();

                }
            }

            @Override
            public void onFailure(Call<ChannelRes> call, Throwable t) {
                // On failure the overlay is hidden at once, and isInit is set so that a later
                // successful refresh does not run the fade again.
                t("网络异常，请稍后重试");
                isInit = true;
                loadingView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_all_find;
    }

    /**
     * Intentionally empty; loading goes through requestChannel instead.
     */
    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {
        // Ends the refresh indicator once a request has finished, guarded in case the view is
        // already unbound.
        if (swipe != null) {
            swipe.complete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position includes the header, so the item is read from the grid's own adapter, and
        // anything that is not a channel bean is skipped.
        Object item = gridView.getAdapter().getItem(position);
        if (item == null || !(item instanceof ChannelRes.ChannelsBean)) {
            return;
        }

        ChannelRes.ChannelsBean bean = (ChannelRes.ChannelsBean) item;
        HippoProtocolParse.parseIntent(getActivity(), bean.url);
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        requestChannel();
    }
}
