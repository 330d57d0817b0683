/*
 * Fills the logo, name and description views of a SearchResultAdapter.ViewHolderOrg from a source
 * object and clears them again. bind looks up each required view by id, casts it to the field's
 * type, and returns an unbinder that holds the target. That unbinder nulls the three fields once
 * and refuses a second call.
 */
package com.lorranix.android.module.search.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

public class SearchResultAdapter$ViewHolderOrg$$ViewBinder<T extends SearchResultAdapter.ViewHolderOrg> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    // The field is an ImageView, so castView resolves to that type; tvName resolves to LTextView
    // and tvDesc to STextView.
    target.ivLogo = finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvName, "field 'tvName'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchResultAdapter.ViewHolderOrg> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Clearing the target makes any later unbind() throw at the guard above.
      target = null;
    }

    protected void unbind(T target) {
      target.ivLogo = null;
      target.tvName = null;
      target.tvDesc = null;
    }
  }
}
