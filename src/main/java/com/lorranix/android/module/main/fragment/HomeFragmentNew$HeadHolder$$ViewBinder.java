/*
 * Binds the banner view inside the home list header to the header holder's banner field and clears
 * it on unbind. bind finds the required view with id banner in the source, casts it and stores it
 * on the target. The InnerUnbinder it returns holds the target until unbind, which nulls the field
 * and then drops the target, so a second unbind throws.
 */
package com.lorranix.android.module.main.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.banner.BannerView;

// Generated code from Butter Knife. Do not modify!
public class HomeFragmentNew$HeadHolder$$ViewBinder<T extends HomeFragmentNew.HeadHolder> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.banner, "field 'banner'");
    target.banner = finder.castView(view, R.id.banner, "field 'banner'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends HomeFragmentNew.HeadHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.banner = null;
    }
  }
}
