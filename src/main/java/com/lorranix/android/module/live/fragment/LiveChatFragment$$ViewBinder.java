/*
 * Binds LiveChatFragment's list, input field, send icon and swipe layout from the source into the
 * target's fields. Clicks on the input field and the send icon go to target.onClick through
 * debouncing listeners. The returned InnerUnbinder keeps those two clickable views so that a
 * single unbind call can detach their listeners and null all four fields.
 */
package com.lorranix.android.module.live.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class LiveChatFragment$$ViewBinder<T extends LiveChatFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each view is required: findRequiredView fails with the quoted description if the layout has
    // no view with that id.
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.et_content, "field 'mEtContent' and method 'onClick'");
    target.mEtContent = finder.castView(view, R.id.et_content, "field 'mEtContent'");
    // Stored on the unbinder so the listener can still be removed after the target field has been
    // nulled.
    unbinder.etContentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_send, "field 'mIvSend' and method 'onClick'");
    target.mIvSend = finder.castView(view, R.id.iv_send, "field 'mIvSend'");
    unbinder.sendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    return unbinder;
  }

  /** Unbinder that nulls-out all views in the target and removes their click listeners */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lorranix.android.module.live.fragment.LiveChatFragment> implements Unbinder {
    /**
     * Set to null after the first unbind; a second call then finds null and throws instead of
     * touching the fragment again.
     */
    private T target;

    View etContentView;

    View sendView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Listeners are cleared through the views stored at bind time, and only then are the fragment
     * fields set to null.
     */
    protected void unbind(T target) {
      target.listView = null;

      etContentView.setOnClickListener(null);
      target.mEtContent = null;

      sendView.setOnClickListener(null);
      target.mIvSend = null;

      target.mSwipe = null;
    }
  }
}
