/*
 * Shows a preview page with a header and an HTML article. The header holds a cover image, title,
 * channel, view count, time and a subscribe button. newInstance packs an id and a LiveRes into the
 * arguments. getHeadView inflates the header and builds the ViewHolder, and initData then reads
 * the arguments, fills the views and wires the clicks. Clicks open comments, share, follow or
 * unfollow, or subscribe or unsubscribe; the isAttention and subscribed flags in mLiveVideo change
 * only after the server returns code 0. onEvent raises the shown comment count for each
 * CommentEvent.
 */
package com.lorranix.android.module.match.announce;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.lorranix.android.HippoApp;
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

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 图片直播预告页
 */

public class PictureMatchAnnounceFragment extends BaseMatchAnnounceFragment implements View.OnClickListener{

    /**
     * The id passed to newInstance is the target for comments and follow requests, while subscribe
     * calls use mLiveVideo.liveId instead.
     */
    private long mId;
    LiveRes liveRes;
    LiveRes.LiveVideoBean mLiveVideo;
    /**
     * Set by getHeadView; initData, updateUI and updateSubUI all dereference it, so getHeadView
     * must run before them.
     */
    ViewHolder holder;
    /**
     * Stores the id under "id" and the LiveRes under "data"; initData reads both keys back, so the
     * keys must stay in step.
     */
    public static PictureMatchAnnounceFragment newInstance(long id, LiveRes liveVideo) {
        Bundle args = new Bundle();
        PictureMatchAnnounceFragment fragment = new PictureMatchAnnounceFragment();
        args.putLong("id", id);
        args.putParcelable("data", liveVideo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View getHeadView() {
        // Inflating against headParent without attaching keeps the parent's layout params while
        // the caller decides where the view goes.
        View view = inflater.inflate(R.layout.picture_match_announce_head_layout, headParent, false);
        holder = new ViewHolder(view);
        return view;
    }

    @Override
    public void initData() {
        mId = getArguments().getLong("id");
        // If "data" is absent, liveRes is null and the next line throws.
        liveRes = getArguments().getParcelable("data");
        mLiveVideo = liveRes.liveVideo;
        Glide.with(HippoApp.getInstance()).load(mLiveVideo.waitTopImgUrl).into(holder.imageView);
        String waitArticle = mLiveVideo.waitArticle;
        // 显示预告图文
        webView.loadDataWithBaseURL(null, waitArticle, "text/html", "utf-8", null);
        // updateUI fills the header text and like state, then updateSubUI sets the button frame
        // from the current subscribed flag before any click.
        updateUI(mLiveVideo);
        updateSubUI();
        ivBack.setOnClickListener(this);
        tvCommentCount.setOnClickListener(this);
        ivComment.setOnClickListener(this);
        etInputComment.setOnClickListener(this);
        ivShare.setOnClickListener(this);
        ivBottomShare.setOnClickListener(this);
        ivLike.setOnClickListener(this);
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    @Override
    public void onClick(View view) {
        // The three comment targets share one case, as do the two share buttons; ivLike, btOrder
        // and share first require a logged-in user and otherwise open LoginActivity.
        switch (view.getId()) {
            case R.id.tvCommentCount:
            case R.id.etInputComment:
            case R.id.iv_comment:
                CommentActivity.intent(getActivity(), 3, mId);
                break;
            case R.id.ivLike:
                if (getActivity() != null) {
                    if (UserManager.getUser().isLogin()) {
                        // The request is chosen from the current flag: followed sends
                        // attentionDel, not followed sends attentionAdd.
                        if (mLiveVideo.isAttention) {
                            attentionDel();
                        }
                        else {
                            attentionAdd();
                        }
                    } else {
                        LoginActivity.intent(getActivity());
                    }
                }
                break;
            case R.id.iv_back:
                getActivity().onBackPressed();
                break;
            case R.id.iv_share:
            case R.id.ivBottomShare:
                if (!UserManager.getUser().isLogin()) {
                    LoginActivity.intent(getActivity());
                } else {
                    ShareDialog shareDialog = new ShareDialog();
                    ShareDialog.ShareTextBean shareTextBean = new ShareDialog.ShareTextBean();
                    // imgUrl serves as both the dialog avatar and the shared image, and shareUrl
                    // as both the wap URL and the share link.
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
            case R.id.btOrder:
                if (UserManager.getUser().isLogin()) {
                    ValueAnimator animator;
                    // The animation runs toward the new state: not subscribed plays progress 0 to
                    // 1 over 500 ms, subscribed plays 1 to 0.
                    if (!mLiveVideo.subscribed) {
                        animator = ValueAnimator.ofFloat(0f, 1f).setDuration(500);
                    } else {
                        animator = ValueAnimator.ofFloat(1f, 0f).setDuration(500);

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
                            // subscribed has not changed yet when the animation ends, so false
                            // sends subscribe and true sends unsubscribe; a user not subscribed
                            // sees progress reach 1, then subscribe runs.
                            if (mLiveVideo.subscribed) {
                                unsubscribe(mLiveVideo.liveId);
                            } else {
                                subscribe(mLiveVideo.liveId);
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
                } else  {
                    LoginActivity.intent(getActivity());
                }
                break;
        }
    }
    private void attentionAdd() {
        HashMap<String, Object> params = Http.getParams();
        // attentionDel sends the same targetType 3 and targetId mId pair as this call.
        params.put("targetType", 3);
        params.put("targetId", mId);
        AttentionAPI attentionAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = attentionAPI.attentionAdd(params);
        requestNoLoading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
               BaseEntity baseEntity = response.body();
               // A null body or any code other than 0 leaves isAttention unchanged and plays no
               // animation; onFailure does nothing.
               if (baseEntity != null && baseEntity.code == 0) {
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
        HashMap<String, Object> params = Http.getParams();
        params.put("targetType", 3);
        params.put("targetId", mId);
        AttentionAPI attentionAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = attentionAPI.attentionDel(params);
        requestNoLoading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity baseEntity = response.body();
                if (baseEntity != null && baseEntity.code == 0) {
                    mLiveVideo.isAttention = false;
                    doLikeAnimation(mLiveVideo);
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {

            }
        });
    }


    private void subscribe(long id) {
        HashMap<String, Object> params = Http.getParams();
        params.put("id", id);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        setIs1Request(false);
        Call<BaseEntity> subscribe = liveAPI.subscribe(params);
        requestNoLoading(subscribe, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity baseEntity = response.body();
                // Success sets subscribed and posts a SubscribeEvent with the id and true; a
                // failed response or network error calls updateSubUI, which snaps the button back
                // to progress 0 and undoes the animation.
                if (baseEntity != null && baseEntity.code == 0) {
                    mLiveVideo.subscribed = true;
                    EventBus.getDefault().post(new SubscribeEvent(id, true));
                } else {
                    t(baseEntity == null ? "" : baseEntity.message);
                    updateSubUI();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                t("网络异常，请稍后重试");
                updateSubUI();
            }
        });
    }

    private void unsubscribe(long id) {
        HashMap<String, Object> params = Http.getParams();
        params.put("id", id);
        LiveAPI liveAPI = Http.getInstance().create(LiveAPI.class);
        setIs1Request(false);
        Call<BaseEntity> subscribe = liveAPI.unsubscribe(params);
        requestNoLoading(subscribe, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                BaseEntity baseEntity = response.body();
                if (baseEntity != null && baseEntity.code == 0) {
                    // Success clears the flag and posts false; any failure sets the button back to
                    // progress 1 through updateSubUI.
                    mLiveVideo.subscribed = false;
                    EventBus.getDefault().post(new SubscribeEvent( id,  false));
                } else {
                    t(baseEntity == null ? "网络异常，请稍后重试" : baseEntity.message);
                    updateSubUI();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable t) {
                t("网络异常，请稍后重试");
                updateSubUI();
            }
        });
    }

    /**
     * Jumps the Lottie progress to one end, 1 for subscribed and 0 for not, with no animation.
     */
    private void updateSubUI() {
        if (mLiveVideo.subscribed) {
            holder.btOrder.setProgress(1f);
        } else {
            holder.btOrder.setProgress(0f);
        }
    }
    @Override
    protected View.OnClickListener getListener() {
        return null;
    }
    private void updateUI(LiveRes.LiveVideoBean liveVideo) {
        // With no authorLabel, tvChannel keeps its layout text; otherwise it shows the label and
        // the name joined by a space.
        if (liveVideo.authorLabel != null) {
            holder.tvChannel.setText(liveVideo.authorLabel.getLabel() + " " + liveVideo.authorLabel.name);
        }
        holder.tvTime.setText(liveVideo.publishTimeStr);
        // viewCount must be non-null here; only its num is shown.
        holder.tvWatchCount.setText(String.valueOf(liveVideo.viewCount.num));
        holder.tvVideoTitle.setText(liveVideo.title);
        tvTitle.setText(liveVideo.title);
        holder.btOrder.setOnClickListener(this);
        // When canSubscribe is false the button is GONE, so no btOrder click can start the
        // subscribe flow.
        if (liveVideo.canSubscribe) {
            holder.btOrder.setVisibility(View.VISIBLE);
        } else {
            holder.btOrder.setVisibility(View.GONE);
        }
        initLikeUI(liveVideo);
        setTvCommentCount(liveVideo.reviewCount);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CommentEvent commentEvent) {
        // The null check covers events that arrive before initData sets mLiveVideo. Each event
        // adds one locally without a server request, so 5 reviews become 6.
        if(mLiveVideo!=null){
            mLiveVideo.reviewCount++;
            setTvCommentCount(mLiveVideo.reviewCount);
        }
    }
    /**
     * Binds the header views through ButterKnife in the constructor; the fields stay
     * package-visible because the binder writes them directly.
     */
    static  class ViewHolder{

        @BindView(R.id.imageView)
        ImageView imageView;
        @BindView(R.id.tvVideoTitle)
        LTextView tvVideoTitle;
        @BindView(R.id.tvChannel)
        STextView tvChannel;
        @BindView(R.id.tvWatchCount)
        STextView tvWatchCount;
        @BindView(R.id.tvTime)
        STextView tvTime;
        @BindView(R.id.btOrder)
        LottieAnimationView btOrder;
        ViewHolder(View view) {
            ButterKnife.bind(this,view);
        }
    }
}
