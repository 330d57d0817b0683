/*
 * Plays one live video stream inside a fragment. It reads the stream bean from its arguments,
 * fills the info header and a tabbed pager (chat, related, and an optional data page), and plays
 * the bean's lsdUrl through an AliVcMediaPlayer that draws on a SurfaceView added to the
 * container. Playback begins only once that surface is created, and the player listeners start it
 * again after completion, after a stop, or after one error code. Touches on the shade layer fade
 * the control bar and pause or resume playback; in landscape, vertical drags change volume or
 * brightness. A connectivity receiver, a screen wake lock and the lifecycle callbacks tear down or
 * rebuild the player as the network and visibility change.
 */
package com.lorranix.android.module.live.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alivc.player.AliVcMediaPlayer;
import com.alivc.player.MediaPlayer;
import com.alivc.player.NDKCallback;
import com.bumptech.glide.Glide;
import com.droid.base.fragment.BaseFragment;
import com.droid.base.utils.log.L;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.manager.UserManager;
import com.lorranix.android.module.dialog.ShareDialog;
import com.lorranix.android.module.entity.F1Res;
import com.lorranix.android.module.entity.LiveRes;
import com.lorranix.android.module.live.adapter.LiveDetailPageAdapter;
import com.lorranix.android.module.login.LoginActivity;
import com.lorranix.android.utils.DensityUtil;
import com.lorranix.android.views.ColorFlipPagerTitleView;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class LivingFragment extends BaseFragment {
    /**
     * Log tag shared by the android.util.Log calls in this fragment; stop() passes the same text
     * to L.i as a literal.
     */
    public static final String TAG = "living_tag";
    @BindView(R.id.container)
    FrameLayout mContainer;
    /**
     * Created lazily by startToPlay and set back to null by stop() and by the connectivity
     * receiver. Surface, network, touch and lifecycle callbacks can run while it is absent, so its
     * uses are guarded by null checks.
     */
    private AliVcMediaPlayer mPlayer;
    /**
     * Set by updateUI from the bean's lsdUrl and passed to prepareAndPlay every time playback
     * starts or restarts.
     */
    private String mLiveUrl;
    /**
     * Replaced by a new view on each initSurface call; the holder callback registered there
     * decides whether to create the player or rebind it.
     */
    private SurfaceView mSurfaceView;
    private SurfaceHolder mSurfaceHolder;
    @BindView(R.id.tv_buffer_info)
    TextView tvBufferInfo;
    @BindView(R.id.tv_error_info)
    TextView tvErrorInfo;
    @BindView(R.id.iv_wait)
    ImageView mIvWait;
    @BindView(R.id.iv_failed)
    ImageView mIvFailed;
    AudioManager mAudioManager;
    /**
     * Both are read once in initFragment; currentVolume is read again from the AudioManager at
     * every volume scroll step, so a change made with the hardware keys is picked up.
     */
    private int maxVolume, currentVolume;
    private int mVolume = -1;
    /**
     * A value below zero means the window brightness has not been read yet. The first brightness
     * drag stores a base value here, and it is not reset afterwards.
     */
    private float mBrightness = -1f;
    /**
     * Converted to pixels with DensityUtil.dip2px. A single scroll event must move at least that
     * far vertically to change the volume by one unit.
     */
    private static final float STEP_VOLUME = 1f;           // 音量调节步长
    /**
     * Set true in onDown and cleared at the end of the first onScroll, so the kind of gesture is
     * chosen once per touch.
     */
    private boolean firstScroll = false;
    @BindView(R.id.sys_status)
    TextView mSysStatus;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    private static final int GESTURE_MODIFY_PROGRESS = 1;  // 播放进度手势
    private static final int GESTURE_MODIFY_VOLUME = 2;    // 音量调节手势
    private static final int GESTURE_MODIFY_BRIGHT = 3;    // 亮度调节手势
    /**
     * Holds one of the GESTURE_MODIFY_* values, or 0 when no gesture is chosen; ACTION_UP in the
     * touch listener resets it to 0.
     */
    private int GESTURE_FLAG = 0;
    private int mVolumn = 50;
    /**
     * onPause pauses the player itself only when neither isStopPlayer nor isPausePlayer is set, so
     * a pause the user already made is not repeated; start() clears all three flags.
     */
    public boolean isStopPlayer = false;
    private boolean isPausePlayer = false;
    private boolean isPausedByUser = false;
    /**
     * Updated by onStop from isRunningForeground; in this class it is only used for logging.
     */
    private boolean isCurrentRunningForeground = true;
    /**
     * Receiver state: true once Wi-Fi has been seen connected, false after a switch to mobile-only
     * data.
     */
    boolean isLastWifiConnected;

    /**
     * Null means no lock is held. releaseWakeLock always nulls it, which is how onResume knows it
     * must acquire again.
     */
    private PowerManager.WakeLock mWakeLock = null;
    private MediaPlayer.VideoScalingMode mScalingMode = MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING;
    /**
     * Created by the navigator's getIndicator. Title clicks and page selection change its mode and
     * interpolators later on.
     */
    LinePagerIndicator indicator;
    LiveDetailPageAdapter pageAdapter;
    List<String> titles;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_decoder_type)
    TextView mDecoderTypeView;
    @BindView(R.id.tv_switch_scaling_mode)
    ImageView mTvSwitchScalingMode;
    @BindView(R.id.iv_play)
    ImageView mIvPlay;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.magic_indicator)
    MagicIndicator magicIndicator;
    @BindView(R.id.viewpager)
    ViewPager viewpager;
    @BindView(R.id.rel_shade)
    RelativeLayout mRelShade;
    @BindView(R.id.bottom)
    View mBottom;
    @BindView(R.id.parent)
    RelativeLayout mParent;
    @BindView(R.id.lin_trans_code)
    View mViewTransCode;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.flContent)
    View flContent;
    @BindView(R.id.listLoadingView)
    RelativeLayout listLoadingView;
    @BindView(R.id.llLoadingView)
    LinearLayout llLoadingView;
    @BindView(R.id.tvChannel)
    STextView tvChannel;
    @BindView(R.id.tvVideoTitle)
    LTextView tvVideoTitle;
    @BindView(R.id.tvType)
    STextView tvType;
    @BindView(R.id.tvTime)
    STextView tvTime;
    @BindView(R.id.tvWatchCount)
    STextView tvWatchCount;
    /**
     * Passed to the chat page; it must be read before initFragment(LiveVideoBean) builds that
     * page.
     */
    long mId;
    /**
     * When true, no surface or player is ever set up, the transcode overlay is shown, and the
     * share, scaling and play clicks are ignored.
     */
    boolean mIsTransCode;
    /**
     * Set when the gesture detector consumed an event during the current touch, so the ACTION_UP
     * handler does not toggle the controls after a drag.
     */
    boolean isScroll;
    LiveRes.LiveVideoBean mLiveVideo;
    LiveRes liveRes;

    @Override
    protected void initFragment(Bundle bundle) {
        // initView must run first: it hides the title and transcode overlay, which updateUI may
        // then show again.
        initView();
        registNetReceiver();
        mId = getArguments().getLong("id");
        mIsTransCode = getArguments().getBoolean("isTransCode");
        // Expects a non-null LiveRes under "data", as newInstance stores it; liveVideo is
        // dereferenced on the next line.
        liveRes = getArguments().getParcelable("data");
        mLiveVideo = liveRes.liveVideo;
        // Order matters here. The pages need mId, and updateUI sets mLiveUrl before init() creates
        // the surface whose creation callback starts playback.
        initFragment(mLiveVideo);
        updateUI(mLiveVideo);
        showWait(true);
        // In transcode mode the wait cover stays on screen and no buffering text or player
        // appears.
        if (!mIsTransCode) {
            showBufferingUI(true);
            init();
        }
        // 获取系统最大音量
        mAudioManager = (AudioManager) getActivity().getSystemService(
                Context.AUDIO_SERVICE);
        maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // 获取当前值
        currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    /**
     * The keys written here must match those read in initFragment(Bundle). LiveRes is stored as a
     * Parcelable, so it must implement Parcelable.
     */
    public static LivingFragment newInstance(long id, LiveRes liveVideo, boolean isTransCode) {
        Bundle args = new Bundle();
        LivingFragment fragment = new LivingFragment();
        args.putLong("id", id);
        args.putParcelable("data", liveVideo);
        args.putBoolean("isTransCode", isTransCode);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Puts the hidden title to the right of the back button, in white and left-aligned, so it can
     * appear over the video in landscape. Then it attaches the touch handling that drives the
     * controls, pause/resume and the landscape gestures.
     */
    private void initView() {
        mViewTransCode.setVisibility(View.GONE);
        tvTitle.setVisibility(View.GONE);
        tvTitle.setTextColor(getResources().getColor(R.color.color_white));
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.addRule(RelativeLayout.RIGHT_OF, R.id.iv_back);
        tvTitle.setGravity(Gravity.LEFT);
        tvTitle.setLayoutParams(layoutParams);

        // 滑动的view
        final GestureDetector mGestureDetector = new GestureDetector(getActivity(), new MyGestureListener());
        // Example of a short tap while playing: ACTION_DOWN clears isScroll and records the time.
        // ACTION_UP within 200 ms then fades the controls in or out, and pauses the player if
        // getDuration() is above zero. A tap while the player is not playing and getDuration() is
        // above zero calls start() instead.
        mRelShade.setOnTouchListener(new View.OnTouchListener() {
            private long mLastDownTimestamp = 0L;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean consumed = false;
                // MyGestureListener.onDown returns false, so a down event falls through to the
                // ACTION_DOWN branch. Only a landscape scroll with a player makes this true, and
                // then every control is hidden while dragging.
                if (mGestureDetector.onTouchEvent(event)) {
                    // 如果gesture 已经处理了滑动事件，return true
                    tvTitle.setVisibility(View.GONE);
                    mIvPlay.setVisibility(View.GONE);
                    mTvSwitchScalingMode.setVisibility(View.GONE);
                    activityMain.setVisibility(View.GONE);
                    consumed = true;
                    isScroll = true;
                } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    // 记录手指按下的时间
                    isScroll = false;
                    mLastDownTimestamp = System.currentTimeMillis();
                    consumed = true;
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    // 手指松开
                    GESTURE_FLAG = 0;// 手离开屏幕后，重置调节音量或进度的标志位
                    // A drag in this touch leaves the controls as they are; only a tap toggles
                    // them.
                    if (!isScroll) {
                        // 控制栏显示 2 秒后，若仍在播放则自动淡出
                        if (mTvSwitchScalingMode.getVisibility() == View.GONE) {
                            mIvPlay.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    if (mPlayer != null && mPlayer.isPlaying()) {
                                        funAutoAnimate(0);
                                    }
                                }
                            }, 2000);
                            funAutoAnimate(1);
                        } else {
                            if (mPlayer != null && mPlayer.isPlaying()) {
                                funAutoAnimate(0);
                            }
                        }
                    }
                    // Hides the volume or brightness readout that a landscape drag may have shown.
                    if (mSysStatus != null) {
                        mSysStatus.setVisibility(View.GONE);
                    }

                    // Both start and pause are allowed only when getDuration() is above zero. A
                    // stopped player that reports zero is left untouched.
                    if (mPlayer != null && !mPlayer.isPlaying() && mPlayer.getDuration() > 0) {
                        start();
                    } else {
                        // Presses of 200 ms or less count as taps and pause; longer presses are
                        // just consumed.
                        if (System.currentTimeMillis() - mLastDownTimestamp <= 200) {
                            // 短按暂停
                            if (mPlayer != null) {
                                if (mPlayer.getDuration() > 0) {
                                    pause();
                                }
                            }
                        } else {
                            consumed = true;
                        }
                    }
                }
                return consumed;
            }
        });
    }

    /**
     * 以透明度渐变显示或隐藏控制栏，动画结束后同步可见性
     *
     * @param viewStatus 1 显示，0 隐藏
     */
    private void funAutoAnimate(final int viewStatus) {
        // Alpha goes straight to viewStatus (0 or 1). Visibility is switched only when each fade
        // ends, so a view that is fading out stays visible and clickable for those 500 ms.
        activityMain.animate().alpha(viewStatus).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activityMain != null) {
                    activityMain.setVisibility(viewStatus == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        mTvSwitchScalingMode.animate().alpha(viewStatus).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activityMain != null) {
                    mTvSwitchScalingMode.setVisibility(viewStatus == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });
        mIvPlay.animate().alpha(viewStatus).setDuration(500).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (activityMain != null) {
                    mIvPlay.setVisibility(viewStatus == 0 ? View.GONE : View.VISIBLE);
                }
            }
        });

        // The title fades only in landscape, because in portrait switchScalingMode keeps it
        // hidden.
        if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            tvTitle.animate().alpha(viewStatus).setDuration(500).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (activityMain != null) {
                        tvTitle.setVisibility(viewStatus == 0 ? View.GONE : View.VISIBLE);
                    }
                }
            });
        }
    }

    /**
     * Fills the header texts from the bean, takes the stream URL and loads the wait cover. In
     * transcode mode it also shows the overlay and fades the controls in.
     */
    private void updateUI(LiveRes.LiveVideoBean liveVideo) {
        if (mIsTransCode) {
            mViewTransCode.setVisibility(View.VISIBLE);
            funAutoAnimate(1);
        }
        // authorLabel is optional; publishTimeStr, viewCount, title, author and liveUrl are read
        // without checks, so viewCount and liveUrl must be non-null.
        if (liveVideo.authorLabel != null)
            tvType.setText(liveVideo.authorLabel.getLabel() + " " + liveVideo.authorLabel.name);
        tvTime.setText(liveVideo.publishTimeStr);
        tvWatchCount.setText(String.valueOf(liveVideo.viewCount.num));
        tvVideoTitle.setText(liveVideo.title);
        tvChannel.setText(liveVideo.author);
        tvTitle.setText(liveVideo.title);
        mLiveUrl = liveVideo.liveUrl.lsdUrl;
        // Loaded with the application instance rather than the fragment. The cover stays on screen
        // until info 3 or showErrorInfo hides it.
        Glide.with(HippoApp.getInstance()).load(liveVideo.waitCoverUrl).into(mIvWait);
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_living;
    }

    /**
     * Builds the pager's pages and the tab titles as two parallel lists: chat and related pages
     * always, and the data page only when liveData is non-empty. For example, a bean with no
     * liveData gets two tabs. A null bean leaves the pager without an adapter.
     */
    private void initFragment(LiveRes.LiveVideoBean liveVideo) {
        if (liveVideo != null) {
            List<Fragment> fragments = new ArrayList<>();
            titles = new ArrayList<>();
            titles.add("聊天室");
            titles.add("相关精彩");
            fragments.add(LiveChatFragment.newInstance(3, mId));
            // The related page always gets a list, empty when the bean has none.
            ArrayList<F1Res.ItemsBean> relatedRecommendListBeen = new ArrayList<>();
            if (liveVideo.relatedRecommendList != null) {
                relatedRecommendListBeen.addAll(liveVideo.relatedRecommendList);
            }
            fragments.add(LiveRelativeFragment.newInstance(relatedRecommendListBeen));
            if (!TextUtils.isEmpty(liveVideo.liveData)) {
                titles.add("数据");
                fragments.add(LiveDataFragment.newInstance(liveVideo.liveData));
            }
            pageAdapter = new LiveDetailPageAdapter(getChildFragmentManager(), fragments);
            pageAdapter.setTitles(titles);
            viewpager.setAdapter(pageAdapter);
            initMagicIndicator();
            // Timeline: listLoadingView fades in over 0–1400 ms. At 2300 ms llLoadingView fades
            // out over 500 ms; at that start flContent drops to 0.4 alpha. At about 2800 ms
            // flContent fades back to 1 over 400 ms and the loading view is hidden.
            listLoadingView.setAlpha(0);
            listLoadingView.animate().alpha(1).setDuration(1400).start();
            // Posted on the application-wide handler, so nothing cancels it when the fragment goes
            // away; the views are null-checked before use.
            HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (llLoadingView != null) {
                        llLoadingView.animate().alpha(0)
                                .setDuration(500)
                                .setListener(new Animator.AnimatorListener() {

                                    @Override
                                    public void onAnimationStart(Animator animator) {
                                        if (flContent != null) {
                                            flContent.setAlpha(0.4f);
                                        }
                                    }

                                    @Override
                                    public void onAnimationEnd(Animator animator) {
                                        if (flContent != null) {
                                            flContent.animate().alpha(1).setDuration(400).start();
                                        }
                                        if (llLoadingView != null) {
                                            llLoadingView.setVisibility(View.GONE);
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
            }, 1000 * 2 + 300);
        }
    }

    /**
     * Connects the MagicIndicator to the ViewPager. The navigator adapter draws one tab per entry
     * in titles, and a page listener forwards the pager's scroll events to the indicator.
     */
    private void initMagicIndicator() {
        magicIndicator.setBackgroundColor(Color.parseColor("#ffffff"));
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        // Adjust mode spreads the two or three tabs over the full width instead of scrolling them.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guarded because the navigator may ask for a count before titles exists.
                return titles == null ? 0 : titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ColorFlipPagerTitleView(context);
                simplePagerTitleView.setText(titles.get(index));
                simplePagerTitleView.setTextSize(16);
                simplePagerTitleView.setNormalColor(ContextCompat.getColor(getContext(), R.color.color_999999));
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(getContext(), R.color.color_007E85));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On a tab click the indicator moves linearly to the tapped tab, without
                        // the accelerate/decelerate stretch. onPageSelected restores the
                        // interpolators 200 ms later.
                        indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                        indicator.setStartInterpolator(null);
                        indicator.setEndInterpolator(null);
                        viewpager.setCurrentItem(index);
                    }
                });

                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                // Kept in the field so the click handler and onPageSelected can change its mode
                // and interpolators afterwards.
                indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setLineHeight(UIUtil.dip2px(context, 3));
                indicator.setLineWidth(UIUtil.dip2px(context, 50));
                indicator.setRoundRadius(UIUtil.dip2px(context, 0));
                indicator.setStartInterpolator(new AccelerateInterpolator());
                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                indicator.setColors(ContextCompat.getColor(getContext(), R.color.color_007E85));
                return indicator;
            }

            @Override
            public float getTitleWeight(Context context, int index) {
                return super.getTitleWeight(context, index);
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // The MagicIndicator does not listen to the ViewPager itself, so each pager callback is
        // forwarded here.
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                magicIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                magicIndicator.onPageSelected(position);
                if (indicator != null) {
                    HippoApp.getInstance().getHandler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (indicator != null) {
                                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                                indicator.setStartInterpolator(new AccelerateInterpolator());
                                indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
                            }
                        }
                    }, 200);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                magicIndicator.onPageScrollStateChanged(state);
            }
        });
    }

    /**
     * Only acquires the wake lock and creates the surface; playback begins in surfaceCreated.
     */
    private void init() {
        acquireWakeLock();
        initSurface();
    }

    @Override
    public void onResume() {
        super.onResume();
        // onPause released and nulled the lock, so it is taken again here when the player is in
        // use. onResume does not resume playback, which stays paused until the user starts it.
        if (!mIsTransCode && mWakeLock == null) {
            acquireWakeLock();
        }
        updateStatusBar();
    }

    /**
     * Keeps the system UI in step with the requested orientation after a return to the fragment:
     * full screen in landscape, normal in portrait.
     */
    private void updateStatusBar() {
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                int options = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(options);
            } else {
                int options = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(options);
            }
        }
    }

    /**
     * Replaces any earlier surface view with a new full-size one on a black background. Called
     * from init, from the dialog's confirm button and by the receiver after a network change; each
     * time, the holder callback either creates the player or rebinds it.
     */
    private void initSurface() {
        if (getActivity() != null) {
            mContainer.setBackgroundColor(Color.rgb(0, 0, 0));
            mSurfaceView = new SurfaceView(getActivity());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            mSurfaceView.setLayoutParams(params);
            mContainer.removeAllViews();
            mContainer.addView(mSurfaceView);
            mSurfaceView.setZOrderOnTop(false);
            mSurfaceHolder = mSurfaceView.getHolder();
            mSurfaceHolder.addCallback(mSurfaceHolderCB);
        }
    }

    private boolean startToPlay() {
        if (getActivity() != null) {
            android.util.Log.d(TAG, "start play.");
            // Listeners are attached only when a new player is made. Later calls reuse the same
            // player and only prepare the URL again.
            if (mPlayer == null) {
                mPlayer = new AliVcMediaPlayer(getActivity(), mSurfaceView);
                mPlayer.setPreparedListener(new VideoPreparedListener());
                mPlayer.setErrorListener(new VideoErrorListener());
                mPlayer.setInfoListener(new VideoInfolistener());
                mPlayer.setCompletedListener(new VideoCompletelistener());
                mPlayer.setVideoSizeChangeListener(new VideoSizeChangelistener());
                mPlayer.setBufferingUpdateListener(new VideoBufferUpdatelistener());
                mPlayer.setStopedListener(new VideoStoppedListener());
                mPlayer.disableNativeLog();
            }
            mPlayer.prepareAndPlay(mLiveUrl);
            // Five seconds after each start, the decoder label shows "HardDeCoder" when
            // NDKCallback reports 0, and "SoftDecoder" otherwise.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mDecoderTypeView != null) {
                        mDecoderTypeView
                                .setText(NDKCallback.getDecoderType() == 0 ? "HardDeCoder"
                                        : "SoftDecoder");
                    }
                }
            }, 5000);
        }
        return true;
    }

    /**
     * Hiding the buffering text also fades the control bar out, so every end of buffering (and
     * every shown error) hides the controls.
     */
    private void showBufferingUI(boolean bShowTip) {
        if (tvBufferInfo != null) {
            if (bShowTip == true) {
                String strValue = "正在缓冲...";
                tvBufferInfo.setText(strValue);
                tvBufferInfo.setVisibility(View.VISIBLE);
            } else {
                tvBufferInfo.setVisibility(View.GONE);
                funAutoAnimate(0);
            }
        }
    }

    private void showWait(boolean bool) {
        if (bool) {
            mIvWait.setVisibility(View.VISIBLE);
        } else {
            mIvWait.setVisibility(View.GONE);
        }
    }

    /**
     * An empty text clears the error and hides the failed icon. A non-empty text shows both and
     * hides the buffering text. Either way the wait cover is hidden.
     */
    private void showErrorInfo(final String info) {
        showWait(false);
        if (tvErrorInfo != null) {
            if (TextUtils.isEmpty(info)) {
                tvErrorInfo.setText("");
                mIvFailed.setVisibility(View.GONE);
            } else {
                tvErrorInfo.setText(info);
                mIvFailed.setVisibility(View.VISIBLE);
                showBufferingUI(false);
            }
        }
    }

    /**
     * Unlike onPause, this also sets isPausedByUser.
     */
    private void pause() {
        if (mPlayer != null) {
            mPlayer.pause();
            isPausePlayer = true;
            isPausedByUser = true;
        }
    }

    private void start() {
        if (mPlayer != null) {
            isPausePlayer = false;
            isPausedByUser = false;
            isStopPlayer = false;
            mPlayer.play();
        }
    }

    /**
     * The player is destroyed and dropped, so the next startToPlay builds a new one with fresh
     * listeners.
     */
    private void stop() {
        L.i("living_tag", "AudioRender: stop play");
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.destroy();
            mPlayer = null;
        }
    }

    @Override
    protected void requestData() {

    }

    @Override
    protected void requestDone() {

    }

    /**
     * Branches on the player's own getErrorCode() and ignores what and extra. Codes not listed are
     * ignored. 400 and 509 show a message without resetting the player. 504 resets, shows a
     * message and at once calls startToPlay again; the other listed codes reset and wait for the
     * user.
     */
    private class VideoErrorListener implements MediaPlayer.MediaPlayerErrorListener {
        @Override
        public void onError(int what, int extra) {
            if (mPlayer != null) {
                int errorCode = mPlayer.getErrorCode();
                switch (errorCode) {
                    case 400:
                        showErrorInfo("illegal call");
                        break;
                    case 401:
                        showErrorInfo("视频资源或者网络不可用");
                        mPlayer.reset();
                        break;
                    case 402:
                        showErrorInfo("no priority");
                        mPlayer.reset();
                        break;
                    case 501:
                        showErrorInfo("unknown error");
                        mPlayer.reset();
                        break;
                    case 502:
                        showErrorInfo("no input file");
                        mPlayer.reset();
                        break;
                    case 503:
                        showErrorInfo("no surface");
                        mPlayer.reset();
                        break;
                    case 504:
                        mPlayer.reset();
                        showErrorInfo("视频资源或者网络不可用");
                        startToPlay();
                        break;
                    case 505:
                        showErrorInfo("no codec");
                        mPlayer.reset();
                        break;
                    case 509:
                        showErrorInfo("auth failed");
                        break;
                    case 510:
                        showErrorInfo("资源访问失败,请重试");
                        mPlayer.reset();
                        break;
                    case 511:
                        showErrorInfo("缓冲超时,请确认网络连接正常后重试");
                        mPlayer.reset();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Each prepare shows the buffering text and clears any earlier error. It then applies the
     * crop-to-fit scaling mode directly.
     */
    private class VideoPreparedListener implements MediaPlayer.MediaPlayerPreparedListener {
        @Override
        public void onPrepared() {
            android.util.Log.d(TAG, "onPrepared");
            showBufferingUI(true);
            showErrorInfo("");
            if (mPlayer != null) {
                mPlayer.setVideoScalingMode(MediaPlayer.VideoScalingMode.VIDEO_SCALING_MODE_SCALE_TO_FIT_WITH_CROPPING);
            }
        }
    }

    private class VideoInfolistener implements MediaPlayer.MediaPlayerInfoListener {

        @Override
        public void onInfo(int what, int extra) {
            android.util.Log.d(TAG, "onInfo what = " + what + " extra = " + extra);
            // 101 shows the buffering text and 102 hides it (which also fades the controls out).
            // 104 shows a network message. 3 hides both the buffering text and the wait cover.
            switch (what) {
                case 101:
                    showBufferingUI(true);
                    break;
                case 102:
                    showBufferingUI(false);
                    break;
                case 104:
                    showErrorInfo("网络异常");
                    break;
                case 3:
                    // 首帧渲染开始
                    showBufferingUI(false);
                    showWait(false);
                    if (mPlayer != null) {
                        android.util.Log.d(TAG, "on Info first render start : "
                                + (((long) mPlayer.getPropertyDouble(18004, -1))
                                - ((long) mPlayer.getPropertyDouble(18003, -1))));
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Prepares and plays the same URL again on the existing player.
     */
    private class VideoCompletelistener implements MediaPlayer.MediaPlayerCompletedListener {
        @Override
        public void onCompleted() {
            android.util.Log.d(TAG, "onCompleted.");
            startToPlay();
        }
    }

    private class VideoSizeChangelistener implements MediaPlayer.MediaPlayerVideoSizeChangeListener {
        @Override
        public void onVideoSizeChange(int width, int height) {
            android.util.Log.d(TAG, "onVideoSizeChange width = " + width + " height = " + height);
        }
    }

    private class VideoBufferUpdatelistener implements MediaPlayer.MediaPlayerBufferingUpdateListener {
        @Override
        public void onBufferingUpdateListener(int percent) {
            android.util.Log.d(TAG, "percent->" + percent);
        }
    }

    /**
     * Restarts only while mPlayer is still set, so a stop that arrives after stop() or the
     * receiver has nulled it does not restart playback.
     */
    private class VideoStoppedListener implements MediaPlayer.MediaPlayerStopedListener {
        @Override
        public void onStopped() {
            android.util.Log.d(TAG, "onVideoStopped.");
            if (mPlayer != null) {
                startToPlay();
            }
        }
    }

    /**
     * Registered on the activity and unregistered in onDestroy; the broadcasts go to
     * connectionReceiver.
     */
    private void registNetReceiver() {
        if (getActivity() != null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            getActivity().registerReceiver(connectionReceiver, intentFilter);
        }
    }

    /**
     * Shown after a switch from Wi-Fi to mobile data has destroyed the player. Confirm makes a new
     * surface, whose creation starts a new player because mPlayer is null; exit finishes the host
     * activity.
     */
    protected void dialog() {
        if (getActivity() != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setMessage("确认继续播放吗？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    initSurface();
                }
            });
            builder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    getActivity().finish();
                }
            });
            builder.create().show();
        }
    }

    /**
     * Trace: the first broadcast with Wi-Fi connected sets the flag, and the last block then
     * rebuilds the player if one exists; later broadcasts while the flag is true do the same. A
     * broadcast with only mobile data connected after Wi-Fi clears the flag, destroys the player
     * and asks the user, and the last block is skipped. Mobile data without earlier Wi-Fi changes
     * nothing.
     */
    private BroadcastReceiver connectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectMgr = (ConnectivityManager) getActivity()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo mobNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
            NetworkInfo wifiNetInfo = connectMgr
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (!isLastWifiConnected && wifiNetInfo != null && wifiNetInfo.isConnected()) {
                isLastWifiConnected = true;
            }
            if (isLastWifiConnected && mobNetInfo != null && mobNetInfo.isConnected() && (wifiNetInfo == null || !wifiNetInfo.isConnected())) {
                isLastWifiConnected = false;
                if (mPlayer != null) {
                    // The surface is released before stop and destroy, the same order used in the
                    // Wi-Fi branch below.
                    mPlayer.releaseVideoSurface();
                    mPlayer.stop();
                    mPlayer.destroy();
                    mPlayer = null;
                    dialog();
                }
            }
            if (isLastWifiConnected && mPlayer != null) {
                mPlayer.releaseVideoSurface();
                mPlayer.stop();
                mPlayer.destroy();
                mPlayer = null;
                initSurface();
            }
        }
    };

    private void unregistNetReceiver() {
        if (connectionReceiver != null) {
            getActivity().unregisterReceiver(connectionReceiver);
        }
    }

    /**
     * In landscape the back button leaves full screen through switchScalingMode instead of leaving
     * the screen.
     */
    @OnClick(R.id.iv_back)
    public void onDefaultClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    switchScalingMode();
                } else {
                    if (getActivity() != null) {
                        getActivity().onBackPressed();
                    }
                }
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.iv_share, R.id.tv_switch_scaling_mode, R.id.iv_play})
    public void onClick(View view) {
        // In transcode mode there is no player, so all three buttons do nothing.
        if (!mIsTransCode) {
            switch (view.getId()) {
                case R.id.iv_share:
                    // Sharing needs a logged-in user; otherwise the login screen opens and no
                    // dialog is built.
                    if (!UserManager.getUser().isLogin()) {
                        LoginActivity.intent(getActivity());
                        return;
                    }
                    ShareDialog shareDialog = new ShareDialog();
                    ShareDialog.ShareTextBean shareTextBean = new ShareDialog.ShareTextBean();

                    // The dialog and its text bean take the image, link, title and description
                    // from liveRes, not from the video bean.
                    shareDialog.setAvatarUrl(liveRes.imgUrl);
                    shareDialog.setWapUrl(liveRes.shareUrl);

                    shareTextBean.title = liveRes.wxShareTitle;
                    shareTextBean.desc = liveRes.wxShareDesc;
                    shareTextBean.link = liveRes.shareUrl;
                    shareTextBean.img = liveRes.imgUrl;

                    shareDialog.setShareTextBean(shareTextBean);

                    if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                        shareDialog.showLandscapeShareDialog(getActivity());
                    } else {
                        shareDialog.showNormalShareDialog(getActivity());
                    }
                    break;
                case R.id.tv_switch_scaling_mode:
                    switchScalingMode();
                    break;
                // Pausing keeps all controls shown with the play icon. Starting shows the pause
                // icon and fades the controls out.
                case R.id.iv_play:
                    if (mPlayer != null && mPlayer.isPlaying()) {
                        pause();
                        mIvPlay.setImageResource(R.mipmap.icon_play);
                        activityMain.setVisibility(View.VISIBLE);
                        mTvSwitchScalingMode.setVisibility(View.VISIBLE);
                        mIvPlay.setVisibility(View.VISIBLE);
                    } else {
                        start();
                        mIvPlay.setImageResource(R.mipmap.icon_play_pause);
                        funAutoAnimate(0);
                    }
                    break;
            }
        }
    }

    /**
     * Toggles between portrait and landscape according to the requested orientation, not the
     * actual one. Portrait restores the R.dimen.live_height player height, the bottom area and the
     * system bar, and hides the title. Landscape makes the player fill the parent, hides the
     * bottom area and system bar, and shows the title.
     */
    private void switchScalingMode() {
        if (getActivity() != null) {
            View decorView = getActivity().getWindow().getDecorView();
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                mBottom.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams layoutParams = mParent.getLayoutParams();
                layoutParams.height = getResources().getDimensionPixelOffset(R.dimen.live_height);
                mParent.setLayoutParams(layoutParams);
                tvTitle.setVisibility(View.GONE);
                int options = View.SYSTEM_UI_FLAG_VISIBLE;
                decorView.setSystemUiVisibility(options);
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                mBottom.setVisibility(View.GONE);
                ViewGroup.LayoutParams layoutParams = mParent.getLayoutParams();
                layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                mParent.setLayoutParams(layoutParams);
                int options = View.SYSTEM_UI_FLAG_FULLSCREEN;
                decorView.setSystemUiVisibility(options);
                tvTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onPause() {
        android.util.Log.e(TAG, "onPause." + isStopPlayer + " " + isPausePlayer + " " + (mPlayer == null));
        super.onPause();
        // The wake lock is dropped on every pause; onResume takes it again.
        releaseWakeLock();
        // Pauses only a player that is neither stopped nor already paused, and marks it paused
        // without setting isPausedByUser.
        if (!isStopPlayer && !isPausePlayer) {
            if (mPlayer != null) {
                android.util.Log.e(TAG, "onPause mpayer.");
                mPlayer.pause();
                isPausePlayer = true;
            }
        }
    }

    @Override
    public void onStop() {
        android.util.Log.e(TAG, "onStop.");
        super.onStop();

        // Only recorded and logged; playback is not changed here.
        isCurrentRunningForeground = isRunningForeground();
        if (!isCurrentRunningForeground) {
            android.util.Log.d(TAG, ">>>>>>>>>>>>>>>>>>>切到后台 activity process");
        }
    }

    /**
     * 判断应用进程是否在前台
     */
    public boolean isRunningForeground() {
        // Returns true only when a running process with the host application's process name has
        // IMPORTANCE_FOREGROUND. A null process list, or a missing activity, gives false.
        if (getActivity() != null) {
            ActivityManager am = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> appProcessInfos = am.getRunningAppProcesses();
            if (appProcessInfos == null) {
                return false;
            }
            for (ActivityManager.RunningAppProcessInfo appProcessInfo : appProcessInfos) {
                if (appProcessInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    if (appProcessInfo.processName.equals(
                            getActivity().getApplicationInfo().processName)) {
                        android.util.Log.d(TAG, "EntryActivity isRunningForeGround");
                        return true;
                    }
                }
            }
            android.util.Log.d(TAG, "EntryActivity isRunningBackGround");
        }
        return false;
    }

    @Override
    public void onDestroy() {
        android.util.Log.e(TAG, "AudioRender: onDestroy.");
        // The receiver goes first, so a late connectivity broadcast cannot rebuild a player that
        // stop() is about to destroy.
        unregistNetReceiver();
        releaseWakeLock();
        stop();
        super.onDestroy();
    }

    /**
     * Reuses an existing lock object and calls acquire on it again. Callers pair it with
     * releaseWakeLock; onResume only calls it when mWakeLock is null.
     */
    private void acquireWakeLock() {
        if (mWakeLock == null) {
            PowerManager pm = (PowerManager) getActivity().getSystemService(Context.POWER_SERVICE);
            // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on and bright while playback is set up.
            mWakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "SmsSyncService.sync() wakelock.");
        }
        mWakeLock.acquire();
    }

    private void releaseWakeLock() {
        if (mWakeLock != null) {
            mWakeLock.release();
        }
        // Nulled even when nothing was held, so the next acquire always makes a new lock.
        mWakeLock = null;
    }

    private class MyGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            firstScroll = true;// 设定是触摸屏幕后第一次scroll的标志
            // SimpleOnGestureListener.onDown returns false, which lets the touch listener also
            // handle the down event itself.
            return super.onDown(e);
        }

        /**
         * 滑动
         */
        @SuppressLint("NewApi")
        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
                                float distanceY) {
            // Gestures act only in landscape with a player; otherwise false lets the touch
            // listener treat the touch as a tap.
            if (getActivity().getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                if (mPlayer == null) {
                    return false;
                }

                /**
                 *
                 * mOldX 刚触摸屏幕时候的横坐标 ， mOldY 刚触摸屏幕时候的纵坐标 , e2.getX() 滑动过程中的横坐标 e1 为
                 * 按下时的 MotionEvent 对象。
                 */

                Display disp = getActivity().getWindowManager().getDefaultDisplay();
                int windowWidth = disp.getWidth(); // 宽度
                int windowHeight = disp.getHeight(); // 高度
                float mOldX = e1.getX(), mOldY = e1.getY();
                int y = (int) e2.getY();

                if (firstScroll) {
                    // Chosen on the first scroll of a touch: mostly horizontal movement sets the
                    // progress flag; mostly vertical movement uses the start x. For example, on a
                    // 1920 px wide window a start x above 1152 picks volume and one below 768
                    // picks brightness. The middle fifth leaves the flag as it was.
                    if (Math.abs(distanceX) >= Math.abs(distanceY)) {
                        GESTURE_FLAG = GESTURE_MODIFY_PROGRESS;
                    } else {
                        if (mOldX > windowWidth * 3.0 / 5) { // 右侧滑动，音量调节
                            GESTURE_FLAG = GESTURE_MODIFY_VOLUME;
                        } else if (mOldX < windowWidth * 2.0 / 5) {// 左侧滑动，亮度调节
                            GESTURE_FLAG = GESTURE_MODIFY_BRIGHT;
                        }
                    }
                }

                if (GESTURE_FLAG == GESTURE_MODIFY_VOLUME) {// 如果每次滑动操作为调节音量
                    mSysStatus.setVisibility(View.VISIBLE);
                    currentVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值
                    if (Math.abs(distanceY) > Math.abs(distanceX)) {// 纵向移动大于横向移动
                        // Each event moves the volume by at most one unit, so faster drags do not
                        // step faster.
                        if (distanceY >= DensityUtil.dip2px(getActivity(), STEP_VOLUME)) {
                            // 音量调大,注意横屏时的坐标体系,尽管左上角是原点,但横向向上滑动,distanceY为正
                            if (currentVolume < maxVolume) {
                                currentVolume++;
                            }
                            mSysStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.play_ctrl_sound_gestrue, 0, 0);
                        } else if (distanceY <= -DensityUtil.dip2px(getActivity(), STEP_VOLUME)) {// 音量调小
                            if (currentVolume > 0) {
                                currentVolume--;
                                if (currentVolume == 0) {// 静音，设定静音独有的图片
                                    mSysStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.play_ctrl_sound_gestrue_silent, 0, 0);
                                }
                            }
                        }
                        // Example: with currentVolume 7 and maxVolume 15 the readout shows 700 /
                        // 15 = 46%. The raised-volume icon is set only when raising, and the
                        // silent icon only when the value reaches 0.
                        int percentage = (currentVolume * 100) / maxVolume;
                        mSysStatus.setText(percentage + "%");
                        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
                    }
                } else if (GESTURE_FLAG == GESTURE_MODIFY_BRIGHT) {
                    mSysStatus.setVisibility(View.VISIBLE);
                    mSysStatus.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.gestrue_brightness, 0, 0);
                    // A screenBrightness of zero or below (negative means the window follows the
                    // system setting) becomes a base of 0.5.
                    if (mBrightness < 0) {
                        mBrightness = getActivity().getWindow().getAttributes().screenBrightness;
                        if (mBrightness <= 0.00f) {
                            mBrightness = 0.50f;
                        }
                        if (mBrightness < 0.01f) {
                            mBrightness = 0.01f;
                        }
                    }
                    WindowManager.LayoutParams lpa = getActivity().getWindow().getAttributes();
                    // The offset runs from the touch's start point, so a drag up of 270 px on a
                    // 1080 px tall window adds 0.25: base 0.5 becomes 0.75. The result is clamped
                    // to 0.01–1.0. Because mBrightness keeps its first base, every drag measures
                    // from that value and not from the last result.
                    lpa.screenBrightness = mBrightness + (mOldY - y) / windowHeight;
                    if (lpa.screenBrightness > 1.0f) {
                        lpa.screenBrightness = 1.0f;
                    } else if (lpa.screenBrightness < 0.01f) {
                        lpa.screenBrightness = 0.01f;
                    }
                    getActivity().getWindow().setAttributes(lpa);
                    mSysStatus.setText((int) (lpa.screenBrightness * 100) + "%");
                }
                // Later events of this touch keep the gesture chosen above.
                firstScroll = false;// 第一次scroll执行完成，修改标志
                return true;
            } else {
                return false;
            }
        }
    }

    private SurfaceHolder.Callback mSurfaceHolderCB = new SurfaceHolder.Callback() {

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width,
                                   int height) {

            android.util.Log.d(TAG, "onSurfaceChanged is valid ? "
                    + holder.getSurface().isValid());

            if (mPlayer != null) {
                // Tells the existing player that the surface size or format changed; before a
                // player exists nothing is done.
                mPlayer.setSurfaceChanged();
            }

        }

        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            holder.setType(SurfaceHolder.SURFACE_TYPE_GPU);
            // Keeps the screen on while this surface is shown, in addition to the wake lock.
            holder.setKeepScreenOn(true);
            android.util.Log.d(TAG, "AlivcPlayer onSurfaceCreated.");
            // 播放器已存在时只需重新绑定 surface，否则创建并开始播放
            if (mPlayer != null) {
                mPlayer.setVideoSurface(mSurfaceView.getHolder().getSurface());
            } else {
                startToPlay();
            }
            android.util.Log.d(TAG, "AlivcPlayeron SurfaceCreated over.");
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            android.util.Log.d(TAG, "onSurfaceDestroy.");
            if (mPlayer != null) {
                // Only the surface is released; the player stays, so the next surfaceCreated
                // rebinds it instead of starting over.
                mPlayer.releaseVideoSurface();
            }
        }
    };
}
