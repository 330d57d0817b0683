/*
 * Binds the home fragment's list view and swipe layout from the source view, and sends search-view
 * clicks through a debouncing listener to the fragment's onClick. The returned unbinder keeps the
 * search view so that unbind can clear its listener and null both fields.
 */
package com.lorranix.android.module.main.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.searchView, "method 'onClick'");
    unbinder.searchView = view;
    // ButterKnife's debouncing listener calls doClick only when no other click was handled just
    // before, so a rapid double tap opens search once.
    view.setOnClickListener(new DebouncingOnClickListener() {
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

  protected static class InnerUnbinder<T extends HomeFragment> implements Unbinder {
    private T target;

    View searchView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      T target = this.target;
      // The target field doubles as a bound flag: it is nulled after the first unbind, so a
      // repeated call throws instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      this.target = null;
    }

    protected void unbind(T target) {
      target.listView = null;
      target.mSwipe = null;

      searchView.setOnClickListener(null);
    }
  }
}
