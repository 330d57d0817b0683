/*
 * Shows a paged list of comments for one type and parent id, and lets a signed-in user post
 * comments and send a pros request for an existing one. newInstance puts type and parent id in the
 * arguments, and requestData reads them again on every call before asking ReviewAPI.list for the
 * page taken from the shared page object. onRefresh and becoming visible reset that page first,
 * while loadNextPage calls requestData without a reset. Clicks from the input field, the send icon
 * and views with id tvReplyCount all arrive in onClick, which sends signed-out users to
 * LoginActivity. After a successful post or pros call the adapter's data is changed in place
 * rather than reloaded.
 */
package com.lorranix.android.module.live.fragment;

import android.animation.Animator;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.droid.base.adapter.BaseAdapter;
import com.droid.base.entity.Page;
import com.droid.base.fragment.BaseListFragment;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.ReviewAPI;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.ReviewRes;
import com.lorranix.android.module.live.adapter.LiveChatAdapter;
import com.lorranix.android.module.login.LoginActivity;

import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveChatFragment extends BaseListFragment implements SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemLongClickListener, View.OnClickListener {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.iv_send)
    ImageView mIvSend;
    @BindView(R.id.swipe)
    SwipeRefreshLayout mSwipe;
    //留言类型
    long mType;
    //父ID
    long mParentId;

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        //下拉刷新
        mSwipe.setOnRefreshListener(this);
        // The spinner is switched on before the first load and stays on until requestDone switches
        // it off.
        mSwipe.setRefreshing(true);
        requestData();
        listView.setOnItemLongClickListener(this);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_live_chat;
    }

    @Override
    protected void requestData() {
        // Bundle.getLong returns 0 when a key is missing. These fields are also what postComment
        // sends, so they must be set here before any comment is posted.
        mType = getArguments().getLong("type");
        mParentId = getArguments().getLong("parentId");

        //获取评论列表
        HashMap<String, Object> param = Http.getParams();
        ReviewAPI reviewAPI = Http.getInstance().create(ReviewAPI.class);
        param.put("type", mType);
        param.put("parentId", mParentId);
        param.put("page", getPage().pageNext());
        Call<ReviewRes> feedbackList = reviewAPI.list(param);
        requestNoLoading(feedbackList, new Callback<ReviewRes>() {
            @Override
            public void onResponse(Call<ReviewRes> call, Response<ReviewRes> response) {
                ReviewRes body = response.body();
                // If the body is missing or the code is nonzero, the list is left as it is. The
                // body's message, or an empty string when there is no body, is passed to t
                // instead.
                if (body != null && body.code == 0) {
                    List<ReviewRes.ReviewsBean> reviews = body.reviews;
                    Page page = new HippoPage(body.hasMore, body.page);
                    addData(reviews, page);
                    if (getAdapter().getData().size() == 0) {
                        showContent();
                    }
                } else {
                    t(body == null ? "" : body.message);
                }
            }

            @Override
            public void onFailure(Call<ReviewRes> call, Throwable t) {
            }
        });
    }

    @Override
    protected void requestDone() {
        // The unbinder sets mSwipe to null, so a response that finishes after the views are
        // unbound would otherwise throw here.
        if (mSwipe != null) {
            mSwipe.setRefreshing(false);
        }
    }

    @Override
    protected ListView getListView() {
        return listView;
    }

    @Override
    protected BaseAdapter initAdapter() {
        return new LiveChatAdapter(this);
    }

    @Override
    protected void loadNextPage() {
        requestData();
    }

    /**
     * @param type     留言类型
     * @param parentId 父ID
     * @return 返回LiveChatFragment 实例
     */
    public static LiveChatFragment newInstance(int type, long parentId) {
        Bundle bundle = new Bundle();
        bundle.putLong("type", type);
        bundle.putLong("parentId", parentId);
        LiveChatFragment livechatFragment = new LiveChatFragment();
        livechatFragment.setArguments(bundle);
        return livechatFragment;
    }

    /**
     * 判断Fragment是否可见
     *
     * @param isVisibleToUser
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Every time the fragment becomes visible, the page is reset and the comments are fetched
        // again.
        if (getUserVisibleHint()) {
            getPage().reset();
            requestData();
        }
    }

    @Override
    @OnClick({R.id.iv_send, R.id.et_content})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvReplyCount:
                if (UserManager.getUser().isLogin()) {
                    Object tag = v.getTag();
                    // The tag must hold the review id as decimal text: a tag of "42" gives 42,
                    // while a null tag or non-numeric text throws.
                    int reviewId = Integer.parseInt(tag.toString());
                    postReviewpros(reviewId, v);
                } else {
                    LoginActivity.intent(getActivity());
                }
                break;
            case R.id.et_content:
                //如果没有登录跳转登录界面
                if (getActivity() != null && !UserManager.getUser().isLogin()) {
                    LoginActivity.intent(getActivity());
                }
                break;
            case R.id.iv_send:
                //发表评论
                if (getActivity() != null) {
                    if (!UserManager.getUser().isLogin()) {
                        LoginActivity.intent(getActivity());
                    } else {
                        // Text is trimmed first, so input of only spaces, such as "   ", becomes
                        // "" and is rejected without any request.
                        String trim = mEtContent.getText().toString().trim();
                        if (TextUtils.isEmpty(trim)) {
                            t("请输入内容");
                        } else {
                            postComment(trim);
                        }
                    }
                }
                break;
        }
    }

    /**
     * 评论点赞
     *
     * @param reviewId
     */
    private void postReviewpros(final int reviewId, final View v) {
        if (v != null) {
            HashMap<String, Object> params = Http.getParams();
            params.put("reviewId", reviewId);
            final LottieAnimationView animationView = (LottieAnimationView) v.getTag(R.id.animation);
            if (animationView != null) {
                ReviewAPI reviewAPI = Http.getInstance().create(ReviewAPI.class);
                Call<BaseEntity> pros = reviewAPI.pros(params);
                requestNoLoading(pros, new Callback<BaseEntity>() {
                    @Override
                    public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                        if (response.body() != null && response.body().code == 0) {
                            animationView.setVisibility(View.VISIBLE);
                            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // The listener removes itself because every successful call
                                    // adds a new one. If it stayed attached, later plays on the
                                    // same view would raise the counts again.
                                    animationView.removeAnimatorListener(this);
                                    List<ReviewRes.ReviewsBean> data = getAdapter().getData();
                                    // Every row with a matching id is updated, so each duplicate
                                    // entry for the same review gets its own increment, for
                                    // example prosCount 3 becomes 4.
                                    for (ReviewRes.ReviewsBean b : data) {
                                        if (b.reviewId == reviewId) {
                                            b.prosCount++;
                                            b.isPros = true;
                                        }
                                    }
                                    getAdapter().notifyDataSetChanged();
                                    animationView.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            });
                            animationView.playAnimation();
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseEntity> call, Throwable t) {

                    }
                });
            }
        }
    }

    /**
     * 评论
     *
     * @param trim
     */
    private void postComment(String trim) {
        HashMap<String, Object> params = Http.getParams();
        ReviewAPI reviewAPI = Http.getInstance().create(ReviewAPI.class);
        params.put("type", mType);
        params.put("parentId", mParentId);
        params.put("content", trim);
        params.put("replyId", 0);

        setIs1Request(false);
        Call<ReviewRes> add = reviewAPI.add(params);
        request(add, new Callback<ReviewRes>() {
            @Override
            public void onResponse(Call<ReviewRes> call, Response<ReviewRes> response) {
                ReviewRes body = response.body();
                ReviewRes.ReviewsBean review = body == null ? null : body.review;
                // The response must include the new review. It is then inserted at position 0 and
                // the list is scrolled to it, so it appears on top without a reload.
                if (body != null && body.code == 0 && review != null) {
                    t("已评论");
                    mEtContent.setText("");
                    getAdapter().addData(0, review);
                    listView.setSelection(0);
                }
            }

            @Override
            public void onFailure(Call<ReviewRes> call, Throwable t) {
            }
        }, "");
    }

    @Override
    public void onRefresh() {
        // The page is reset before fetching again; whether old rows are replaced or added to is
        // decided by addData.
        getPage().reset();
        requestData();
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        if (getActivity() != null) {
            if (!UserManager.getUser().isLogin()) {
                LoginActivity.intent(getActivity());
            } else {
                ReviewRes.ReviewsBean bean = (ReviewRes.ReviewsBean) getAdapter().getItem(position);
                String name = UserManager.getUser().user_info.name;
                String s;
                if (bean.user != null) {
                    s = name + " 快捷回复 " + bean.user.name + ":";
                } else {
                    s = name + " 快捷回复 :";
                }
                mEtContent.setText(s);
                // The cursor is moved to the end so the reply can be typed straight after the
                // prefix.
                mEtContent.setSelection(mEtContent.getText().length());
            }
        }
        return true;
    }
}
