/*
 * Connects each view field of a BaseMatchAnnounceFragment to the view with the matching id under
 * the given source, and returns an unbinder that later clears those same fields. bind looks up and
 * type-casts every view in turn, so all fifteen fields are set before the fragment uses any of
 * them. The unbinder keeps the target only until its first unbind call, and createUnbinder lets a
 * subclass binder supply an unbinder that also clears its own fields.
 */
package com.lorranix.android.module.match.announce;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class BaseMatchAnnounceFragment$$ViewBinder<T extends BaseMatchAnnounceFragment> implements ViewBinder<T> {
  /**
   * The unbinder is created before any lookup, and one local view variable is reused for every
   * find-then-cast pair; a missing or wrongly typed view stops binding partway through.
   */
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The quoted field name is the text findRequiredView reports when no view with this id exists,
    // so the error names the field that could not be bound.
    view = finder.findRequiredView(source, R.id.headParent, "field 'headParent'");
    target.headParent = finder.castView(view, R.id.headParent, "field 'headParent'");
    view = finder.findRequiredView(source, R.id.webView, "field 'webView'");
    target.webView = finder.castView(view, R.id.webView, "field 'webView'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.iv_share, "field 'ivShare'");
    target.ivShare = finder.castView(view, R.id.iv_share, "field 'ivShare'");
    view = finder.findRequiredView(source, R.id.activity_main, "field 'activityMain'");
    target.activityMain = finder.castView(view, R.id.activity_main, "field 'activityMain'");
    view = finder.findRequiredView(source, R.id.etInputComment, "field 'etInputComment'");
    target.etInputComment = finder.castView(view, R.id.etInputComment, "field 'etInputComment'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.ivBottomShare, "field 'ivBottomShare'");
    target.ivBottomShare = finder.castView(view, R.id.ivBottomShare, "field 'ivBottomShare'");
    view = finder.findRequiredView(source, R.id.iv_comment, "field 'ivComment'");
    target.ivComment = finder.castView(view, R.id.iv_comment, "field 'ivComment'");
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.loadView, "field 'loadView'");
    view = finder.findRequiredView(source, R.id.tvLoadingText, "field 'tvLoadingText'");
    target.tvLoadingText = finder.castView(view, R.id.tvLoadingText, "field 'tvLoadingText'");
    view = finder.findRequiredView(source, R.id.contentLoadingView, "field 'contentLoadingView'");
    target.contentLoadingView = finder.castView(view, R.id.contentLoadingView, "field 'contentLoadingView'");
    view = finder.findRequiredView(source, R.id.llLoadingView, "field 'llLoadingView'");
    target.llLoadingView = finder.castView(view, R.id.llLoadingView, "field 'llLoadingView'");
    // The caller must keep this unbinder and call unbind when the view is torn down, otherwise the
    // fields keep pointing at old views.
    return unbinder;
  }

  /**
   * Protected so a binder for a subclass can return an InnerUnbinder subclass that nulls its extra
   * fields too.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the bound fragment so unbind knows which instance to clear.
   */
  protected static class InnerUnbinder<T extends BaseMatchAnnounceFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * Final, so the one-shot check and the reset below always run around any overridden unbind(T).
     */
    @Override public final void unbind() {
      // A second call finds target already null and fails here rather than silently doing nothing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Clears exactly the fields that bind set; an override should call super so these fifteen are
     * still cleared.
     */
    protected void unbind(T target) {
      target.headParent = null;
      target.webView = null;
      target.ivBack = null;
      target.tvTitle = null;
      target.ivShare = null;
      target.activityMain = null;
      target.etInputComment = null;
      target.tvCommentCount = null;
      target.ivLike = null;
      target.ivBottomShare = null;
      target.ivComment = null;
      target.loadView = null;
      target.tvLoadingText = null;
      target.contentLoadingView = null;
      target.llLoadingView = null;
    }
  }
}
