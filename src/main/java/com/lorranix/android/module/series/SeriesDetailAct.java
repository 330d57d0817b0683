/*
 * Shows one course series: it reads the series id from the launching intent, fetches the series,
 * and fills the video title, description, one tab and page per catalog entry, the video player and
 * the comment badge from the reply. The reply is kept in mSeriesRes, which the share and like
 * handlers read later; the comment button uses only mId. The like handlers change
 * series.isAttention only after the server confirms, then animate the Lottie view to match.
 * Lifecycle callbacks, key events, rotation and playlist clicks are passed on to the VDVideoView
 * so playback follows the activity.
 */
package com.lorranix.android.module.series;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.droid.base.activity.BaseActivity;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.api.AttentionAPI;
import com.lorranix.android.module.api.Http;
import com.lorranix.android.module.api.SeriesAPI;
import com.lorranix.android.module.dialog.ShareDialog;
import com.lorranix.android.module.entity.BaseEntity;
import com.lorranix.android.module.entity.SeriesRes;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.module.series.adapter.SeriesPageAdapter;
import com.lorranix.android.module.series.fragment.ClassFragment;
import com.lorranix.android.module.video.CommentActivity;
import com.lorranix.android.views.ColorFlipPagerTitleView;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;
import com.sina.sinavideo.sdk.VDVideoExtListeners;
import com.sina.sinavideo.sdk.VDVideoView;
import com.sina.sinavideo.sdk.data.VDResolutionData;
import com.sina.sinavideo.sdk.data.VDVideoInfo;
import com.sina.sinavideo.sdk.data.VDVideoListInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 系列课详情
 */

public class SeriesDetailAct extends BaseActivity implements VDVideoExtListeners.OnVDVideoPlaylistListener{

    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.vv1)
    VDVideoView mVDVideoView;
    @BindView(R.id.tvVideoTitle)
    LTextView tvVideoTitle;
    @BindView(R.id.checkbox)
    CheckBox checkbox;
    @BindView(R.id.share)
    ImageView ivShare;
    @BindView(R.id.tvDesc)
    STextView tvDesc;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.tvCommentCount)
    STextView tvCommentCount;
    @BindView(R.id.ivBottomComment)
    ImageView ivBottomComment;
    @BindView(R.id.ivBottomShare)
    ImageView ivBottomShare;
    /**
     * Used as a two-state toggle rather than a looping animation: progress 0 shows not followed,
     * progress 1 shows followed.
     */
    @BindView(R.id.ivBottomLike)
    LottieAnimationView ivLike;
    SeriesPageAdapter pageAdapter;
    /**
     * Set from every response body, including ones whose code is non-zero, so a non-null value
     * alone does not mean updateUI has run; it stays null until the first reply with a body
     * arrives.
     */
    SeriesRes mSeriesRes;
    /**
     * Read from the "id" extra when the request is built, and reused as the target id for the
     * follow, unfollow and comment actions.
     */
    long mId;

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.activity_series_detail;
    }

    @Override
    protected void initActivity(Bundle savedInstanceState) {
        // Loading starts here, through requestData, so the series request is the first thing the
        // screen does.
        requestData();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, by which point the bound fields are usable; the player gets
        // its direct parent as its container, and this activity is registered for playlist clicks
        // handled in onPlaylistClick.
        mVDVideoView.setVDVideoViewContainer((ViewGroup) mVDVideoView.getParent());
        mVDVideoView.setPlaylistListener(this);
    }

    @Override
    protected void requestData() {
        requestSeries();
    }


    private void requestSeries(){
        // getLongExtra falls back to 0, so a launch without an "id" extra asks for series 0.
        mId = getIntent().getLongExtra("id",0);
        HashMap<String,Object> params = Http.getParams();
        params.put("seriesId", mId);
        SeriesAPI classAPI = Http.getInstance().create(SeriesAPI.class);
        Call<SeriesRes> userCall = classAPI.get(params);
        request(userCall, new Callback<SeriesRes>() {
            @Override
            public void onResponse(Call<SeriesRes> call, Response<SeriesRes> response) {
                mSeriesRes = response.body();
                // Only a body with code 0 fills the screen; any other body passes its message to
                // t, and a missing body passes an empty string. onFailure does nothing, so a
                // network error leaves the layout unfilled.
                if (mSeriesRes != null && mSeriesRes.code == 0){
                    updateUI();
                }else {
                    t(mSeriesRes == null ? "" : mSeriesRes.message);
                }
            }

            @Override
            public void onFailure(Call<SeriesRes> call, Throwable throwable) {

            }
        }, "");
    }

    private void updateUI() {
        SeriesRes.SeriesBean series = this.mSeriesRes.series;
        tvVideoTitle.setText(series.profile);
        tvDesc.setText(series.desc);
        List<SeriesRes.SeriesBean.CatalogsBean> catalogs = series.catalogs;
        // titles must be filled before initMagicIndicator runs below, because both the adjust-mode
        // choice and the navigator adapter read this list.
        titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        // Each catalog yields one tab title and one ClassFragment keyed by its seriesCatalogId, in
        // the same order, so tab i always matches page i; catalogs [A, B] give titles [A, B] and
        // fragments for A's id and then B's id.
        for (SeriesRes.SeriesBean.CatalogsBean bean : catalogs) {
            titles.add(bean.name);
            fragments.add(ClassFragment.newInstance(bean.seriesCatalogId));
        }
        initMagicIndicator();
        pageAdapter = new SeriesPageAdapter(getSupportFragmentManager(),fragments);
        pageAdapter.setTitles(titles);
        viewpager.setAdapter(pageAdapter);

        SeriesRes.SeriesBean.VideoBean video = series.video;
        play(video);
        // The badge appears only for a positive count: 12 shows "12", while 0 hides the view
        // entirely.
        if (mSeriesRes.reviewCount > 0){
            tvCommentCount.setVisibility(View.VISIBLE);
            tvCommentCount.setText(String.valueOf(mSeriesRes.reviewCount));
        }else {
            tvCommentCount.setVisibility(View.GONE);
        }

        // Sets the like view straight to the server's follow state without animating, so opening
        // the screen does not play the toggle.
        updateLikeUI();
    }

    /**
     * Replaced each time the navigator asks for its indicator; the tab-click and page-change
     * handlers always act on the latest instance.
     */
    LinePagerIndicator indicator;
    List<String> titles;
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // With five or more titles adjust mode is off and the titles keep their own widths; with
        // one to four it is on and the titles are spread across the full width.
        if (titles.size() > 4){
            commonNavigator.setAdjustMode(false);
        }else {
            commonNavigator.setAdjustMode(true);
        }
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(SeriesDetailAct.this,R.color.color_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(SeriesDetailAct.this,R.color.color_007E85));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Dropping both interpolators before jumping makes the line slide evenly
                        // on a tap instead of accelerating; onPageSelected puts them back shortly
                        // afterwards.
                        indicator.setStartInterpolator(null);
                        indicator.setEndInterpolator(null);
                        viewpager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 40));
                indicator.setRoundRadius(UIUtil.dip2px(context, 0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(SeriesDetailAct.this,R.color.color_007E85));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                // Keeps the library's default weight, so titles are not weighted differently.
                return super.getTitleWeight(context, index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The indicator is not bound to the pager directly; these three forwards are what keep the
        // tab line in step with swipes and page changes.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                if (indicator != null){
                    // After 200 ms the interpolators removed by a tab tap are restored, so later
                    // swipes animate again; indicator is checked again inside the runnable because
                    // it is read at run time, not when posted.
                    HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (indicator != null){
                                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                indicator.setStartInterpolator(new AccelerateInterpolator());
                                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                            }
                        }
                    },200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    private void play(SeriesRes.SeriesBean.VideoBean video) {
        // Only delegates; all the player setup is in setVideo.
        setVideo(video);
    }

    /**
     * 设置显示的视频
     */
    private void setVideo(SeriesRes.SeriesBean.VideoBean video) {
        // Without a video nothing is opened and a fixed error message is passed to t.
        if (video != null){
            SeriesRes.SeriesBean.VideoBean.VideoUrlBean videoUrl = video.videoUrl;
            VDVideoListInfo infoList = new VDVideoListInfo();
            VDVideoInfo lastVideoInfo = new VDVideoInfo();
            VDVideoInfo info= new VDVideoInfo();
            info.mTitle = video.title;
            // The main play URL is the lhd URL, the same one offered below as the "hd" resolution.
            info.mPlayUrl = videoUrl.lhdUrl;
            // 视频清晰度设置
            VDResolutionData resolutionData = new VDResolutionData();
            VDResolutionData.VDResolution item1 = new VDResolutionData.VDResolution();
            item1.setTag("cif");
            item1.setUrl(videoUrl.lldUrl);
            // A resolution is offered only when its URL is non-empty, in the order cif, sd, hd;
            // with only lsdUrl and lhdUrl set, the list holds sd and then hd.
            if(!TextUtils.isEmpty(videoUrl.lldUrl))
                resolutionData.addResolution(item1);
            VDResolutionData.VDResolution item2 = new VDResolutionData.VDResolution();
            item2.setTag("sd");
            item2.setUrl(videoUrl.lsdUrl);
            if(!TextUtils.isEmpty(videoUrl.lsdUrl))
                resolutionData.addResolution(item2);
            VDResolutionData.VDResolution item3 = new VDResolutionData.VDResolution();
            item3.setTag("hd");
            item3.setUrl(videoUrl.lhdUrl);
            if(!TextUtils.isEmpty(videoUrl.lhdUrl))
                resolutionData.addResolution(item3);
            info.resolutionData = resolutionData;
            // The list holds just this one video, so play(0) starts it, and onPlaylistClick
            // indexes into this same list.
            infoList.addVideoInfo(info);

            // The list must be opened before play is called with an index into it.
            mVDVideoView.open(this,infoList);
            mVDVideoView.play(0);
        }else {
            t("\u89c6\u9891\u89e3\u6790\u9519\u8bef");
        }

    }

    @Override
    protected void requestDone() {

    }

    public static void intent(Context c,long id){
        Intent intent = new Intent();
        intent.setClass(c,SeriesDetailAct.class);
        intent.putExtra("id",id);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK; an Activity caller keeps the current task.
        if (!(c instanceof Activity)){
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(intent);
    }

    @OnClick({R.id.iv_back, R.id.ivBottomLike,R.id.ivBottomShare, R.id.ivBottomComment,R.id.share,R.id.iv_share_big})
    public void onClick(View view) {
        // One handler serves six view ids; the three share ids all lead to the same dialog.
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_share_big:
            case R.id.ivBottomShare:
            case R.id.share:
                // Logged-out users go to the login screen instead; logged-in users get nothing
                // until the series has loaded, since every share field comes from mSeriesRes.
                if (UserManager.getUser().isLogin()){
                    // share data is only available once the series has loaded
                    if (mSeriesRes == null){
                        break;
                    }
                    ShareDialog shareDialog = new ShareDialog();
                    ShareDialog.ShareTextBean shareTextBean = new ShareDialog.ShareTextBean();
                    shareDialog.setAvatarUrl(mSeriesRes.imgUrl);
                    shareDialog.setWapUrl(mSeriesRes.shareUrl);
                    shareTextBean.title = mSeriesRes.wxShareTitle;
                    shareTextBean.desc = mSeriesRes.wxShareDesc;
                    shareTextBean.link = mSeriesRes.shareUrl;
                    shareTextBean.img = mSeriesRes.imgUrl;
                    shareDialog.setShareTextBean(shareTextBean);
                    // The dialog layout depends on the orientation the activity requested, not on
                    // the current configuration.
                    if (this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE){
                        shareDialog.showLandscapeShareDialog(this);
                    }else {
                        shareDialog.showNormalShareDialog(this);
                    }
                }else {
                    LoginActivity.intent(this);
                }

                break;
            case R.id.ivBottomLike:
                // Taps are ignored until a reply has arrived; a logged-in tap sends unfollow when
                // the series is followed and follow when it is not, and the flag changes only once
                // the server replies with code 0.
                if (mSeriesRes != null){
                    if (UserManager.getUser().isLogin()){
                        if (mSeriesRes.series.isAttention){
                            attentionDel();
                        }else {
                            attentionAdd();
                        }
                    }else {
                        LoginActivity.intent(this);
                    }

                }
                break;
            case R.id.ivBottomComment:
                // Passes type 4 and the series id, the same target type used by the follow
                // requests.
                CommentActivity.intent(this, 4,mId);
                break;
        }
    }

    /**
     * 关注某个课程
     */
    private void attentionAdd(){
        // Sends targetType 4 with this series id; only a body with code 0 sets isAttention to true
        // and animates 0 to 1, so failures and error codes leave both the flag and the view as
        // they were.
        HashMap<String,Object> params = Http.getParams();
        params.put("targetType",4);
        params.put("targetId",mId);
        AttentionAPI classAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = classAPI.attentionAdd(params);
        requestNoloading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null && response.body().code == 0){
                    mSeriesRes.series.isAttention = true;
                    doLikeAnimation();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {

            }
        });
    }

    /**
     * 取消关注某个课程
     */
    private void attentionDel(){
        // Mirror of attentionAdd: on code 0 it clears isAttention and animates 1 to 0; anything
        // else changes nothing.
        HashMap<String,Object> params = Http.getParams();
        params.put("targetType",4);
        params.put("targetId",mId);
        AttentionAPI classAPI = Http.getInstance().create(AttentionAPI.class);
        Call<BaseEntity> baseEntityCall = classAPI.attentionDel(params);
        requestNoloading(baseEntityCall, new Callback<BaseEntity>() {
            @Override
            public void onResponse(Call<BaseEntity> call, Response<BaseEntity> response) {
                if (response.body() != null && response.body().code == 0){
                    mSeriesRes.series.isAttention = false;
                    doLikeAnimation();
                }
            }

            @Override
            public void onFailure(Call<BaseEntity> call, Throwable throwable) {

            }
        });
    }


    protected void updateLikeUI() {
        if (ivLike != null){
            // Reads mSeriesRes.series, so it is called only from updateUI, after a reply with code
            // 0.
            ivLike.setProgress(mSeriesRes.series.isAttention ? 1 : 0);
        }
    }

    protected void doLikeAnimation() {
        if (ivLike != null && mSeriesRes.series != null){
            ValueAnimator valueAnimator;
            // Reads the flag the caller has just updated, so the flag must be set first: after a
            // follow it runs 0 to 1, after an unfollow 1 to 0, each over 500 ms.
            if (mSeriesRes.series.isAttention){
                valueAnimator = ValueAnimator.ofFloat(0,1).setDuration(500);
            }else {
                valueAnimator = ValueAnimator.ofFloat(1,0).setDuration(500);
            }

            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    ivLike.setProgress((Float) animation.getAnimatedValue());
                }
            });
            valueAnimator.start();
        }
    }

    /**
     * 显示的时候调用
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The activity lifecycle is passed to the player so playback resumes, pauses and stops
        // with the screen.
        mVDVideoView.onResume();
    }

    /**
     * 暂停的时候调用
     */
    @Override
    protected void onPause() {
        super.onPause();
        mVDVideoView.onPause();
    }

    /**
     * 隐藏的时候调用
     */
    @Override
    protected void onStop() {
        super.onStop();
        mVDVideoView.onStop();
    }

    /**
     * 按键事件监听
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // VDVideoView组件已经对按键事件进行了处理
        // 如果需要处理，可以不调用VDVideoView提供的按键事件处理方法
        if(mVDVideoView.onVDKeyDown(keyCode, event)){
            // When the player consumes the key the activity stops there; any other key, such as
            // back when the player ignores it, gets the default handling.
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 释放视频
     */
    @Override
    protected void onDestroy() {
        // 注意释放视频，clearLastFrame参数表示是否在释放时清空播放器的最后状态
        mVDVideoView.release(false);
        // The player is released first, and only then does the superclass teardown run.
        super.onDestroy();
    }

    /**
     * 选集列表的回调事件
     */
    @Override
    public void onPlaylistClick(VDVideoInfo info, int clickedIndex) {
        // 播放视频
        mVDVideoView.play(clickedIndex);
    }

    /**
     * 屏幕旋转的时候调用
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // This callback runs only when the activity handles orientation changes itself; landscape
        // turns player full screen on, portrait turns it off, and any other value changes nothing.
        if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
            mVDVideoView.setIsFullScreen(true);
        }else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
            mVDVideoView.setIsFullScreen(false);
        }
    }
}
