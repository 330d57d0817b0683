/*
 * Shows the pre-match announcement of a video live room: a head view with an autoplaying video,
 * title, channel, view count, time, a subscribe button and a share button, above an HTML article.
 * initData reads the live id and LiveRes from the arguments written by newInstance, fills the head
 * view, wires click handlers and starts playback. It dereferences holder, so getHeadView must
 * already have run. Like and subscribe actions go through Retrofit calls whose callbacks update
 * the shared mLiveVideo flags, subscription changes are posted on EventBus, and each CommentEvent
 * increments the comment count. Lifecycle callbacks are forwarded to the video view.
 */
package com.lorranix.android.module.match.announce;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.LiveAPI;
import com.lorranix.android.module.dialog.ShareDialog;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.LiveRes;
import com.lorranix.android.module.event.CommentEvent;
import com.lorranix.android.module.event.SubscribeEvent;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.video.CommentActivity;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDResolutionData;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 视频直播间 - 赛事预告
 */
public class VideoMatchAnnounceFragment extends BaseMatchAnnounceFragment implements View.OnClickListener, VDVideoExtListeners.OnVDVideoPlaylistListener {

    /**
     * Created in getHeadView; initData, updateUI, the lifecycle methods and the callbacks all
     * dereference it.
     */
    ViewHolder holder;
    /**
     * Live id from the arguments, used as the attention targetId, the subscribe id and the comment
     * target in onClick.
     */
    long mId;

    /**
     * Mutable state shared by the click handlers and the network callbacks: isAttention,
     * subscribed and reviewCount change here after server replies or events.
     */
    LiveRes.LiveVideoBean mLiveVideo;
    LiveRes liveRes;

    private String mLiveUrl;

    @Override
    public View getHeadView() {
        // attachToRoot is false, so headParent only supplies layout params and the view is
        // returned unattached.
        View rootView = inflater.inflate(R.layout.video_match_announce_head_layout, headParent, false);
        holder = new ViewHolder(rootView);
        return rootView;
    }

    /**
     * The "id" and "data" keys must match the ones initData reads back; the LiveRes travels as a
     * Parcelable inside the Bundle.
     */
    public static VideoMatchAnnounceFragment newInstance(long liveId, LiveRes live) {
        Bundle args = new Bundle();
        VideoMatchAnnounceFragment fragment = new VideoMatchAnnounceFragment();
        args.putLong("id", liveId);
        args.putParcelable("data", live);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {
        mId = getArguments().getLong("id");
        liveRes = getArguments().getParcelable("data");

        // liveRes and its liveVideo must be non-null, otherwise the lines below throw
        // NullPointerException.
        mLiveVideo = liveRes.liveVideo;

        String article = mLiveVideo.waitArticle;
        // The article HTML is loaded with a null base URL, so relative links in it have no base to
        // resolve against.
        webView.loadDataWithBaseURL(null, article, "text/html", "utf-8", null);

        updateUI(mLiveVideo);
        initLikeUI(mLiveVideo);

        ivBack.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        etInputComment.setOnClickListener(this);
        ivBottomShare.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        holder.iv_share_big.setOnClickListener(this);
        ivLike.setOnClickListener(this);

        ViewGroup container = (ViewGroup) holder.mVDVideoView.getParent();
        holder.mVDVideoView.setVDVideoViewContainer(container);
        // Playlist clicks come back to onPlaylistClick, which plays the chosen index.
        holder.mVDVideoView.setPlaylistListener(this);
        play();
    }

    private void play() {
        // With no waitTopVideoUrl nothing is opened and the head keeps its text without a video.
        if (mLiveVideo == null || mLiveVideo.waitTopVideoUrl == null) {
            return;
        }
        LiveRes.LiveVideoBean.WaitTopVideoUrl url = mLiveVideo.waitTopVideoUrl;
        setVideo(mLiveVideo.title, url);
    }

    /**
     * Builds a one-item playlist whose default URL is lhdUrl and whose resolution list offers cif,
     * sd and hd entries, then opens and plays it.
     */
    private void setVideo(String title, LiveRes.LiveVideoBean.WaitTopVideoUrl url) {
        VDVideoListInfo info = new VDVideoListInfo();

        VDVideoInfo tempVDVideoInfo = new VDVideoInfo();
        VDVideoInfo vodInfo = new VDVideoInfo();

        vodInfo.mTitle = title;
        vodInfo.mPlayUrl = url.lhdUrl;

        //初始化视频多清晰度数据。
        VDResolutionData rData = new VDResolutionData();
        // The cif entry is added only when lldUrl is non-empty.
        VDResolutionData.VDResolution tmpReso = new VDResolutionData.VDResolution();
        //添加标清地址
        tmpReso.setTag("cif");
        tmpReso.setUrl(url.lldUrl);

        if (!TextUtils.isEmpty(url.lldUrl)) {
            rData.addResolution(tmpReso);
        }

        //默认添加标清。
        tmpReso = new VDResolutionData.VDResolution();
        // The sd entry is added in every case, and its URL is set only when lsdUrl is non-empty.
        // For example, with lldUrl empty and both lsdUrl and lhdUrl set, the list holds two
        // entries: sd and hd.
        tmpReso.setTag("sd");
        rData.addResolution(tmpReso);
        if (!TextUtils.isEmpty(url.lsdUrl)) {
            tmpReso.setUrl(url.lsdUrl);
        }

        // The hd entry follows the same pattern as sd: it is always added, and its URL is set only
        // when lhdUrl is non-empty.
        VDResolutionData.VDResolution resolution = new VDResolutionData.VDResolution();
        resolution.setTag("hd");
        rData.addResolution(resolution);
        if (!TextUtils.isEmpty(url.lhdUrl)) {
            resolution.setUrl(url.lhdUrl);
        }

        vodInfo.resolutionData = rData;

        info.addVideoInfo(vodInfo);

        // open must come before play; index 0 is the only item in the list.
        holder.mVDVideoView.open(getActivity(), info);//传递VDVideoListInfo类型

        holder.mVDVideoView.play(0);
    }

    @Override
    public void onClick(View v) {
        // Handles the back, comment, like and share views; the comment views open CommentActivity
        // with type 3 and mId.
        switch (v.getId()) {
            case R.id.tvCommentCount:
            case R.id.etInputComment:
            case R.id.iv_comment:
                CommentActivity.intent(getActivity(), 3, mId);
                break;
            case R.id.ivLike:
                if (getActivity() == null) {
                    return;
                }
                // The like toggle chooses add or delete from isAttention. The flag itself flips
                // only in the callback after the server answers with code 0.
                if (UserManager.getUser().isLogin()) {
                    if (mLiveVideo.isAttention) {
                        attentionDel();
                    } else {
                        attentionAdd();
                    }
                } else {
                    LoginActivity.intent(getActivity());
                }
                break;
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.ivBottomShare:
            case R.id.iv_share:
            case R.id.iv_share_big:
                // Sharing requires login. The dialog is filled from liveRes, and shareUrl serves
                // as both the wap URL and the share link.
                if (!UserManager.getUser().isLogin()) {
                    LoginActivity.intent(getActivity());
                } else {
                    ShareDialog dialog = new ShareDialog();
                    ShareDialog.ShareTextBean shareTextBean = new ShareDialog.ShareTextBean();

                    dialog.setAvatarUrl(liveRes.imgUrl);
                    dialog.setWapUrl(liveRes.shareUrl);

                    shareTextBean.title = liveRes.wxShareTitle;
                    shareTextBean.desc = liveRes.wxShareDesc;
                    shareTextBean.link = liveRes.shareUrl;
                    shareTextBean.img = liveRes.imgUrl;

                    dialog.setShareTextBean(shareTextBean);
                    dialog.showNormalShareDialog(getActivity());
                }
                break;
        }
    }

    @Override
    protected View.OnClickListener getListener() {
        // The base class gets this second listener, which handles btOrder and the comment views.
        return listener;
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tvCommentCount:
                case R.id.etInputComment:
                    if (getActivity()==null)
                        return;
                    // This path opens comments with mLiveVideo.liveId, while onClick uses mId.
                    CommentActivity.intent(getActivity(),3,mLiveVideo.liveId);
                    break;
                case R.id.btOrder:
                    if (getActivity() == null) {
                        return;
                    }
                    if (UserManager.getUser().isLogin()) {
                        ValueAnimator animator;
                        // The button animates toward the new state before any request is sent:
                        // when not subscribed, progress runs 0 to 1 over 500 ms, and when
                        // subscribed it runs 1 to 0.
                        if (!mLiveVideo.subscribed) {
                            animator = ValueAnimator.ofFloat(0, 1).setDuration(500);
                        } else {
                            animator = ValueAnimator.ofFloat(1, 0).setDuration(500);
                        }
                        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                            @Override
                            public void onAnimationUpdate(ValueAnimator animation) {
                                holder.btOrder.setProgress((Float) animation.getAnimatedValue());
                            }
                        });
                        animator.addListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                // subscribed is still unchanged when the animation ends, because
                                // only the network callback updates it. So a button that animated
                                // 0 to 1 sends subscribe, and one that animated 1 to 0 sends
                                // unsubscribe.
                                if (mLiveVideo.subscribed) {
                                    unsubscribe(mId);
                                } else {
                                    subscribe(mId);
                                }
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });
                        animator.start();
                    } else {
                        LoginActivity.intent(getActivity());
                    }
                    break;
            }
        }
    };

    /**
     * Marks the live room (targetType 3, targetId mId) as liked. On failure or a non-zero code
     * nothing changes and no message is shown.
     */
    private void attentionAdd() {
        HashMap params = Http.getParams();
        params.put("targetType", 3);
        params.put("targetId", mId);
        AttentionAPI api = Http.getInstance().create(AttentionAPI.class);
        requestNoLoading(api.attentionAdd(params), new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                // Code 0 means success. Only then is isAttention set and the like animation run
                // from the new flag.
                if (response.body() != null && response.body().code == 0) {
                    mLiveVideo.isAttention = true;
                    doLikeAnimation(mLiveVideo);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
            }
        });
    }

    private void attentionDel() {
        HashMap params = Http.getParams();
        params.put("targetType", 3);
        params.put("targetId", mId);
        AttentionAPI api = Http.getInstance().create(AttentionAPI.class);
        requestNoLoading(api.attentionDel(params), new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null && response.body().code == 0) {
                    mLiveVideo.isAttention = false;
                    doLikeAnimation(mLiveVideo);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        });
    }


    /**
     * Sends the subscribe request. Any error shows a toast and resets the button progress to 0,
     * undoing the 0-to-1 animation.
     */
    private void subscribe(final long id) {
        HashMap param = Http.getParams();
        param.put("id", id);
        LiveAPI api = Http.getInstance().create(LiveAPI.class);
        setIs1Request(false);
        requestNoLoading(api.subscribe(param), new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity subscribe = response.body();
                if (subscribe == null || subscribe.code != 0) {
                    // An empty message is shown when there is no body at all.
                    String message = "";
                    if (subscribe != null) {
                        message = subscribe.message;
                    }
                    t(message);
                    holder.btOrder.setProgress(0);
                    return;
                }
                // The flag is set before the event is posted, so listeners that read this fragment
                // see the new state.
                mLiveVideo.subscribed = true;
                EventBus.getDefault().post(new SubscribeEvent(id, true));
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                t("网络异常，请稍后重试");
                holder.btOrder.setProgress(0);
            }
        });
    }

    /**
     * Mirror of subscribe: errors reset progress to 1, so the button returns to the subscribed
     * look after its 1-to-0 animation.
     */
    private void unsubscribe(final long id) {
        HashMap param = Http.getParams();
        param.put("id", id);
        LiveAPI api = Http.getInstance().create(LiveAPI.class);
        Call<BaseEntity> call = api.unsubscribe(param);
        setIs1Request(false);
        requestNoLoading(call, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() == null) {
                    t("网络异常，请稍后重试");
                    holder.btOrder.setProgress(1);
                    return;
                }
                BaseEntity unsubscribe = response.body();
                if (unsubscribe == null || unsubscribe.code != 0) {
                    String message = "";
                    if (unsubscribe != null) {
                        message = unsubscribe.message;
                    }
                    t(message);
                    holder.btOrder.setProgress(1);
                    return;
                }
                mLiveVideo.subscribed = false;
                EventBus.getDefault().post(new SubscribeEvent(id, false));
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                t("网络异常，请稍后重试");
                holder.btOrder.setProgress(1);
            }
        });
    }

    private void updateUI(LiveRes.LiveVideoBean liveVideo) {
        // The channel text is set only when authorLabel exists, and it joins the label and name
        // with a space.
        if (liveVideo.authorLabel != null) {
            holder.tvChannel.setText(liveVideo.authorLabel.getLabel() + " " + liveVideo.authorLabel.name);
        }
        holder.tvTime.setText                      (liveVideo.publishTimeStr);
        // viewCount must be non-null here.
        holder.tvWatchCount.setText                (String.valueOf(liveVideo.viewCount.num));
        holder.tvVideoTitle.setText                (liveVideo.title);
        tvTitle.setText(liveVideo.title);

        // Sets the button's starting progress to match the server state, 1 when subscribed and 0
        // otherwise, which the btOrder animation then runs from.
        if (liveVideo.subscribed) {
            holder.btOrder.setProgress(1);
        } else {
            holder.btOrder.setProgress(0);
        }
        // The click listener is attached only when subscribing is allowed; otherwise the button is
        // hidden.
        if (liveVideo.canSubscribe) {
            holder.btOrder.setOnClickListener(listener);
            holder.btOrder.setVisibility(View.VISIBLE);
        } else {
            holder.btOrder.setVisibility(View.GONE);
        }

        setTvCommentCount(liveVideo.reviewCount);
    }

    @Override
    public void onResume() {
        super.onResume();
        holder.mVDVideoView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (holder.mVDVideoView != null) {
            holder.mVDVideoView.onPause();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (holder.mVDVideoView != null) {
            holder.mVDVideoView.onStop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (holder.mVDVideoView != null) {
            // Frees the video view when the fragment is destroyed; the null check matches the one
            // in onPause and onStop.
            holder.mVDVideoView.release(false);
        }
    }

    @Override
    public void onPlaylistClick(VDVideoInfo info, int index) {
        // The playlist built in setVideo has a single item, so index is 0 in practice.
        holder.mVDVideoView.play(index);
    }


    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent event) {
        if (mLiveVideo == null) {
            return;
        }
        mLiveVideo.reviewCount += 1;
        setTvCommentCount(mLiveVideo.reviewCount);
    }

    /**
     * 切换横/竖屏
     */
    public void setIsFullScreen(boolean isFullScreen) {
        // Forwards the orientation switch to the video view; holder must already exist.
        holder.mVDVideoView.setIsFullScreen(isFullScreen);
    }

    /**
     * Fields are filled by ButterKnife in the constructor, and their names must match the ones
     * assigned and cleared in the binder.
     */
    static class ViewHolder {
        @BindView(R.id.vv1)
        VDVideoView                  mVDVideoView;
        @BindView(R.id.tvVideoTitle)
        LTextView                 tvVideoTitle;
        @BindView(R.id.tvChannel)
        STextView           tvChannel;
        @BindView(R.id.tvWatchCount)
        STextView           tvWatchCount;
        @BindView(R.id.tvTime)
        STextView           tvTime;
        @BindView(R.id.btOrder)
        LottieAnimationView btOrder;
        @BindView(R.id.iv_share_big)
        ImageView           iv_share_big;

        ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
        }
    }

}
