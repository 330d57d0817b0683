/*
 * Attaches SeriesDetailAct's views to its fields and routes its taps to the activity. bind looks
 * up each required view in source by resource id, casts it into the matching target field, and on
 * six of them installs a debouncing listener that forwards to target.onClick. Those six views are
 * also kept in the InnerUnbinder that bind returns. Calling its unbind once nulls every field bind
 * assigned and detaches the six listeners; a second call throws. createUnbinder is the protected
 * hook that decides which InnerUnbinder is built.
 */
package com.lorranix.android.module.series;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;
import com.sina.sinavideo.sdk.VDVideoView;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class SeriesDetailAct$$ViewBinder<T extends SeriesDetailAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so that each listened view can be stored in it as
    // soon as it is found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws if source has no view with this id, and the quoted description names
    // the field in that error.
    view = finder.findRequiredView(source, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    // castView converts the found View to the field's declared type, such as TextView or CheckBox,
    // and throws if the view is of another type.
    target.tvVideoTitle = finder.castView(view, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.magic_indicator, "field 'magicIndicator'");
    target.magicIndicator = finder.castView(view, R.id.magic_indicator, "field 'magicIndicator'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    // The description names both the field and the click method, because this one view fills a
    // field and also receives a listener.
    view = finder.findRequiredView(source, R.id.ivBottomLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = finder.castView(view, R.id.ivBottomLike, "field 'ivLike'");
    // The unbinder keeps its own reference, so it can detach the listener even if the activity
    // later reassigns or clears ivLike.
    unbinder.ivLikeView = view;
    // The debouncing listener ignores further clicks, on this or any other debounced view, until
    // the re-enable it posts to the main thread runs, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All six listeners call the same target.onClick with the tapped view, so a single handler
        // can tell them apart by the view's id.
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBottomShare, "field 'ivBottomShare' and method 'onClick'");
    target.ivBottomShare = finder.castView(view, R.id.ivBottomShare, "field 'ivBottomShare'");
    unbinder.ivBottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBottomComment, "field 'ivBottomComment' and method 'onClick'");
    target.ivBottomComment = finder.castView(view, R.id.ivBottomComment, "field 'ivBottomComment'");
    unbinder.ivBottomCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.share, "field 'ivShare' and method 'onClick'");
    target.ivShare = finder.castView(view, R.id.share, "field 'ivShare'");
    unbinder.ivShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.vv1, "field 'mVDVideoView'");
    target.mVDVideoView = finder.castView(view, R.id.vv1, "field 'mVDVideoView'");
    // This view has no field, only a click method, so the unbinder holds the only reference to it.
    view = finder.findRequiredView(source, R.id.iv_share_big, "method 'onClick'");
    unbinder.ivShareBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The returned unbinder holds the activity strongly until unbind is called.
    return unbinder;
  }

  /**
   * Subclasses can override this to return an InnerUnbinder subclass that clears extra state.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target plus the six views that got listeners; target becomes null after the first
   * unbind.
   */
  protected static class InnerUnbinder<T extends SeriesDetailAct> implements Unbinder {
    private T target;

    View ivLikeView;

    View ivBottomShareView;

    View ivBottomCommentView;

    View ivBackView;

    View ivShareView;

    View ivShareBigView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks bindings as already cleared, so a repeated unbind fails loudly instead
      // of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvVideoTitle = null;
      target.tvDesc = null;
      target.checkbox = null;
      target.magicIndicator = null;
      target.viewpager = null;
      // Each listener is removed through the stored view rather than through the target's field,
      // which is nulled on the next line.
      ivLikeView.setOnClickListener(null);
      target.ivLike = null;
      ivBottomShareView.setOnClickListener(null);
      target.ivBottomShare = null;
      ivBottomCommentView.setOnClickListener(null);
      target.ivBottomComment = null;
      target.tvCommentCount = null;
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      ivShareView.setOnClickListener(null);
      target.ivShare = null;
      target.activityMain = null;
      target.mVDVideoView = null;
      // iv_share_big has no field on the target, so only its listener needs removing.
      ivShareBigView.setOnClickListener(null);
    }
  }
}
