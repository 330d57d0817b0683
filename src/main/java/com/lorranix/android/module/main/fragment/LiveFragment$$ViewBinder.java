/*
 * Binds the list, refresh layout and loading view of LiveFragment from a layout source onto its
 * fields, and returns an unbinder that clears them. bind looks up each id with findRequiredView,
 * casts where the field type needs it, and gives the target to an InnerUnbinder. The unbinder
 * nulls the three fields once.
 */
package com.lorranix.android.module.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.swipe, "field 'mSwipe'");
    target.mSwipe = finder.castView(view, R.id.swipe, "field 'mSwipe'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends LiveFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is nulled after the first unbind, so a second call reaches this check and
      // throws instead of touching the fragment again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Overridable hook; any field set in bind must be cleared here too, or the fragment keeps a
     * reference to a dead view.
     */
    protected void unbind(T target) {
      target.mListView = null;
      target.mSwipe = null;
      target.loadingView = null;
    }
  }
}
