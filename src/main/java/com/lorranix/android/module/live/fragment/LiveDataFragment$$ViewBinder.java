/*
 * Binds the WebView with id wv into LiveDataFragment.wb, failing if the layout lacks it. The
 * returned unbinder sets that field back to null. A second unbind call throws, because the target
 * reference is dropped after the first.
 */
package com.lorranix.android.module.live.fragment;

import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class LiveDataFragment$$ViewBinder<T extends LiveDataFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.wv, "field 'wb'");
    target.wb = finder.castView(view, R.id.wv, "field 'wb'");
    return unbinder;
  }

  /** Simple Unbinder that just nulls-out all views in the target */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lorranix.android.module.live.fragment.LiveDataFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.wb = null;
    }
  }
}
