/*
 * Binds the grid, the refresh layout and the loading overlay of an AllFindFragment to its fields,
 * and returns a one-time unbinder that nulls them again. All three views are required.
 */
package com.lorranix.android.module.find;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.HeaderGridView;
import com.lorranix.android.views.refresh.HippoRefreshLayout;

public class AllFindFragment$$ViewBinder<T extends AllFindFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.gridView, "field 'gridView'");
    target.gridView = finder.castView(view, R.id.gridView, "field 'gridView'");
    // The layout id is swip while the field is swipe, so both names must change together.
    view = finder.findRequiredView(source, R.id.swip, "field 'swipe'");
    target.swipe = finder.castView(view, R.id.swip, "field 'swipe'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    // The loading view is stored as a plain View with no cast, so any view type in the layout is
    // accepted.
    target.loadingView = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AllFindFragment> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind throws, because target was cleared by the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.gridView = null;
      target.swipe = null;
      target.loadingView = null;
    }
  }
}
