/*
 * Fills the two view fields of a SearchHistoryAdapter.ViewHolder from a source object and clears
 * them again. bind looks up each required view by id, casts the tvSearchWord view into
 * mTvSearchWord, stores the itemParent view as a plain View, and returns an unbinder that holds
 * the target. That unbinder nulls both fields the first time it is called.
 */
package com.lorranix.android.module.search.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class SearchHistoryAdapter$ViewHolder$$ViewBinder<T extends SearchHistoryAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvSearchWord, "field 'mTvSearchWord'");
    target.mTvSearchWord = finder.castView(view, R.id.tvSearchWord, "field 'mTvSearchWord'");
    view = finder.findRequiredView(source, R.id.itemParent, "field 'itemParent'");
    target.itemParent = view;
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return its own unbinder that clears extra fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchHistoryAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Dropping the target makes a second unbind() fail the guard above instead of touching the
      // holder again.
      target = null;
    }

    protected void unbind(T target) {
      target.mTvSearchWord = null;
      target.itemParent = null;
    }
  }
}
