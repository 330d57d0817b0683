/*
 * Full-screen launch screen that records start times, sets up the analytics channel and then waits
 * two seconds before choosing where to go. It opens the guide on first use, and it opens
 * MainActivity when no ad JSON is cached. Otherwise it shows a random cached ad with a four-second
 * countdown. The countdown timer, the click handler and onResume share mIsAdClick. An ad click
 * opens a web page and blocks the timer's navigation, so MainActivity opens when the user comes
 * back. A click on the countdown label ends the wait early.
 */
package com.lorranix.android.module.splash;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.droid.base.activity.BaseActivity;
import com.google.gson.Gson;
import com.lorranix.android.HippoApp;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.AdEntity;
import com.lorranix.android.module.main.MainActivity;
import com.lorranix.android.module.webview.WebviewAct;
import com.lorranix.android.utils.MathUtil;
import com.lorranix.android.utils.MobileUtil;
import com.lorranix.android.utils.SP;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

public class SplashAct extends BaseActivity {
    @BindView(R.id.iv_ad) ImageView iv_ad;
    @BindView(R.id.tv_timeer) TextView tv_timeer;
    @BindView(R.id.content) FrameLayout content;
    @BindView(R.id.iv_splash) View mSplash;
    private AdEntity.AdsBean mAd;
    MyCountDownTimer mTimer;
    private boolean mIsAdClick;

    @Override protected int getToolbarLayout() {
        return 0;
    }

    @Override protected void setOrientation() {
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

    }

    @Override protected int getLayout() {
        return R.layout.activity_splash;
    }

    @Override protected void initActivity(Bundle savedInstanceState) {
        // Both start-time keys get the same current timestamp.
        initStartTime();
        // 初始化友盟
        String channel = MobileUtil.getChannelFromSD();
        SP.get().putString("umeng_channel", channel);
        MobclickAgent.UMAnalyticsConfig config = new MobclickAgent.UMAnalyticsConfig(HippoApp.getInstance().getApplicationContext(),
                "YOUR_UMENG_APP_KEY", channel);
        MobclickAgent.startWithConfigure(config);
        // The delayed task is posted on a view, so it runs on the main thread. It can fire after
        // the activity has begun finishing, hence the isFinishing check before any navigation.
        content.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) return;
                // Defaults to true, so the guide shows until GuideAct writes false.
                if (SP.get().getBoolean("showGuide", true)) {
                    GuideAct.intent(SplashAct.this);
                    SplashAct.this.finish();
                } else {
                    //判断广告
                    String adStr = SP.get().getString(AdEntity.ADS);
                    if (!TextUtils.isEmpty(adStr)) {
                        mSplash.setVisibility(View.GONE);
                        showAd();
                    } else {
                        MainActivity.intent(SplashAct.this);
                        SplashAct.this.finish();
                    }
                }
            }
        }, 2000);
    }

    public void showAd() {
        String adStr = SP.get().getString(AdEntity.ADS);
        AdEntity adRes = new Gson().fromJson(adStr, AdEntity.class);
        if (adRes != null) {
            List<AdEntity.AdsBean> ads = adRes.ads;
            // The random value is used as an index into the ad list, so one ad is picked per
            // launch.
            int position = MathUtil.getIntRadom(ads.size());
            mAd = ads.get(position);
            // Both listener methods return false, which leaves Glide to place the loaded image or
            // its error handling on iv_ad as usual.
            Glide.with(this).load(mAd.background).listener(new RequestListener<String, GlideDrawable>() {
                @Override public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                    return false;
                }

                @Override public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                    if (iv_ad == null) return false;
                    return false;
                }
            }).into(iv_ad);
            iv_ad.setVisibility(View.VISIBLE);
            // A 4000 ms timer with 1000 ms ticks drives the skip label. The activity navigates on
            // its own once it finishes.
            mTimer = new MyCountDownTimer(4000, 1000);
            mTimer.start();
        }
    }

    private void initStartTime() {
        long start = System.currentTimeMillis();
        SP.get().putLong("com.lorranix.android.SP_RECORD_START_TIMER_KEY", start);
        SP.get().putLong("com.lorranix.android.SP_RECORD_RECOVERY_TIMER_KEY", start);
    }

    @Override protected void requestData() {

    }

    @Override protected void requestDone() {

    }

    @OnClick({R.id.iv_ad, R.id.tv_timeer}) public void onClick(View view) {
        // With no ad selected, a click on the image falls to the else branch and fails its id
        // check, so nothing happens.
        if (view.getId() == R.id.iv_ad && mAd != null) {
            String link = mAd.url;
            WebviewAct.intent(this, link);
            mIsAdClick = true;
        } else {
            // Calling onFinish directly performs the normal end-of-countdown navigation at once.
            // cancel then stops the pending ticks and the timer's own later finish.
            if (view.getId() == R.id.tv_timeer && mTimer != null) {
                mTimer.onFinish();
                mTimer.cancel();
            }
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millis, long countDownInterval) {
            super(millis, countDownInterval);
        }

        @Override public void onTick(long millis) {
            if (tv_timeer != null) {
                tv_timeer.setVisibility(View.VISIBLE);
                // Integer division shows whole seconds left; 3400 ms remaining gives 3.
                tv_timeer.setText(millis / 1000 + "S 跳过");
            }
        }

        @Override public void onFinish() {
            if (tv_timeer != null) {
                tv_timeer.setVisibility(View.GONE);
            }
            // After an ad click the web page is on top, so navigation is left to onResume when the
            // user returns.
            if (!mIsAdClick && !isFinishing()) {
                MainActivity.intent(SplashAct.this);
                SplashAct.this.finish();
            }
        }
    }

    @Override protected void onResume() {
        super.onResume();
        // False on the first resume. After an ad click, coming back from the web page opens
        // MainActivity and closes the splash.
        if (mIsAdClick) {
            MainActivity.intent(this);
            finish();
        }
    }
}
