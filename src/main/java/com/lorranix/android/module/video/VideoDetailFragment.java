/*
 * Shows a single video's detail screen: it fetches the video's details by id, then fills in the
 * title, channel, counts and related-video list and starts playback in a VDVideoView. The loading
 * view fades out after the detail request finishes, whether it succeeded or failed. mVideoDetaiRes
 * holds the loaded detail; it stays null until a successful response, and the like, share,
 * comment-count and related-item handlers all read it. Like taps call the attention add or delete
 * endpoints, and only a success code flips the stored flag and animates the Lottie heart. Comment
 * events from the EventBus bump the local review count.
 */
package com.lorranix.android.module.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.VideoAPI;
import com.lorranix.android.module.dialog.ShareDialog;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.VideoDetaiRes;
import com.lorranix.android.module.event.CommentEvent;
import com.lorranix.android.module.login.LoginActivity;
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

/**
 * 视频详情页
 */

public class VideoDetailFragment extends BaseFragment
        implements VDVideoExtListeners.OnVDVideoPlaylistListener
        , View.OnClickListener, AdapterView.OnItemClickListener {
    Unbinder unbinder;
    @BindView(R.id.vv1)
    VDVideoView mVDVideoView;


    @BindView(R.id.tv_title)
    TextView tvTitle;

    @BindView(R.id.lvRecomand)
    ListView lvRecomand;

    @BindView(R.id.tvTime)
    TextView tvTime;

    @BindView(R.id.tvWatchCount)
    TextView tvWatchCount;

    @BindView(R.id.tvCommentCount)
    STextView tvCommentCount;

    @BindView(R.id.tvVideoTitle)
    TextView tvVideoTitle;


    @BindView(R.id.tvChannel)
    TextView tvChannel;


    @BindView(R.id.ivLike)
    LottieAnimationView ivLike;

    @BindView(R.id.llLoadingView)
    LinearLayout llLoadingView;

    @BindView(R.id.rlContent)
    View rlContent;

    @BindView(R.id.llButtomComment)
    View llButtomComment;

    @BindView(R.id.ivBottomShare)
    ImageView ivBottomShare;

    @BindView(R.id.share)
    ImageButton share;

    @BindView(R.id.activity_main)
    RelativeLayout activityMain;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.etInputComment)
    TextView etInputComment;
    @BindView(R.id.iv_comment)
    ImageView ivComment;

    /**
     * Last successful detail response; null before the first one arrives, so most readers check it
     * and its video before use.
     */
    VideoDetaiRes mVideoDetaiRes;
    RecomandVideoAdapter mRecomandVideoAdapter;


    /**
     * Taken from the "id" entry of the Bundle, or 0 when that key is absent; it is the value sent
     * as "id" in the detail request and as targetId in the attention requests.
     */
    long id;//视频的id


    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Reads the same "id" key that newInstance writes; a missing key yields 0, and that 0 is
        // still requested.
        this.id = savedInstanceState.getLong("id", 0);
        requestVideoDetai(id);


        // Gives the player its own parent ViewGroup as its container, so the player must already
        // be attached to the layout at this point.
        mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());
        mVDVideoView.setPlaylistListener(this);
        lvRecomand.setFocusable(false);

        // The adapter starts empty; rows arrive only when updateUI adds the related-recommend list
        // after a successful response.
        mRecomandVideoAdapter = new RecomandVideoAdapter(this);
        lvRecomand.setAdapter(mRecomandVideoAdapter);
        lvRecomand.setOnItemClickListener(this);
        // Registration here is paired with unregister in onDestroyView, so CommentEvent reaches
        // onEvent only while the view exists.
        EventBus.getDefault().register(this);

    }


    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * 请求视频详情数据
     *
     * @param id 视频id
     */
    private void requestVideoDetai(long id) {
        HashMap<String, Object> param = Http.getParams();
        param.put("id", String.valueOf(id));
        VideoAPI Api = Http.getInstance().create(VideoAPI.class);
        Call<VideoDetaiRes> call = Api.get(param);
        // Both the response and the failure branch call playAnimation, so the loading view is
        // removed even when the request fails or returns an error code.
        requestNoLoading(call, new Callback<VideoDetaiRes>() {
            @Override
            public void onResponse(Call<VideoDetaiRes> call, Response<VideoDetaiRes> response) {
                playAnimation();
                VideoDetaiRes body = response.body();
                // A body is accepted only when it exists, its code is 0 and it carries a video;
                // any other case leaves mVideoDetaiRes unchanged.
                if (body != null && body.code == 0 && body.video != null) {
                    mVideoDetaiRes = body;
                    updateUI();
                } else {
                    // Shows the server message, or an empty string when the response has no body.
                    t(body == null ? "" : body.message);
                }
            }

            @Override
            public void onFailure(Call<VideoDetaiRes> call, Throwable t) {
                playAnimation();
            }
        });
    }


    /**
     * 淡出加载视图并淡入内容
     */
    private void playAnimation() {
        //加载中消失
        if (llLoadingView.getVisibility() == View.GONE) {
            // Once the loading view is GONE, later calls do nothing, so a second response cannot
            // replay the fade.
            return;
        }
        // Fades the loading view out over 1000 ms; the content is hidden at the start and then
        // fades in over 400 ms at the end, so the two views are never fully visible together.
        llLoadingView.animate().alpha(0f)
                .setDuration(1000)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // These null checks cover the bound views being cleared before the
                        // animation callbacks run.
                        if (rlContent != null) {
                            rlContent.setAlpha(0f);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        if (rlContent != null) {
                            rlContent.animate().alpha(1f)
                                    .setDuration(400)
                                    .start();
                        }
                        if (llLoadingView != null) {
                            llLoadingView.setVisibility(View.GONE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }
                });

    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_video_detail_new;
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
        mVDVideoView.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        mVDVideoView.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }


    /**
     * 更新UI
     */
    private void updateUI() {
        // Callers already check for a null video, but this method returns early on its own as
        // well.
        VideoDetaiRes.VideoBean video = mVideoDetaiRes.video;
        if (video == null) {
            return;
        }
        //拼接多级标题
        if (video.authorLabel != null) {
            // Builds the channel line as "source name" plus a space, then the author name; with
            // source "News" and name "Sports" it shows "News Sports", and an empty source leaves
            // just "Sports".
            StringBuilder sb = new StringBuilder();
            if (!TextUtils.isEmpty(video.authorLabel.getSourceName())) {
                sb.append(video.authorLabel.getSourceName())
                        .append(" ");
            }
            if (!TextUtils.isEmpty(video.authorLabel.getName())) {
                sb.append(video.authorLabel.getName());
            }
            tvChannel.setText(sb.toString());
        }

        //加入头
        View mRlRecommend = LayoutInflater.from(getActivity()).inflate(R.layout.layout_recomend_header, null);
        // Adding a header puts it at list position 0, which is why onItemClick skips position 0
        // and subtracts one.
        lvRecomand.addHeaderView(mRlRecommend);


        // Sets the heart straight to its end state, with no animation, from the loaded isAttention
        // flag.
        initLikeUI();

        tvTitle.setText(video.title);
        tvTime.setText(video.publishTimeStr);
        tvWatchCount.setText(String.valueOf(video.viewCount.num));
        ArrayList<Object> objects = new ArrayList<>();
        // Copies the related items into an Object list, because that is the element type addData
        // takes here.
        objects.addAll(video.relatedRecommendList);
        mRecomandVideoAdapter.addData(objects);

        tvVideoTitle.setText(video.description);
        setTvCommentCount(video.reviewCount);

        // Playback starts only after the labels and list are filled from the same response.
        play();
    }

    /**
     * Animates the Lottie progress from 0 to 1 when the video is now attended, or from 1 to 0 when
     * it is not, over 500 ms; it is called only after the server confirms the change.
     */
    protected void doLikeAnimation(VideoDetaiRes.VideoBean mLiveVideo) {
        if (ivLike == null || mLiveVideo == null) return;
        ValueAnimator animator;
        if (mLiveVideo.isAttention) {
            animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
        } else {
            animator = ValueAnimator.ofFloat(1, 0).setDuration(500);
        }
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivLike.setProgress((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }


    /**
     * 播放视频
     */
    private void play() {
        // Returns without playing when there is no detail, no video, or no videoUrl block.
        if (mVideoDetaiRes == null || mVideoDetaiRes.video == null) {
            return;
        }


        VideoDetaiRes.VideoBean.VideoUrlBean videoUrl = mVideoDetaiRes.video.videoUrl;
        if (videoUrl == null) {
            return;
        }

        System.out.println(mVideoDetaiRes.video.coverUrl);
        System.out.println(videoUrl.lhdUrl);
        System.out.println(videoUrl.lhdUrl);
        System.out.println(videoUrl.lhdUrl);
        setVideo(mVideoDetaiRes.video.title, videoUrl);

    }

    /**
     * Shows the count as text and hides the view when the count is 0 or less; for example 3 shows
     * "3" and 0 hides it.
     */
    protected void setTvCommentCount(long count) {
        tvCommentCount.setText(String.valueOf(count));
        if (count > 0) {
            tvCommentCount.setVisibility(View.VISIBLE);
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
    }


    /**
     * Builds a one-item playlist whose main play URL is the lhd address, with up to three
     * resolution choices.
     */
    private void setVideo(String title, VideoDetaiRes.VideoBean.VideoUrlBean videoUrl) {
        VDVideoListInfo infoList = new VDVideoListInfo();
        VDVideoInfo it1;
        it1 = new VDVideoInfo();
        it1.mTitle = title;
        it1.mPlayUrl = videoUrl.lhdUrl;
        VDResolutionData it1ResData = new VDResolutionData();
        VDResolutionData.VDResolution vdResolution = new VDResolutionData.VDResolution();
        // The resolutions are tried in the order cif (lld), sd (lsd), hd (lhd), and each one is
        // added only when its URL is non-empty; with an empty lldUrl and both others set, only sd
        // and hd are offered.
        vdResolution.setTag("cif");
        vdResolution.setUrl(videoUrl.lldUrl);
        if (!TextUtils.isEmpty(videoUrl.lldUrl)) {
            it1ResData.addResolution(vdResolution);
        }

        // A new VDResolution is created for each tag, so the entry already added is not
        // overwritten.
        vdResolution = new VDResolutionData.VDResolution();
        vdResolution.setTag("sd");
        vdResolution.setUrl(videoUrl.lsdUrl);
        if (!TextUtils.isEmpty(videoUrl.lsdUrl)) {
            it1ResData.addResolution(vdResolution);
        }
        vdResolution = new VDResolutionData.VDResolution();
        vdResolution.setTag("hd");
        vdResolution.setUrl(videoUrl.lhdUrl);
        if (!TextUtils.isEmpty(videoUrl.lhdUrl)) {
            it1ResData.addResolution(vdResolution);
        }

        it1.resolutionData = it1ResData;
        infoList.addVideoInfo(it1);

        // The list is opened before play(0) starts its only item.
        mVDVideoView.open(getActivity(), infoList);
        mVDVideoView.play(0);
    }

    @Override
    public void onPlaylistClick(VDVideoInfo info, int pos) {
        // Plays the playlist entry that was tapped; setVideo builds a list with one entry, at
        // position 0.
        mVDVideoView.play(pos);
    }


    /**
     * Runs on the main thread because it updates the comment-count view.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        if (mVideoDetaiRes != null && mVideoDetaiRes.video != null) {
            // Adds one per CommentEvent to the local count only; no request is sent. Events that
            // arrive before the detail loads are dropped.
            mVideoDetaiRes.video.reviewCount++;
            setTvCommentCount(mVideoDetaiRes.video.reviewCount);
        }
    }

    /**
     * Writes the id under the same "id" key that initFragment reads.
     */
    public static VideoDetailFragment newInstance(long id) {
        Bundle args = new Bundle();
        VideoDetailFragment fragment = new VideoDetailFragment();
        args.putLong("id", id);
        fragment.setArguments(args);
        return fragment;
    }

    protected void initLikeUI() {
        if (ivLike == null || mVideoDetaiRes == null || mVideoDetaiRes.video == null)
            return;
        // A progress of 1.0 is the liked frame and 0 is the unliked frame, the same end points
        // doLikeAnimation uses.
        ivLike.setProgress(mVideoDetaiRes.video.isAttention ? 1.0f : 0);
    }

    @OnClick({R.id.ivLike, R.id.iv_share_big, R.id.iv_back, R.id.share, R.id.ivBottomShare, R.id.etInputComment, R.id.iv_comment})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Login is checked only after the detail has loaded; logged-out users are sent to
            // LoginActivity, and logged-in users toggle based on the current isAttention flag.
            case R.id.ivLike:
                //点赞
                if (getActivity() == null || mVideoDetaiRes == null || mVideoDetaiRes.video == null)
                    return;
                if (UserManager.getUser().isLogin()) {
                    if (mVideoDetaiRes.video.isAttention) {
                        attentionDel();
                    } else {
                        attentionAdd();
                    }
                } else {
                    LoginActivity.intent(getActivity());
                }

                break;

            case R.id.iv_back:
                //返回
                if (getActivity() != null) {
                    getActivity().onBackPressed();
                }
                break;

            case R.id.share:
                //小分享
                Log.e("tag", "share_small.....");

                // The login check comes before the data check, so a logged-out user is sent to
                // login even before the detail has loaded.
                if (!UserManager.getUser().isLogin()) {
                    LoginActivity.intent(getActivity());
                    return;
                }
                if (mVideoDetaiRes == null || mVideoDetaiRes.video == null) {
                    return;
                }
                // The dialog and its text bean are filled from the same share fields: shareCover
                // is both the avatar and the image, and shareUrl is both the wap URL and the link.
                ShareDialog shareDialog1 = new ShareDialog();
                ShareDialog.ShareTextBean shareTextBean1 = new ShareDialog.ShareTextBean();

                shareDialog1.setAvatarUrl(mVideoDetaiRes.video.shareCover);
                shareDialog1.setWapUrl(mVideoDetaiRes.video.shareUrl);

                shareTextBean1.title = mVideoDetaiRes.video.shareTitle;
                shareTextBean1.desc = mVideoDetaiRes.video.shareDigest;
                shareTextBean1.link = mVideoDetaiRes.video.shareUrl;
                shareTextBean1.img = mVideoDetaiRes.video.shareCover;

                shareDialog1.setShareTextBean(shareTextBean1);
                shareDialog1.showNormalShareDialog(getActivity());

                break;
            // Both bottom share and big share go through this branch, which builds the same dialog
            // as the small share.
            case R.id.ivBottomShare:
            case R.id.iv_share_big:
                //大分享
                if (!UserManager.getUser().isLogin()) {
                    LoginActivity.intent(getActivity());
                    return;
                }
                Log.e("tag", "share.....");
                if (mVideoDetaiRes == null || mVideoDetaiRes.video == null) {
                    return;
                }
                ShareDialog shareDialog = new ShareDialog();
                ShareDialog.ShareTextBean shareTextBean = new ShareDialog.ShareTextBean();

                shareDialog.setAvatarUrl(mVideoDetaiRes.video.shareCover);
                shareDialog.setWapUrl(mVideoDetaiRes.video.shareUrl);

                shareTextBean.title = mVideoDetaiRes.video.shareTitle;
                shareTextBean.desc = mVideoDetaiRes.video.shareDigest;
                shareTextBean.link = mVideoDetaiRes.video.shareUrl;
                shareTextBean.img = mVideoDetaiRes.video.shareCover;

                shareDialog.setShareTextBean(shareTextBean);
                shareDialog.showNormalShareDialog(getActivity());

                break;
            case R.id.etInputComment:
            case R.id.iv_comment:
                // Opens comments for this fragment's video id; the CommentEvent this produces
                // later updates the count through onEvent.
                CommentActivity.intent(getActivity(), 2, id);
                break;
        }
    }

    /**
     * 添加关注
     */
    private void attentionAdd() {
        HashMap<String, Object> params = Http.getParams();
        // Add and delete send the same targetType and targetId pair, so they act on the same
        // target.
        params.put("targetType", 2);
        params.put("targetId", id);

        AttentionAPI attentionAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = attentionAPI.attentionAdd(params);

        requestNoLoading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // The flag is changed only when the body reports code 0; a failure or an error
                // code leaves both the flag and the heart as they were.
                if (response.body() != null && response.body().code == 0) {
                    //关注成功
                    mVideoDetaiRes.video.isAttention = true;
                    doLikeAnimation(mVideoDetaiRes.video);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        });
    }

    /**
     * 取消关注
     */
    private void attentionDel() {
        HashMap<String, Object> params = Http.getParams();
        params.put("targetType", 2);
        params.put("targetId", id);

        AttentionAPI attentionAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = attentionAPI.attentionDel(params);
        requestNoLoading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // This mirrors attentionAdd: on code 0 it clears the flag and animates the heart
                // back to 0.
                if (response.body() != null && response.body().code == 0) {
                    //取消关注成功
                    mVideoDetaiRes.video.isAttention = false;
                    doLikeAnimation(mVideoDetaiRes.video);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        });
    }

    /**
     * Passes the full-screen state straight to the player.
     */
    public void setIsFullScreen(boolean b) {
        this.mVDVideoView.setIsFullScreen(b);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the header view added in updateUI; for data rows the list index is
        // position minus one, so position 3 opens relatedRecommendList item 2.
        if (position == 0) return;
        List<F1Res.ItemsBean> relatedRecommendList = mVideoDetaiRes.video.relatedRecommendList;
        F1Res.ItemsBean itemsBean = relatedRecommendList.get(position - 1);
        // The item's url string decides where the tap goes, through HippoProtocolParse.
        HippoProtocolParse.parseIntent(getActivity(), itemsBean.url);

    }
}
