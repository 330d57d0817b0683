/*
 * Wires a CommentActivity to its layout. bind looks up six views by id and stores them in the
 * activity's fields, then attaches click listeners to the back button and the comment button that
 * forward to the activity's onClick. The returned unbinder keeps the two clickable views so that
 * unbind can later null the fields and remove those listeners; bind must run before unbind.
 */
package com.lorranix.android.module.video;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Created first so each clickable view can be recorded on it as soon as it is found; unbind
    // needs those references because neither button has a field on the activity.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails with an error naming the quoted field if source lacks the id, and
    // castView fails if the view is not of the field's type, so the layout and the field types
    // must agree.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swipe, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.tvCommentCount, "field 'tvCommentCount'");
    target.tvCommentCount = finder.castView(view, R.id.tvCommentCount, "field 'tvCommentCount'");
    view = finder.findRequiredView(source, R.id.ivLike, "field 'ivLike'");
    target.ivLike = finder.castView(view, R.id.ivLike, "field 'ivLike'");
    view = finder.findRequiredView(source, R.id.etInput, "field 'etInput'");
    target.etInput = finder.castView(view, R.id.etInput, "field 'etInput'");
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.ivBackView = view;
    // The debouncing listener drops a repeat click that arrives before the first is handled, so
    // one tap reaches onClick once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.btComment, "method 'onClick'");
    unbinder.btCommentView = view;
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends CommentActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View btCommentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      // Nulling target afterwards makes a second unbind throw instead of touching views that were
      // already cleared.
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.tv_title = null;
      target.swipe = null;
      target.tvCommentCount = null;
      target.ivLike = null;
      target.etInput = null;

      // Listeners are removed through the stored views, since the activity keeps no fields for
      // these two buttons.
      ivBackView.setOnClickListener(null);
      btCommentView.setOnClickListener(null);
    }
  }
}
