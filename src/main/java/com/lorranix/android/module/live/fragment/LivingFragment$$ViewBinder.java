/*
 * Looks up the views LivingFragment needs in an inflated layout, stores each in its fragment
 * field, and wires four clickable views. The back icon calls onDefaultClick, while the share, play
 * and scaling-mode views call onClick. bind runs all lookups in one pass and returns an
 * InnerUnbinder that keeps the clickable views, so unbind can later drop their listeners and null
 * every field. bind should run once the layout exists and unbind exactly once afterward, since a
 * repeat throws.
 */
package com.lorranix.android.module.live.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class LivingFragment$$ViewBinder<T extends LivingFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be stored on it as it is found; nothing is returned
    // if a lookup throws midway.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each findRequiredView throws with the quoted description if the id is missing. castView
    // reports a field whose declared type does not match the view. A renamed or removed id in the
    // layout therefore fails here, at bind time.
    view = finder.findRequiredView(source, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvChannel, "field 'tvChannel'");
    target.tvChannel = finder.castView(view, R.id.tvChannel, "field 'tvChannel'");
    view = finder.findRequiredView(source, R.id.tvWatchCount, "field 'tvWatchCount'");
    target.tvWatchCount = finder.castView(view, R.id.tvWatchCount, "field 'tvWatchCount'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // Unlike the other clickable views, back is routed to onDefaultClick, so its behaviour lives
    // in that method rather than in onClick.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onDefaultClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind sets the listener to null. The debouncing base class merges rapid repeated taps into
    // one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDefaultClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    unbinder.ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'mBottom'");
    // mBottom takes the found view as-is with no castView, so only its presence is checked;
    // mViewTransCode and flContent below are handled the same way.
    target.mBottom = view;
    view = finder.findRequiredView(source, R.id.iv_play, "field 'mIvPlay' and method 'onClick'");
    target.mIvPlay = finder.castView(view, R.id.iv_play, "field 'mIvPlay'");
    unbinder.ivPlayView = view;
    // Play, share and scaling-mode taps all reach the same onClick, which has to distinguish them
    // by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_wait, "field 'mIvWait'");
    target.mIvWait = finder.castView(view, R.id.iv_wait, "field 'mIvWait'");
    view = finder.findRequiredView(source, R.id.iv_failed, "field 'mIvFailed'");
    target.mIvFailed = finder.castView(view, R.id.iv_failed, "field 'mIvFailed'");
    view = finder.findRequiredView(source, R.id.tv_switch_scaling_mode, "field 'mTvSwitchScalingMode' and method 'onClick'");
    target.mTvSwitchScalingMode = finder.castView(view, R.id.tv_switch_scaling_mode, "field 'mTvSwitchScalingMode'");
    unbinder.tvSwitchScalingModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rel_shade, "field 'mRelShade'");
    target.mRelShade = finder.castView(view, R.id.rel_shade, "field 'mRelShade'");
    target.mViewTransCode = finder.findRequiredView(source, R.id.lin_trans_code, "field 'mViewTransCode'");
    view = finder.findRequiredView(source, R.id.listLoadingView, "field 'listLoadingView'");
    target.listLoadingView = finder.castView(view, R.id.listLoadingView, "field 'listLoadingView'");
    view = finder.findRequiredView(source, R.id.llLoadingView, "field 'llLoadingView'");
    target.llLoadingView = finder.castView(view, R.id.llLoadingView, "field 'llLoadingView'");
    target.flContent = finder.findRequiredView(source, R.id.flContent, "field 'flContent'");
    view = finder.findRequiredView(source, R.id.sys_status, "field 'mSysStatus'");
    target.mSysStatus = finder.castView(view, R.id.sys_status, "field 'mSysStatus'");
    view = finder.findRequiredView(source, R.id.container, "field 'mContainer'");
    target.mContainer = finder.castView(view, R.id.container, "field 'mContainer'");
    view = finder.findRequiredView(source, R.id.parent, "field 'mParent'");
    target.mParent = finder.castView(view, R.id.parent, "field 'mParent'");
    view = finder.findRequiredView(source, R.id.tv_error_info, "field 'tvErrorInfo'");
    target.tvErrorInfo = finder.castView(view, R.id.tv_error_info, "field 'tvErrorInfo'");
    view = finder.findRequiredView(source, R.id.tv_buffer_info, "field 'tvBufferInfo'");
    target.tvBufferInfo = finder.castView(view, R.id.tv_buffer_info, "field 'tvBufferInfo'");
    view = finder.findRequiredView(source, R.id.tv_decoder_type, "field 'mDecoderTypeView'");
    target.mDecoderTypeView = finder.castView(view, R.id.tv_decoder_type, "field 'mDecoderTypeView'");
    // Most fields need no listener cleanup, but the unbinder's unbind(T) still nulls them all.
    return unbinder;
  }

  /**
   * Protected factory so a subclass binder can supply an InnerUnbinder subclass with extra
   * cleanup.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * The target field stays non-null until unbinding completes, so it serves as the already-unbound
   * check. The four view fields exist only so their listeners can be removed.
   */
  protected static class InnerUnbinder<T extends LivingFragment> implements Unbinder {
    private T target;

    View ivBackView;

    View ivShareView;

    View ivPlayView;

    View tvSwitchScalingModeView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call sees the nulled target and throws instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Set only after unbind(T) returns, so if that throws, the bindings count as not cleared.
      target = null;
    }

    /**
     * Follows bind's order: each listener is removed through the view stored here just before the
     * matching field is nulled, and every other field is simply set to null.
     */
    protected void unbind(T target) {
      target.tvVideoTitle = null;
      target.tvType = null;
      target.tvChannel = null;
      target.tvWatchCount = null;
      target.tvTime = null;
      target.magicIndicator = null;
      target.viewpager = null;
      // Clearing the listener drops the view's reference to the fragment through the captured
      // target.
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      ivShareView.setOnClickListener(null);
      target.ivShare = null;
      target.activityMain = null;
      target.mBottom = null;
      ivPlayView.setOnClickListener(null);
      target.mIvPlay = null;
      target.mIvWait = null;
      target.mIvFailed = null;
      tvSwitchScalingModeView.setOnClickListener(null);
      target.mTvSwitchScalingMode = null;
      target.mRelShade = null;
      target.mViewTransCode = null;
      target.listLoadingView = null;
      target.llLoadingView = null;
      target.flContent = null;
      target.mSysStatus = null;
      target.mContainer = null;
      target.mParent = null;
      target.tvErrorInfo = null;
      target.tvBufferInfo = null;
      target.mDecoderTypeView = null;
    }
  }
}
