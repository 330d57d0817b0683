/*
 * Shows one organization's detail screen: a list whose header holds the organization's background,
 * name, counts, collapsible description, follow and praise buttons and recommendation rows,
 * followed by the organization's items from a paged list request. The screen is opened through one
 * of the static intent helpers; with the transition variant it plays an enter animation, shows a
 * loading footer and fetches only after the animation ends. Each load fetches the details first
 * and then, whether that succeeds or fails, fetches the item list, so the header is filled before
 * recommendations and items are added. canAnimate starts from the transition extra and is cleared
 * shortly after the first recommendation rows are added; it decides both the entry animations and
 * whether back plays the exit animation.
 */
package com.lorranix.android.module.find;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.droid.base.activity.BaseListActivity;
import com.droid.base.adapter.BaseAdapter;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.common.CropCircleTransformation;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.OrganizationAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.OrganizationDetailRes;
import com.lorranix.android.module.event.AttentionEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.main.adapter.HomeAdapter;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.utils.Scale;
import com.lorranix.android.utils.anim.EasyTransition;
import com.lorranix.android.utils.anim.EasyTransitionOptions;
import com.lorranix.android.views.STextView;

import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InstitutionDetailActivity extends BaseListActivity implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.swipe)
    SwipeRefreshLayout swipe;
    @BindView(R.id.ivLogo)
    ImageView ivLogo;


    /**
     * Inflated in initActivity and added as list row 0, so adapter positions are list positions
     * minus one.
     */
    View headView;
    HeadHolder headHolder;
    LayoutInflater layoutInflater;
    View footerView;
    long organizationId;
    /**
     * True only when started by the transition intent helper; it is read once in initActivity.
     */
    boolean isTransition;
    /**
     * Starts equal to isTransition; addRecomandItem clears it 300 ms after running, after which
     * rows no longer slide in and back uses the exit animation.
     */
    private boolean canAnimate = true;
    /**
     * Set in onDestroy so updateUI ignores detail responses that arrive after the screen is gone.
     */
    private boolean isDestroy = false;

    /**
     * Last header top offset recorded by onScroll, handed to the exit transition together with the
     * logo's current shift.
     */
    private int scrollY;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_institution_detail;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        isTransition = getIntent().getBooleanExtra("isTransition", false);
        // A plain open therefore skips every entry animation from the start.
        canAnimate = isTransition;

        // The logo is drawn first from the imgUrl extra, which only the transition helper sets,
        // and updateUI replaces it with the organization icon.
        Glide.with(HippoApp.getInstance()).load(getIntent().getStringExtra("imgUrl")).bitmapTransform(new CropCircleTransformation(HippoApp.getInstance())).into(ivLogo);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        swipe.setOnRefreshListener(this);

        layoutInflater = LayoutInflater.from(this);
        // Inflated with the list as parent but not attached, so it gets list-row layout params
        // before addHeaderView adds it.
        headView = layoutInflater.inflate(R.layout.institution_detail_head_layout, listView, false);

        headView.findViewById(R.id.llFocus).setOnClickListener(headerOnclick);
        headView.findViewById(R.id.llPraise).setOnClickListener(headerOnclick);
        headHolder = new HeadHolder(headView);
        listView.addHeaderView(headView);
        // The loading footer exists only in transition mode; requestDetailList fades it out and
        // removes it once the first list arrives.
        if (isTransition) {
            footerView = layoutInflater.inflate(R.layout.list_load_layout, listView, false);
            listView.addFooterView(footerView);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isTransition is read here, so initActivity has to have run inside super.onCreate for the
        // transition branch to be taken.
        if (isTransition) {


            // Fetching waits until the 300 ms enter animation ends, so the header and list fill in
            // after the screen is in place.
            EasyTransition.enter(this, 300, new AccelerateInterpolator(), new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    requestData();
                }
            });
        } else {
            requestData();
        }
    }

    View.OnClickListener headerOnclick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Guests are sent to login instead of sending requests. Clicks made before the details
            // load do nothing, since organizationsBean is still null.
            if (!UserManager.getUser().isLogin()) {
                LoginActivity.intent(InstitutionDetailActivity.this);
            } else {
                if (organizationsBean == null) {
                    return;
                }

                switch (v.getId()) {
                    case R.id.llFocus:
                        // Follow toggles: a followed organization is unfollowed and vice versa,
                        // and the flag changes only after the server answers with code 0.
                        if (organizationsBean.isAttention) {
                            del(organizationsBean.organizationId);
                        } else {
                            add(organizationsBean.organizationId);
                        }


                        break;
                    case R.id.llPraise:
                        // Praise only ever likes; like returns at once if the organization is
                        // already liked.
                        like(organizationsBean.organizationId);

                        break;
                }
            }


        }
    };

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // headView.getTop() goes negative as the header scrolls up, so the logo moves with it; a
        // top of -120 px shifts the logo up 120 px.
        scrollY = headView.getTop();
        ivLogo.setTranslationY(scrollY);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        Log.i("test", "onScrollStateChanged scrollY = " + view.getScaleY());
    }

    @Override
    protected void requestData() {
        // A missing id extra gives 0, which is still sent as orgId.
        organizationId = getIntent().getLongExtra("id", 0);
        reqeustOrganizationDetail(organizationId);

    }

    @Override
    protected void requestDone() {
        if (swipe != null) {
            swipe.setRefreshing(false);
        }
    }

    public static void intent(Context context, long id) {
        Intent intent = new Intent();
        intent.setClass(context, InstitutionDetailActivity.class);
        intent.putExtra("id", id);
        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void intent(Context activity, long id, EasyTransitionOptions easyTransitionOptions, String imgUrl) {
        Intent intent = new Intent();
        intent.setClass(activity, InstitutionDetailActivity.class);
        intent.putExtra("id", id);
        // imgUrl lets the new screen show the logo at once, and isTransition makes it defer
        // fetching until its enter animation ends.
        intent.putExtra("imgUrl", imgUrl);
        intent.putExtra("isTransition", true);
        if (!(activity instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        EasyTransition.startActivity(intent, easyTransitionOptions);
    }

    /**
     * 下来刷新
     */
    @Override
    public void onRefresh() {

        // The page is reset first so the next list request starts over; a reply with page 1 makes
        // addListItem drop the old items.
        getPage().reset();
        requestData();
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        // addListItem's delayed runnable casts the adapter back to HomeAdapter, so this has to
        // stay a HomeAdapter.
        return new HomeAdapter(this, true);
    }

    @Override
    protected void loadNextPage() {

    }

    @OnClick({R.id.iv_back})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // The exit animation runs only for a transition open whose entry animations have finished,
        // i.e. canAnimate cleared. Before that, or on a plain open, back behaves normally.
        if (isTransition && !canAnimate) {
            EasyTransition.exit(this, 300, new DecelerateInterpolator(), scrollY);

        } else {
            super.onBackPressed();
        }
    }

    /**
     * Null until a detail request returns code 0 with an organization; its isAttention and isLike
     * flags are updated in place by the follow and like requests.
     */
    private OrganizationDetailRes.OrganizationBean organizationsBean;

    /**
     * On code 0 this stores the details and updates the header; a non-zero code shows the server
     * message. The list request follows in every outcome, including an empty body or a network
     * failure, so items still load when the details do not.
     */
    private void reqeustOrganizationDetail(long organizationId) {
        HashMap<String, Object> param = Http.getParams();
        param.put("orgId", organizationId);
        AttentionAPI organizationAPI = Http.getInstance()
                .create(AttentionAPI.class);

        Call<OrganizationDetailRes> organizationCall = organizationAPI.get(param);
        setIs1Request(false);
        requestNoloading(organizationCall, new Callback<OrganizationDetailRes>() {
            @Override
            public void onResponse(Call<OrganizationDetailRes> call, final Response<OrganizationDetailRes> response) {
                OrganizationDetailRes m = response.body();
                if (m != null) {
                    if (m.code == 0) {
                        organizationsBean = m.organization;
                        if (organizationsBean != null) {
                            updateUI();
                        }


                    } else {
                        t(m == null ? "" : m.message);
                    }
                }
                requestDetailList(organizationId, true);
            }

            @Override
            public void onFailure(Call<OrganizationDetailRes> call, Throwable t) {
                requestDetailList(organizationId, true);
            }
        });
    }

    private void updateUI() {
        if (organizationsBean == null) {
            return;
        }
        if (isDestroy) {
            return;
        }
        // Recommendation rows are cleared here and added again by addRecomandItem after the list
        // reply, so a successful refresh does not stack them.
        headHolder.llRecomandList.removeAllViews();
        // The description first gets room for 10 lines so that its line count, up to 10, can be
        // read after setText.
        headHolder.tvDesc.setMaxLines(10);
        setAttentionDrawable(organizationsBean.isAttention ? R.mipmap.ic_institution_focus_ed : R.mipmap.ic_institution_focus);
        setIsLikeDrawable(organizationsBean.isLike ? R.mipmap.ic_praise_ed : R.mipmap.ic_praise);
        Glide.with(HippoApp.getInstance()).load(organizationsBean.icon).bitmapTransform(new CropCircleTransformation(HippoApp.getInstance())).into(ivLogo);
        Glide.with(HippoApp.getInstance()).load(organizationsBean.background).into(headHolder.ivHeadBackground);
        headHolder.tvName.setText(organizationsBean.name);
        headHolder.tvLikeCount.setText(organizationsBean.popCount + "人气" + " / " + organizationsBean.connectCount + "个视频");
        headHolder.tvDesc.setText(organizationsBean.desc);
        int lineCount = headHolder.tvDesc.getLineCount();
        // Long text is collapsed to 2 lines and the checkbox is shown; checking it expands to 4
        // lines and unchecking returns to 2. A 6-line description shows 2 lines at first and 4
        // when checked.
        if (lineCount > 2) {
            headHolder.cbShowDetail.setVisibility(View.VISIBLE);
            headHolder.cbShowDetail.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        headHolder.tvDesc.setMaxLines(4);
                    } else {
                        headHolder.tvDesc.setMaxLines(2);
                    }
                }
            });
            headHolder.tvDesc.setMaxLines(2);
        } else {

            headHolder.cbShowDetail.setVisibility(View.GONE);
        }

    }


    /**
     * Builds one recommendation row for the header list without attaching it, leaving that to the
     * caller. A click on the row hands its url to HippoProtocolParse to open the target.
     */
    private View getRecomandView(final OrganizationDetailRes.OrganizationBean.OrgRecommendsBean recommendsBean) {
        View child = layoutInflater.inflate(R.layout.institution_recomand_itme, headHolder.llRecomandList, false);

        TextView textView = child.findViewById(R.id.tvRecomandTitle1);
        textView.setText(recommendsBean.name);
        child.findViewById(R.id.rlRecomand1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HippoProtocolParse.parseIntent(InstitutionDetailActivity.this, recommendsBean.url);
            }
        });

        return child;
    }


    /**
     * Holds the header's subviews, bound against the inflated header view rather than the activity
     * layout.
     */
    static class HeadHolder {
        @BindView(R.id.ivHeadBackground)
        ImageView ivHeadBackground;
        @BindView(R.id.tvInstitutionName)
        TextView tvName;
        @BindView(R.id.tvLikeCount)
        TextView tvLikeCount;
        @BindView(R.id.tvDesc)
        STextView tvDesc;
        @BindView(R.id.cbShowDetail)
        CheckBox cbShowDetail;
        @BindView(R.id.llRecomandList)
        LinearLayout llRecomandList;
        @BindView(R.id.tv_attention_change)
        STextView tvAttention;
        @BindView(R.id.tv_is_like)
        STextView tvIsLike;
        @BindView(R.id.llFocus)
        LinearLayout llFocus;
        @BindView(R.id.llPraise)
        LinearLayout llPraise;

        HeadHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }

    @Override
    protected void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    /**
     * Both drawable setters put the icon to the left of the text, clear the other sides, and skip
     * the update when the view was not found.
     */
    private void setIsLikeDrawable(int id) {
        if (headHolder.tvIsLike != null) {
            headHolder.tvIsLike.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        }
    }

    private void setAttentionDrawable(int id) {
        if (headHolder.tvAttention != null) {
            headHolder.tvAttention.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
        }
    }

    /**
     * On code 0, switches the icon and isAttention to not-followed and posts AttentionEvent(false,
     * id) on the default EventBus for other subscribers. Other codes show the server message, and
     * a network failure changes nothing.
     */
    private void del(final int organizationId) {

        HashMap<String, Object> param = Http.getParams();
        param.put("orgId", organizationId);
        AttentionAPI organizationAPI = Http.getInstance()
                .create(AttentionAPI.class);
        Call<BaseEntity> delCall = organizationAPI.del(param);
        setIs1Request(false);
        requestNoloading(delCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {


                if (response.body() != null) {
                    BaseEntity m = response.body();
                    if (m.code == 0) {
                        setAttentionDrawable(R.mipmap.ic_institution_focus);
                        organizationsBean.isAttention = false;

                        EventBus.getDefault().post(new AttentionEvent(false, organizationId));
                    } else {
                        t(m == null ? "" : m.message);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {


            }
        });
    }

    /**
     * Mirror of del: on code 0 it marks the organization followed and posts AttentionEvent(true,
     * id).
     */
    private void add(final int organizationId) {

        HashMap<String, Object> param = Http.getParams();
        param.put("orgId", organizationId);
        AttentionAPI organizationAPI = Http.getInstance()
                .create(AttentionAPI.class);
        Call<BaseEntity> addCall = organizationAPI.add(param);
        setIs1Request(false);
        requestNoloading(addCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {

                if (response.body() != null) {
                    BaseEntity m = response.body();

                    if (m.code == 0) {
                        setAttentionDrawable(R.mipmap.ic_institution_focus_ed);
                        organizationsBean.isAttention = true;
                        EventBus.getDefault().post(new AttentionEvent(true, organizationId));
                    } else {
                        t(m == null ? "" : m.message);
                    }
                }


            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Sends a like only when not yet liked; on code 0 the praise icon switches and isLike becomes
     * true, and there is no path that removes a like.
     */
    private void like(final int organizationId) {
        if (!organizationsBean.isLike) {


            HashMap<String, Object> param = Http.getParams();
            param.put("orgId", organizationId);
            AttentionAPI organizationAPI = Http.getInstance()
                    .create(AttentionAPI.class);
            Call<BaseEntity> likeCall = organizationAPI.like(param);
            setIs1Request(false);
            requestNoloading(likeCall, new Callback<BaseEntity>() {
                @Override
                public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {

                    if (response.body() != null) {
                        BaseEntity m = response.body();

                        if (m.code == 0) {
                            setIsLikeDrawable(R.mipmap.ic_praise_ed);
                            organizationsBean.isLike = true;
                        } else {
                            t(m == null ? "" : m.message);
                        }
                    }

                }

                @Override
                public void onFailure(Call<BaseEntity> call, Throwable t) {
                }
            });
        }
    }

    /**
     * Fetches one page of the organization's items, with orgId and getPage().pageNext() put into
     * the request parameters.
     */
    public void requestDetailList(long organizationId, final boolean isRefresh) {
        HashMap<String, Object> params = Http.getParams();

        OrganizationAPI organizationAPI = Http.getInstance().create(OrganizationAPI.class);
        Call<F1Res> connectResCall = organizationAPI.detailList(params);
        params.put("orgId", organizationId);
        params.put("page", getPage().pageNext());

        requestNoloading(connectResCall, new Callback<F1Res>() {
            @Override
            public void onResponse(Call<F1Res> call, Response<F1Res> response) {
                final F1Res m = response.body();
                if (m != null && m.code == 0 && m.items != null) {

                    // With isRefresh, which both callers here pass, recommendation rows are added
                    // along with the items; otherwise items are only appended.
                    if (isRefresh) {
                        // On the first transition load the footer fades to 0.2 alpha over 400 ms,
                        // and only then is it removed and the content added.
                        if (canAnimate && isTransition) {
                            footerView.animate().alpha(0.2f).setInterpolator(new DecelerateInterpolator()).setDuration(400).setListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The fade can finish after unbind has cleared listView, in
                                    // which case nothing is added.
                                    if (listView == null) {
                                        return;
                                    }
                                    listView.removeFooterView(footerView);
                                    addRecomandItem();
                                    addListItem(m);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                        } else {
                            addRecomandItem();
                            addListItem(m);
                        }


                    } else {
                        addListItem(m);
                    }

                } else {
                    // A non-zero code, an empty body or null items shows the server message, or an
                    // empty string when there is no body.
                    t(m == null ? "" : m.message);

                }

            }

            @Override
            public void onFailure(Call<F1Res> call, Throwable t) {
            }
        });
    }

    private void addListItem(F1Res m) {
        // Page 1 means a fresh load, so earlier items are dropped before adding.
        if (m.page == 1) {
            getAdapter().reset();
        }

        getAdapter().addData(m.items);
        // Storing hasMore and the page number lets getPage().pageNext() continue from this reply.
        setPage(new HippoPage(m.hasMore, m.page));

        // HomeAdapter's animation flag is switched off 250 ms after each batch is added.
        HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ((HomeAdapter) getAdapter()).setCanDoAnimation(false);
            }
        }, 250);
    }

    private void addRecomandItem() {
        if (organizationsBean != null && organizationsBean.orgRecommends != null) {
            List<OrganizationDetailRes.OrganizationBean.OrgRecommendsBean> orgRecommends = organizationsBean.orgRecommends;
            for (OrganizationDetailRes.OrganizationBean.OrgRecommendsBean recommendsBean : orgRecommends) {
                View child = getRecomandView(recommendsBean);
                headHolder.llRecomandList.addView(child);

                final View view = child.findViewById(R.id.rlContent);
                // While canAnimate is set, each row's content starts 5 dp higher and slides into
                // place over 400 ms.
                if (canAnimate) {
                    view.setTranslationY(Scale.dip2px(-5));
                    view.animate().setInterpolator(new DecelerateInterpolator()).translationY(0).setDuration(400);
                }
            }
        }


        // Clearing canAnimate 300 ms later stops entry animations on later refreshes and lets back
        // use the exit transition.
        HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                canAnimate = false;
            }
        }, 300);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        int pos = position - 1;//-1 为 headView跳过headvView
        if (pos < 0) {
            return;
        }
        // List position 3, for example, maps to adapter item 2, whose url is opened through
        // HippoProtocolParse.
        F1Res.ItemsBean o = (F1Res.ItemsBean) getAdapter().getItem(pos);
        HippoProtocolParse.parseIntent(InstitutionDetailActivity.this, o.url);


    }
}
