/*
 * Looks up each view that LiveRecordFragment needs in an inflated layout, stores it in the
 * matching fragment field, and sends clicks from seven of those views to the fragment's single
 * onClick method. bind does all lookups in one pass and returns an InnerUnbinder that remembers
 * each clickable view. unbind later detaches those listeners and nulls every field. The two calls
 * pair up: bind once the layout exists, then unbind exactly once, since a second unbind throws.
 */
package com.lorranix.android.module.live.fragment;

import android.view.View;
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

public class LiveRecordFragment$$ViewBinder<T extends LiveRecordFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created before any lookup so each clickable view can be stored on it as soon
    // as it is found; if a lookup throws partway, this unbinder is never returned.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView throws when the id is absent from source, and the quoted description names
    // the field in that error. castView then checks the field's declared type and reports a
    // mismatch the same way, so a changed layout fails here rather than as a later null.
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
    view = finder.findRequiredView(source, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    target.tvVideoTitle = finder.castView(view, R.id.tvVideoTitle, "field 'tvVideoTitle'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.vv1, "field 'mVDVideoView'");
    target.mVDVideoView = finder.castView(view, R.id.vv1, "field 'mVDVideoView'");
    view = finder.findRequiredView(source, R.id.listLoadingView, "field 'listLoadingView'");
    target.listLoadingView = finder.castView(view, R.id.listLoadingView, "field 'listLoadingView'");
    view = finder.findRequiredView(source, R.id.llLoadingView, "field 'llLoadingView'");
    target.llLoadingView = finder.castView(view, R.id.llLoadingView, "field 'llLoadingView'");
    // rlContent takes the found view directly with no castView step, so its presence is checked
    // but no type conversion happens.
    target.rlContent = finder.findRequiredView(source, R.id.rlContent, "field 'rlContent'");
    view = finder.findRequiredView(source, R.id.etInputComment, "field 'etInputComment' and method 'onClick'");
    target.etInputComment = finder.castView(view, R.id.etInputComment, "field 'etInputComment'");
    // Kept on the unbinder so unbind can clear this listener through its own reference,
    // independent of the fragment field that unbind also nulls.
    unbinder.etInputCommentView = view;
    // The anonymous listener captures target, so the view keeps the fragment reachable until
    // unbind replaces the listener with null. The debouncing base class collapses rapid repeated
    // taps into one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onClick'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    unbinder.ivCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike' and method 'onClick'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    unbinder.ivLikeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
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
    view = finder.findRequiredView(source, R.id.llButtomComment, "field 'llButtomComment'");
    target.llButtomComment = finder.castView(view, R.id.llButtomComment, "field 'llButtomComment'");
    // The back, big share and share views have no fragment field; they are looked up only to
    // attach the click handler, and the unbinder keeps them so that handler can be removed.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_share_big, "method 'onClick'");
    unbinder.ivShareBigView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "method 'onClick'");
    unbinder.shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // All seven handlers call the same onClick, which must tell the views apart by the view it
    // receives.
    return unbinder;
  }

  /**
   * Protected so a subclass binder can return its own InnerUnbinder subclass, which may add
   * cleanup by overriding unbind(T).
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends LiveRecordFragment> implements Unbinder {
    private T target;

    View etInputCommentView;

    View ivCommentView;

    View ivLikeView;

    View ivBottomShareView;

    View ivBackView;

    View ivShareBigView;

    View shareView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds target already null and throws, so each bind allows at most one
      // unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Nulls every field that bind assigned and removes each listener, in bind's order. The back,
     * big share and share views have no fragment field, so the references stored on this object
     * are the only way to reach them here.
     */
    protected void unbind(T target) {
      target.tvTitle = null;
      target.tvChannel = null;
      target.tvWatchCount = null;
      target.tvTime = null;
      target.lvRecomand = null;
      target.tvVideoTitle = null;
      target.activityMain = null;
      target.mVDVideoView = null;
      target.listLoadingView = null;
      target.llLoadingView = null;
      target.rlContent = null;
      // Replacing the listener with null drops the view's reference to the fragment through the
      // captured target.
      etInputCommentView.setOnClickListener(null);
      target.etInputComment = null;
      ivCommentView.setOnClickListener(null);
      target.ivComment = null;
      target.tvCommentCount = null;
      ivLikeView.setOnClickListener(null);
      target.ivLike = null;
      ivBottomShareView.setOnClickListener(null);
      target.ivBottomShare = null;
      target.llButtomComment = null;
      ivBackView.setOnClickListener(null);
      ivShareBigView.setOnClickListener(null);
      shareView.setOnClickListener(null);
    }
  }
}
