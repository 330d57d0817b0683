/*
 * Binds the three views of the find page's header holder, the all-institutions text, the
 * horizontal recycler and the activity text, to the fields of the same name. bind returns an
 * unbinder that nulls all three fields once.
 */
package com.lorranix.android.module.find;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class MyFindFragment$ViewHolder$$ViewBinder<T extends MyFindFragment.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.allInstitution, "field 'allInstitution'");
    target.allInstitution = finder.castView(view, R.id.allInstitution, "field 'allInstitution'");
    // castView turns the found view into the RecyclerView field type, so this id must refer to a
    // RecyclerView in the header layout.
    view = finder.findRequiredView(source, R.id.rlvMyFocusInstitution, "field 'rlvMyFocusInstitution'");
    target.rlvMyFocusInstitution = finder.castView(view, R.id.rlvMyFocusInstitution, "field 'rlvMyFocusInstitution'");
    view = finder.findRequiredView(source, R.id.tvFocusActivity, "field 'tvFocusActivity'");
    target.tvFocusActivity = finder.castView(view, R.id.tvFocusActivity, "field 'tvFocusActivity'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFindFragment.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // Unbinding is one-shot: target is cleared right after the fields, and any later call
      // throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.allInstitution = null;
      target.rlvMyFocusInstitution = null;
      target.tvFocusActivity = null;
    }
  }
}
