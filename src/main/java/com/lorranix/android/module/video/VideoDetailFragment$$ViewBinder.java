/*
 * Connects the views of a VideoDetailFragment layout to the fragment's fields and attaches click
 * handling, using Butter Knife's Finder to look up each required id and cast it to the field's
 * type. bind fills every field in one pass and returns an InnerUnbinder that remembers the seven
 * clickable views. Calling that unbinder's unbind later nulls the fields and removes the
 * listeners. The fragment must not read these fields before bind runs or after unbind.
 */
package com.lorranix.android.module.video;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.views.STextView;
import com.sina.sinavideo.sdk.VDVideoView;

/**
 * The bound T lets a subclass of VideoDetailFragment reuse this binder, since every field is
 * written through T.
 */
public class VideoDetailFragment$$ViewBinder<T extends VideoDetailFragment> implements ViewBinder<T> {
  /**
   * source is the object the Finder searches. Each findRequiredView throws with the quoted
   * description if its id is absent, so a layout missing any id fails here, and the fields set
   * before it stay in place.
   */
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvChannel, "field 'tvChannel'");
    target.tvChannel = finder.castView(view, R.id.tvChannel, "field 'tvChannel'");
    view = finder.findRequiredView(source, R.id.tvWatchCount, "field 'tvWatchCount'");
    target.tvWatchCount = finder.castView(view, R.id.tvWatchCount, "field 'tvWatchCount'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.lvRecomand, "field 'lvRecomand'");
    target.lvRecomand = finder.castView(view, R.id.lvRecomand, "field 'lvRecomand'");
    // Clickable views are kept on the unbinder as well as the fragment. unbind nulls the
    // fragment's fields before it detaches listeners, so it still needs its own handle on each
    // view.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.backView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread re-enables
    // clicking, so a fast double tap reaches onClick once. All seven handlers pass the tapped view
    // to the same target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.vv1, "field 'mVDVideoView'");
    target.mVDVideoView = finder.castView(view, R.id.vv1, "field 'mVDVideoView'");
    view = finder.findRequiredView(source, R.id.llButtomComment, "field 'llButtomComment'");
    // There is no castView here: the found View is stored as it is, so the field has to accept a
    // plain View.
    target.llButtomComment = view;
    view = finder.findRequiredView(source, R.id.llLoadingView, "field 'llLoadingView'");
    target.llLoadingView = finder.castView(view, R.id.llLoadingView, "field 'llLoadingView'");
    view = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    // Like llButtomComment, this is stored uncast.
    target.rlContent = view;
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etInputComment, "field 'etInputComment' and method 'onClick'");
    target.etInputComment = finder.castView(view, R.id.etInputComment, "field 'etInputComment'");
    unbinder.inputCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivBottomShare, "field 'ivBottomShare' and method 'onClick'");
    target.ivBottomShare = finder.castView(view, R.id.ivBottomShare, "field 'ivBottomShare'");
    unbinder.bottomShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    unbinder.likeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    unbinder.commentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    // iv_share_big has no fragment field, only a click handler, so the unbinder's shareBigView is
    // the only reference kept to it.
    view = finder.findRequiredView(source, R.id.iv_share_big, "method 'onClick'");
    unbinder.shareBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The caller must keep this unbinder to release the bindings later.
    return unbinder;
  }

  /**
   * This is protected so a subclass binder can return its own InnerUnbinder subclass, which can
   * override unbind(T) to clear extra bindings.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target until it is unbound, plus each view that received a listener during bind.
   */
  protected static class InnerUnbinder<T extends VideoDetailFragment> implements Unbinder {
    private T target;

    View backView;

    View shareView;

    View inputCommentView;

    View bottomShareView;

    View likeView;

    View commentView;

    View shareBigView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A null target marks bindings that were already released, so a second unbind throws instead
      // of clearing fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // The target is dropped only after unbind(target) returns, so if that call throws, the
      // unbinder still holds it.
      target = null;
    }

    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvChannel = null;
      target.tvWatchCount = null;
      target.tvTime = null;
      target.lvRecomand = null;
      target.ivBack = null;
      target.tvVideoTitle = null;
      target.activityMain = null;
      target.mVDVideoView = null;
      target.llButtomComment = null;
      target.llLoadingView = null;
      target.rlContent = null;
      target.share = null;
      target.etInputComment = null;
      target.ivBottomShare = null;
      target.ivLike = null;
      target.ivComment = null;
      target.tvCommentCount = null;
      // Listeners are cleared through the stored views because the fragment's fields are already
      // null. This also drops each anonymous listener's captured reference to target.
      backView.setOnClickListener(null);
      shareView.setOnClickListener(null);
      inputCommentView.setOnClickListener(null);
      bottomShareView.setOnClickListener(null);
      likeView.setOnClickListener(null);
      commentView.setOnClickListener(null);
      shareBigView.setOnClickListener(null);
    }
  }
}
