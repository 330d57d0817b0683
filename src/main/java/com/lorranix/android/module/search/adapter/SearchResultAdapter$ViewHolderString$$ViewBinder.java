/*
 * Fills the single typeName text view of a SearchResultAdapter.ViewHolderString from a source
 * object. It returns an unbinder that nulls that field once and throws if asked a second time.
 */
package com.lorranix.android.module.search.adapter;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class SearchResultAdapter$ViewHolderString$$ViewBinder<T extends SearchResultAdapter.ViewHolderString> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.typeName, "field 'typeName'");
    // castView resolves to STextView, the declared type of typeName.
    target.typeName = finder.castView(view, R.id.typeName, "field 'typeName'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchResultAdapter.ViewHolderString> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Forgetting the target is what turns a repeated unbind into the exception above.
      target = null;
    }

    protected void unbind(T target) {
      target.typeName = null;
    }
  }
}
