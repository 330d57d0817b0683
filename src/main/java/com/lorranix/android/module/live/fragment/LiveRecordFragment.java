/*
 * Shows a recorded live video: on creation it fills the title, channel, time, view-count and
 * comment-count views from the LiveRes in the bundle, then lists related recommendations under a
 * header. After a fade-in of the loading layout and a delay, the content fades in and playback
 * starts, with up to three resolutions. Clicks drive like/unlike, share, back and comment actions
 * through the Http/API layer. The like flag and review count on liveRes.liveVideo are shared with
 * mLiveVideo and updated from server responses and CommentEvent posts. The player view is
 * forwarded resume, pause, stop and release from the fragment lifecycle.
 */
package com.lorranix.android.module.live.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.ReviewAPI;
import com.lorranix.android.module.dialog.ShareDialog;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.HippoPage;
import com.lorranix.android.module.entity.LiveRes;
import com.lorranix.android.module.entity.ReviewRes;
import com.lorranix.android.module.event.CommentEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.video.CommentActivity;
import com.lorranix.android.module.video.RecomandVideoAdapter;
import com.lorranix.android.utils.HippoProtocolParse;
import com.lorranix.android.views.STextView;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDResolutionData;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LiveRecordFragment extends BaseFragment implements VDVideoExtListeners.OnVDVideoPlaylistListener, AdapterView.OnItemClickListener, View.OnClickListener {
    @BindView(R.id.vv1)
    VDVideoView mVDVideoView;
    @BindView(R.id.listLoadingView)
    RelativeLayout listLoadingView;
    @BindView(R.id.tvVideoTitle)
    TextView tvVideoTitle;
    @BindView(R.id.ivBottomShare)
    ImageView ivBottomShare;
    @BindView(R.id.etInputComment)
    TextView etInputComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.tvCommentCount)
    STextView tvCommentCount;
    @BindView(R.id.rlContent)
    View rlContent;
    @BindView(R.id.ivLike)
    LottieAnimationView ivLike;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tvChannel)
    TextView tvChannel;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.tvWatchCount)
    TextView tvWatchCount;
    @BindView(R.id.lvRecomand)
    ListView lvRecomand;
    @BindView(R.id.llLoadingView)
    LinearLayout llLoadingView;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.llButtomComment)
    LinearLayout llButtomComment;
    /**
     * Set in initFragment to liveRes.liveVideo, so it is the same object whose isAttention and
     * reviewCount the click handlers and event handler change.
     */
    LiveRes.LiveVideoBean mLiveVideo;
    /**
     * Header inflated in updateUI and added to lvRecomand; it is visible only when there are
     * related recommendations.
     */
    View mRlRecommend;
    RecomandVideoAdapter mRecomandVideoAdapter;
    LiveRes liveRes;
    /**
     * Paging state for requestReview: its pageNext() supplies the page parameter, and each
     * successful response replaces it with the server's hasMore and page.
     */
    HippoPage mPage = new HippoPage();

    int mTotalItemCount;
    int mFirstVisibleItem;
    int mVisibleItemCount;
    boolean canLoadNext = false;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video_detail;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Reads the LiveRes under the "data" key, the same key newInstance stores; a missing key
        // would leave liveRes null and fail on the next line.
        liveRes = savedInstanceState.getParcelable("data");
        mLiveVideo = liveRes.liveVideo;
        // The player is given its own parent as container, and this fragment receives its playlist
        // clicks.
        mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());
        mVDVideoView.setPlaylistListener(this);
        lvRecomand.setFocusable(false);
        mRecomandVideoAdapter = new RecomandVideoAdapter(this);
        lvRecomand.setAdapter(mRecomandVideoAdapter);
        lvRecomand.setOnItemClickListener(this);

        // updateUI must run after the adapter is set, because it adds the header view and
        // recommendation rows to lvRecomand.
        updateUI();
        listLoadingView.setAlpha(0);
        // Timeline: the loading list fades in over 1400 ms, the delayed task starts at 2300 ms,
        // the loading layout fades out over 300 ms, and the content fades in over 400 ms, so
        // playback starts about 2600 ms after init.
        listLoadingView.animate().alpha(1).setDuration(1400).start();
        HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The bound views are null-checked here and in the listener because the task runs
                // later, when the fragment may have lost its views.
                if (llLoadingView != null) {
                    llLoadingView.animate().alpha(0).setDuration(300).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animator) {
                            if (rlContent != null) {
                                // Content is hidden when the fade-out starts so it can fade in
                                // from zero when the fade-out ends.
                                rlContent.setAlpha(0);
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animator animator) {
                            if (rlContent != null) {
                                rlContent.animate().alpha(1).setDuration(400).start();
                            }
                            if (llLoadingView != null) {
                                llLoadingView.setVisibility(View.GONE);
                                // Playback begins only here, once the loading layout is gone; if
                                // it is already null, play is never called.
                                play();
                            }
                        }

                        @Override
                        public void onAnimationCancel(Animator animator) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animator) {

                        }
                    });
                }
            }
        }, 2300);
        // Registration for onEvent; it is balanced by unregister in onDestroyView.
        EventBus.getDefault().register(this);

    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onResume() {
        super.onResume();
        mVDVideoView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVDVideoView != null) {
            mVDVideoView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mVDVideoView != null) {
            mVDVideoView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVDVideoView != null) {
            mVDVideoView.release(false);
        }
    }

    /**
     * Does nothing when mLiveVideo is null; otherwise it expects viewCount and
     * relatedRecommendList to be present, since both are read without a check.
     */
    private void updateUI() {
        if (mLiveVideo != null) {
            tvTitle.setText(mLiveVideo.title);
            if (mLiveVideo.authorLabel != null) {
                // The channel text is the label's getLabel() result and its name joined by a
                // space; it is left unset when there is no authorLabel.
                tvChannel.setText(mLiveVideo.authorLabel.getLabel() + " " + mLiveVideo.authorLabel.name);
            }
            tvTime.setText(mLiveVideo.publishTimeStr);
            tvWatchCount.setText(String.valueOf(mLiveVideo.viewCount.num));
            mRlRecommend = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recomend_header, null);
            // The header is added before the adapter data, so ListView positions are offset by
            // one; onItemClick relies on the wrapped adapter to undo that offset.
            lvRecomand.addHeaderView(mRlRecommend);
            ArrayList<Object> objects = new ArrayList<>();
            objects.addAll(mLiveVideo.relatedRecommendList);
            if (objects.size() > 0) {
                mRlRecommend.setVisibility(View.VISIBLE);
            } else {
                mRlRecommend.setVisibility(View.GONE);
            }
            // The badge is hidden for a count of zero, as setTvCommentCount shows.
            setTvCommentCount(mLiveVideo.reviewCount);
            initLikeUI();
            mRecomandVideoAdapter.addData(objects);
            tvVideoTitle.setText(mLiveVideo.title);
        }
    }

    /**
     * Sets the Lottie progress at once, with no animation: 1 (fully liked) when isAttention is
     * true, 0 otherwise; doLikeAnimation later tweens between the same two ends.
     */
    protected void initLikeUI() {
        if (ivLike != null && liveRes != null && liveRes.liveVideo != null) {
            ivLike.setProgress(liveRes.liveVideo.isAttention ? 1 : 0);
        }
    }

    private void play() {
        // Needs a recordUrl; without one nothing is opened and the player stays idle.
        if (mLiveVideo != null && mLiveVideo.recordUrl != null) {
            LiveRes.LiveVideoBean.RecordUrlBean liveUrl = mLiveVideo.recordUrl;
            if (liveUrl != null) {
                setVideo(mLiveVideo.title, liveUrl);
            }
        }
    }

    /**
     * Builds a one-entry playlist whose main URL is lhdUrl, and attaches each non-empty URL as a
     * tagged resolution in the order cif (lldUrl), sd (lsdUrl), hd (lhdUrl). For example, if
     * lsdUrl is empty, the list holds only cif and hd.
     */
    private void setVideo(String title, LiveRes.LiveVideoBean.RecordUrlBean recordUrlBean) {
        VDVideoListInfo vd = new VDVideoListInfo();
        VDVideoInfo vlist;
        vlist = new VDVideoInfo();
        vlist.mTitle = title;
        vlist.mPlayUrl = recordUrlBean.lhdUrl;

        VDResolutionData vr = new VDResolutionData();
        VDResolutionData.VDResolution min = new VDResolutionData.VDResolution();
        min.setTag("cif");
        min.setUrl(recordUrlBean.lldUrl);
        if (!TextUtils.isEmpty(recordUrlBean.lldUrl)) {
            vr.addResolution(min);
        }

        VDResolutionData.VDResolution mean = new VDResolutionData.VDResolution();
        mean.setTag("sd");
        mean.setUrl(recordUrlBean.lsdUrl);
        if (!TextUtils.isEmpty(recordUrlBean.lsdUrl)) {
            vr.addResolution(mean);
        }
        VDResolutionData.VDResolution max = new VDResolutionData.VDResolution();
        max.setTag("hd");
        max.setUrl(recordUrlBean.lhdUrl);
        if (!TextUtils.isEmpty(recordUrlBean.lhdUrl)) {
            vr.addResolution(max);
        }
        vlist.resolutionData = vr;

        vd.addVideoInfo(vlist);
        mVDVideoView.open(getActivity(), vd);
        // Index 0 is the only entry, since exactly one VDVideoInfo was added.
        mVDVideoView.play(0);
    }

    @Override
    public void onPlaylistClick(VDVideoInfo vdVideoInfo, int i) {
        // Plays the clicked playlist index; with the single-entry list from setVideo this can only
        // be 0.
        mVDVideoView.play(i);
    }

    /**
     * Stores the LiveRes under "data", the key initFragment reads back.
     */
    public static LiveRecordFragment newInstance(LiveRes mLiveVideo) {
        Bundle args = new Bundle();
        LiveRecordFragment fragment = new LiveRecordFragment();
        args.putParcelable("data", mLiveVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    @OnClick({R.id.ivLike, R.id.iv_comment, R.id.etInputComment, R.id.iv_back, R.id.share, R.id.ivBottomShare, R.id.iv_share_big})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivLike:
                // Liking needs an attached activity and loaded data, and it needs login; a
                // logged-out user is sent to LoginActivity instead. The current isAttention picks
                // whether to remove or add.
                if (getActivity() != null && liveRes != null && liveRes.liveVideo != null) {
                    if (UserManager.getUser().isLogin()) {
                        if (liveRes.liveVideo.isAttention) {
                            attentionDel();
                        } else {
                            attentionAdd();
                        }
                    } else {
                        LoginActivity.intent(getActivity());
                    }
                }
                break;
            case R.id.iv_back:
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;
            case R.id.share:
            case R.id.ivBottomShare:
            case R.id.iv_share_big:
                // Sharing also needs login. The dialog takes its image, link and share texts from
                // top-level liveRes fields, not from liveVideo.
                if (!UserManager.getUser().isLogin()) {
                    LoginActivity.intent(getActivity());
                } else {
                    ShareDialog shareDialog = new ShareDialog();
                    ShareDialog.ShareTextBean shareTextBean = new ShareDialog.ShareTextBean();
                    shareDialog.setAvatarUrl(liveRes.imgUrl);
                    shareDialog.setWapUrl(liveRes.shareUrl);
                    shareTextBean.title = liveRes.wxShareTitle;
                    shareTextBean.desc = liveRes.wxShareDesc;
                    shareTextBean.link = liveRes.shareUrl;
                    shareTextBean.img = liveRes.imgUrl;
                    shareDialog.setShareTextBean(shareTextBean);
                    shareDialog.showNormalShareDialog(getActivity());
                }
                break;
            case R.id.etInputComment:
            case R.id.iv_comment:
                // Opens comments for this live item with type 3 and its liveId; the same 3 is used
                // as targetType for attention and as type in requestReview.
                CommentActivity.intent(getActivity(), 3, liveRes.liveVideo.liveId);
                break;
        }
    }

    /**
     * 接收事件
     *
     * @param commentEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent commentEvent) {
        // Each CommentEvent adds one to the shared reviewCount and redraws the badge; for example,
        // 0 becomes 1 and the badge becomes visible.
        if (liveRes != null && liveRes.liveVideo != null) {
            liveRes.liveVideo.reviewCount += 1;
            setTvCommentCount(liveRes.liveVideo.reviewCount);
        }
    }

    /**
     * The text is always updated, but the badge is shown only for a count above zero, so 0 or a
     * negative count hides it.
     */
    protected void setTvCommentCount(long reviewCount) {
        tvCommentCount.setText(String.valueOf(reviewCount));
        if (reviewCount > 0) {
            tvCommentCount.setVisibility(View.VISIBLE);
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
    }


    /**
     * Adds a follow for targetType 3 and this liveId. isAttention is set, and the icon animated,
     * only on a response with code 0; on failure or a nonzero code the flag and icon stay as they
     * were.
     */
    private void attentionAdd() {
        HashMap<String, Object> params = Http.getParams();
        params.put("targetType", 3);
        params.put("targetId", liveRes.liveVideo.liveId);
        AttentionAPI attentionAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = attentionAPI.attentionAdd(params);
        requestNoLoading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null && response.body().code == 0) {
                    liveRes.liveVideo.isAttention = true;
                    doLikeAnimation(liveRes.liveVideo);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        });
    }

    /**
     * Tweens the Lottie progress over 500 ms toward the current flag, 0→1 after a like and 1→0
     * after an unlike, so it must be called after isAttention has been updated.
     */
    protected void doLikeAnimation(LiveRes.LiveVideoBean mLiveVideo) {
        if (ivLike == null || mLiveVideo == null) {
            return;
        }
        ValueAnimator valueAnimator = null;
        if (mLiveVideo.isAttention) {
            valueAnimator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        } else {
            valueAnimator = ValueAnimator.ofFloat(1, 0).setDuration(500);
        }
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                ivLike.setProgress((Float) valueAnimator.getAnimatedValue());
            }
        });
        valueAnimator.start();
    }

    /**
     * Mirror of attentionAdd using attentionDel: only a code-0 response clears isAttention and
     * plays the reverse animation.
     */
    private void attentionDel() {
        HashMap<String, Object> params = Http.getParams();
        params.put("targetType", 3);
        params.put("targetId", liveRes.liveVideo.liveId);
        AttentionAPI attentionAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = attentionAPI.attentionDel(params);
        requestNoLoading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null && response.body().code == 0) {
                    liveRes.liveVideo.isAttention = false;
                    doLikeAnimation(liveRes.liveVideo);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        });
    }


    /**
     * 点赞
     *
     * @param reviewId
     */
    private void postReviewpros(final int reviewId, final View v) {
        // The Lottie view to play is read from the clicked view's tag under R.id.animation; with
        // no such tag no request is sent.
        if (v == null) return;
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
                                // The listener removes itself so a later playAnimation on the same
                                // view does not run this update again.
                                animationView.removeAnimatorListener(this);
                                List<Object> data = mRecomandVideoAdapter.getData();
                                // Every adapter row that is a review with a matching reviewId gets
                                // one more pro and is marked as liked; other row types, such as
                                // strings and recommendations, are skipped.
                                for (Object b : data) {
                                    if (b instanceof ReviewRes.ReviewsBean) {
                                        ReviewRes.ReviewsBean review = (ReviewRes.ReviewsBean) b;
                                        if (review.reviewId == reviewId) {
                                            review.prosCount++;
                                            review.isPros = true;
                                        }
                                    }
                                }
                                mRecomandVideoAdapter.notifyDataSetChanged();
                                // The animation view is shown only while the success animation
                                // plays.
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


    public void setIsFullScreen(boolean f) {
        // Forwards the full-screen state to the player.
        mVDVideoView.setIsFullScreen(f);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (getActivity() == null) return;
        // The adapter is read from adapterView, which wraps the header, so position i maps onto
        // adapter data. The header was added with no data object and returns null, which the null
        // check filters out.
        Object item = adapterView.getAdapter().getItem(i);
        if (item != null && item instanceof F1Res.ItemsBean) {
            F1Res.ItemsBean bean = (F1Res.ItemsBean) item;
            // Only recommendation items react; their url is passed to HippoProtocolParse with the
            // activity, and review and string rows are ignored.
            HippoProtocolParse.parseIntent(getActivity(), bean.url);
        }
    }

    /**
     * Loads the next page of reviews for this live item (type 3, parentId liveId) and appends them
     * to the same adapter that holds the recommendations.
     */
    protected void requestReview() {
        HashMap<String, Object> param = Http.getParams();
        ReviewAPI reviewAPI = Http.getInstance().create(ReviewAPI.class);
        param.put("type", 3);
        param.put("parentId", mLiveVideo.liveId);
        param.put("page", mPage.pageNext());
        Call<ReviewRes> feedbackList = reviewAPI.list(param);
        requestNoLoading(feedbackList, new Callback<ReviewRes>() {
            @Override
            public void onResponse(Call<ReviewRes> call, Response<ReviewRes> response) {
                ReviewRes body = response.body();
                if (body != null && body.code == 0) {
                    // The page state is replaced, not merged, so the next request continues from
                    // the page the server returned.
                    mPage = new HippoPage(body.hasMore, body.page);
                    List<ReviewRes.ReviewsBean> reviews = body.reviews;
                    ArrayList<Object> objects = new ArrayList<>();
                    if (reviews.size() > 0) {
                        // A section-title string row comes before the reviews, but only when this
                        // page has at least one review; an empty page adds no rows.
                        objects.add("热门评论");
                    }
                    objects.addAll(reviews);
                    mRecomandVideoAdapter.addData(objects);
                    // Marks that a page has loaded; it is set only on success.
                    canLoadNext = true;
                } else {
                    // On a nonzero code the server message, or an empty string when there is no
                    // body, goes to t; network failures are ignored.
                    t(body == null ? "" : body.message);
                }
            }

            @Override
            public void onFailure(Call<ReviewRes> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters before super so that no CommentEvent reaches the fragment after its views
        // are torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }
}
