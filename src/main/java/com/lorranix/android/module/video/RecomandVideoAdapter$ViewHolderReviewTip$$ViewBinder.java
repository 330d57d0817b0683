/*
 * Binds the single tvTip field of a RecomandVideoAdapter.ViewHolderReviewTip and returns an
 * InnerUnbinder that nulls it again. A second unbind call throws.
 */
package com.lorranix.android.module.video;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class RecomandVideoAdapter$ViewHolderReviewTip$$ViewBinder<T extends RecomandVideoAdapter.ViewHolderReviewTip> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    RecomandVideoAdapter$ViewHolderReviewTip$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(
        target);
    View view;
    // The lookup uses R.id.tvType, matching the @BindView on tvTip; the quoted text names the
    // field, not the id.
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvTip'");
    target.tvTip = finder.castView(view, R.id.tvType, "field 'tvTip'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends RecomandVideoAdapter.ViewHolderReviewTip> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The target is dropped after the first unbind, so this check turns any later call into an
      // error.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.tvTip = null;
    }
  }
}
