/*
 * Base screen for a match announcement, with a header supplied by the subclass above a WebView and
 * a comment, count and like bar below. initFragment assigns the inflater, adds the header, wires
 * the bar to the subclass listener, installs a WebView client and then calls initData. The first
 * finished page runs doAnimation, which fades out the loading overlay and slides the header and
 * page in. The fragment is registered with EventBus while its view exists and unregistered in
 * onDestroyView.
 */
package com.lorranix.android.module.match.announce;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.droid.base.fragment.BaseFragment;
import com.lorranix.android.R;
import com.lorranix.android.module.entity.LiveRes;
import com.lorranix.android.utils.Scale;
import com.lorranix.android.views.STextView;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseMatchAnnounceFragment extends BaseFragment {

    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.headParent)
    LinearLayout headParent;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.activity_main)
    RelativeLayout activityMain;
    @BindView(R.id.etInputComment)
    TextView etInputComment;
    @BindView(R.id.tvCommentCount)
    STextView tvCommentCount;
    @BindView(R.id.ivLike)
    LottieAnimationView ivLike;
    @BindView(R.id.ivBottomShare)
    ImageView ivBottomShare;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.loadView)
    LottieAnimationView loadView;
    @BindView(R.id.tvLoadingText)
    STextView tvLoadingText;
    @BindView(R.id.contentLoadingView)
    LinearLayout contentLoadingView;
    @BindView(R.id.llLoadingView)
    LinearLayout llLoadingView;

    LayoutInflater inflater;

    private int finishCount = 1;
    /**
     * Set to false by the first onPageFinished, so later page loads do not replay the reveal.
     */
    private boolean isInit = true;
    @Override
    protected int getToolbarLayout() {
        return 0;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_base_match_announce;
    }

    @Override
    protected void initFragment(Bundle savedInstanceState) {
        // Assigned before getHeadView is called, so an implementation of getHeadView can inflate
        // with it.
        inflater = LayoutInflater.from(getContext());
        headParent.addView(getHeadView());
        // getListener is called once for each of the three views; the subclass decides whether
        // they share one instance.
        etInputComment.setOnClickListener(getListener());
        tvCommentCount.setOnClickListener(getListener());
        ivLike.setOnClickListener(getListener());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Reveal the content only after the first page has loaded
                if (isInit) {
                    isInit = false;
                    doAnimation();
                }
                super.onPageFinished(view, url);
            }
        });
        // Runs after the client is installed, so a page that initData loads reaches onPageFinished
        // and triggers the reveal.
        initData();
        // Paired with the unregister in onDestroyView, so the subscription lasts only as long as
        // the view.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    protected abstract View.OnClickListener getListener();

    /**
     * The overlay fades to alpha 0 over 550 ms. At its start the header and page are made
     * transparent and lifted 20 dp, and at its end they fade in and drop back to 0 over 400 ms,
     * about 950 ms in total.
     */
    public void doAnimation(){
        llLoadingView.animate().alpha(0).setDuration(550)
        .setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                headParent.setTranslationY(Scale.dip2px(-20));
                webView.setTranslationY(Scale.dip2px(-20));
                webView.setAlpha(0);
                headParent.setAlpha(0);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // GONE rather than just transparent, so the overlay stops taking up space and
                // catching touches.
                llLoadingView.setVisibility(View.GONE);
                headParent.animate().alpha(1).translationY(0).setDuration(400).start();
                webView.animate().alpha(1).translationY(0).setDuration(400).start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).start();

    }

    /**
     * Jumps straight to the final frame with no animation: progress 1 when isAttention is true, 0
     * when it is false.
     */
    protected void initLikeUI(LiveRes.LiveVideoBean mLiveVideo) {
        if (ivLike!=null) {
            ivLike.setProgress(mLiveVideo.isAttention ? 1 : 0);
        }
    }

    /**
     * isAttention is read as the state after the toggle. Turning it on plays progress 0 to 1 over
     * 500 ms, and turning it off plays 1 to 0; a null view or bean does nothing.
     */
    protected void doLikeAnimation(LiveRes.LiveVideoBean mLiveVideo) {
        if (ivLike != null) {
            if (mLiveVideo != null) {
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
        }
    }

    public abstract View getHeadView();

    public abstract void initData();

    /**
     * The text is updated even when the view is hidden. For example, 5 shows "5", while 0 or a
     * negative count sets "0" or the negative number and hides the view.
     */
    protected void setTvCommentCount(long allCommentnum) {
        tvCommentCount.setText(String.valueOf(allCommentnum));
        if (allCommentnum > 0) {
            tvCommentCount.setVisibility(View.VISIBLE);
        } else {
            tvCommentCount.setVisibility(View.GONE);
        }
    }
}
