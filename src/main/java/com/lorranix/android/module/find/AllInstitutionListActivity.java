/*
 * Pages through all organizations in a pull-to-refresh grid and lets the user follow or unfollow
 * each one. initActivity registers on the EventBus and loads the first page. Each load asks for
 * the next page from the paging state and appends the items together with the server's hasMore
 * flag and page number; a pull resets the adapter and paging before reloading. Follow toggles
 * arrive from the adapter as positions and are sent to the attention API. A successful reply is
 * broadcast as an AttentionEvent, which this screen also receives to update the matching items and
 * redraw the grid.
 */
package com.lorranix.android.module.find;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorranix.android.module.api.OrganizationAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.OrganizationRes;
import com.lorranix.android.module.event.AttentionEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.utils.anim.EasyTransitionOptions;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

public class AllInstitutionListActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener, AllInstitutionAdapter.SelectListener {

    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.girdView)
    GridView gridView;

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
        // This registration must be paired with the unregister in onDestroy, or the bus keeps
        // delivering AttentionEvents to a destroyed activity.
        EventBus.getDefault().register(this);
        tvTitle.setText(R.string.all_institution);
        swipe.setOnRefreshListener(this);
        requestData();
    }

    @Override
    protected void requestData() {
        requestOrganizationAll();
    }

    @Override
    protected void requestDone() {
        // Stops the pull-to-refresh spinner. The null check guards calls made while the swipe
        // field is not bound.
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }


    private void requestOrganizationAll() {
        HashMap<String, Object> params = Http.getParams();
        OrganizationAPI organizationAPI = Http.getInstance().create(OrganizationAPI.class);
        // The page number comes from the shared paging state. onRefresh resets that state before
        // requesting, so a refresh starts the paging over.
        params.put("page", getPage().pageNext());
        Call<OrganizationRes> organizationResCall = organizationAPI.list(params);
        requestNoloading(organizationResCall, new retrofit2.Callback<OrganizationRes>() {
            @Override
            public void onResponse(Call<OrganizationRes> call, Response<OrganizationRes> response) {
                OrganizationRes organizationRes = response.body();
                // A reply without a body, or a body without items, adds nothing. Failures are
                // ignored as well.
                if (organizationRes == null) {
                    return;
                }
                List<OrganizationRes.ItemsBean> organizations = organizationRes.items;
                if (organizations != null) {
                    // The server's hasMore and page values go to addData with the items, so the
                    // paging state reflects the server's reply.
                    addData(organizations, new HippoPage(organizationRes.hasMore, organizationRes.page));
                }
            }

            @Override
            public void onFailure(Call<OrganizationRes> call, Throwable t) {
            }
        });
    }


    @Override
    protected ListView getListView() {
        // No ListView is used; the rows live in the grid returned by getGridView.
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
    protected void loadNextPage() {
        requestData();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the adapter's data list directly. The instanceof check skips anything
        // that is not an organization item.
        List data = getAdapter().getData();
        Object o = data.get(position);
        if (o instanceof OrganizationRes.ItemsBean) {
            OrganizationRes.ItemsBean organization = (OrganizationRes.ItemsBean) o;
            // The logo and name views inside the tapped cell become shared elements for the
            // transition into the detail screen. The organization id and picture are passed along
            // with them.
            EasyTransitionOptions options = EasyTransitionOptions.makeTransitionOptions
                    (this, view.findViewById(R.id.ivLogo),
                            view.findViewById(R.id.tvName));
            InstitutionDetailActivity.intent(this, organization.itemId, options, organization.pic
            );

        }
    }

    @OnClick({R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    public static void intent(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, AllInstitutionListActivity.class);
        // Starting an activity from a non-Activity context, such as the application, requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }


    @Override
    public void onRefresh() {
        // Clearing the adapter and the paging state before requesting makes the reload start over
        // and replace the old items instead of appending to them.
        getAdapter().reset();
        getPage().reset();
        requestData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void attentionChange(AttentionEvent event) {
        List<OrganizationRes.ItemsBean> organizations = getAdapter().getData();
        if (organizations == null || organizations.size() == 0 || getAdapter() == null) {
            return;
        }
        for (OrganizationRes.ItemsBean m : organizations) {
            if (m.itemId == event.orgId) {
                m.isAttention = event.isAttention;
            }
        }
        getAdapter().notifyDataSetChanged();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onItemSelect(int position) {
        // The flag read here is the one stored before the tap, so a followed item leads to del and
        // an unfollowed one to add. The item itself is updated only later, when the success event
        // comes back through attentionChange.
        if (UserManager.getUser().isLogin()) {
            List<OrganizationRes.ItemsBean> itemsBeen = getAdapter().getData();
            OrganizationRes.ItemsBean organizationsBean = itemsBeen.get(position);
            if (organizationsBean.isAttention) {
                del(organizationsBean.itemId);
            } else {
                add(organizationsBean.itemId);
            }
        } else {
            LoginActivity.intent(this);
        }
    }

    private void del(final int organizationId) {
        HashMap<String, Object> params = Http.getParams();
        params.put("orgId", organizationId);
        AttentionAPI organizationAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> organizationResCall = organizationAPI.del(params);
        requestNoloading(organizationResCall, new retrofit2.Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // On code 0 the unfollow is broadcast; any other code shows the server message
                // through t. A missing body changes nothing.
                if(response.body()!=null){
                    BaseEntity organizationRes = response.body();
                    if (organizationRes.code == 0) {
                        EventBus.getDefault().post(new AttentionEvent(false, organizationId));
                    } else {
                        t(organizationRes == null ? "" : organizationRes.message);
                    }
                }
                // Redrawing even on an error or a failure resets the Lottie toggle to the stored
                // flag, which undoes the animation the adapter already played.
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                getAdapter().notifyDataSetChanged();
            }
        });
    }

    private void add(final int organizationId) {
        HashMap<String, Object> params = Http.getParams();
        params.put("orgId", organizationId);
        AttentionAPI organizationAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> organizationResCall = organizationAPI.add(params);
        requestNoloading(organizationResCall, new retrofit2.Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // As in del, success broadcasts the follow with true and any other code shows the
                // message. The grid is redrawn either way so that the toggle matches the stored
                // flag.
                if (response.body() != null) {
                    BaseEntity organizationRes = response.body();
                    if (organizationRes.code == 0) {
                        EventBus.getDefault().post(new AttentionEvent(true, organizationId));
                    } else {
                        t(organizationRes == null ? "" : organizationRes.message);
                    }
                }
                getAdapter().notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                getAdapter().notifyDataSetChanged();
            }
        });
    }
}
