/*
 * Wires the home fragment's views to its fields and clears them again on unbind. bind looks up
 * each required view by id in the source through the Finder, casts it into the matching field on
 * the target, and gives the search view a debouncing click listener that forwards to the target's
 * onClick. The InnerUnbinder it returns keeps the target and the search view, so that unbind can
 * null the fields and detach that listener.
 */
package com.lorranix.android.module.main.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.refresh.HippoRefreshLayout;

// Generated code from Butter Knife. Do not modify!
public class HomeFragmentNew$$ViewBinder<T extends HomeFragmentNew> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = view;
    // The search view is looked up only for its click handler, so it goes on the unbinder rather
    // than on the target.
    view = finder.findRequiredView(source, R.id.searchView, "method 'onClick'");
    unbinder.searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragmentNew> implements Unbinder {
    private T target;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second call finds target already null and throws, so each returned unbinder can be used
      // once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.mSwipe = null;
      target.loadingView = null;

      searchView.setOnClickListener(null);
    }
  }
}
