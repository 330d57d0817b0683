/*
 * Binds the three views of a followed-institution item and wires the parent layout's click to the
 * holder's onClick. Clicks go through a debouncing listener. The unbinder keeps the clicked view
 * so it can detach the listener when it nulls the fields.
 */
package com.lorranix.android.module.find;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class MyFocusAdapter$InstitutionHolder$$ViewBinder<T extends MyFocusAdapter.InstitutionHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.institutionLogo, "field 'mInstitutionLogo'");
    target.mInstitutionLogo = finder.castView(view, R.id.institutionLogo, "field 'mInstitutionLogo'");
    // This description also names the onClick method, so a missing id reports both the field and
    // the click binding.
    view = finder.findRequiredView(source, R.id.recomand_guru_parent, "field 'mRecomandGuruParent' and method 'onClick'");
    target.mRecomandGuruParent = finder.castView(view, R.id.recomand_guru_parent, "field 'mRecomandGuruParent'");
    // The view is kept on the unbinder so the listener can still be removed after the field is
    // nulled.
    unbinder.recomandGuruParentView = view;
    // ButterKnife's debouncing listener drops a repeat click that arrives before it re-enables on
    // the next main-thread pass.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.institutionName, "field 'institutionName'");
    target.institutionName = finder.castView(view, R.id.institutionName, "field 'institutionName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends MyFocusAdapter.InstitutionHolder> implements Unbinder {
    private T target;

    View recomandGuruParentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mInstitutionLogo = null;
      // The click listener is removed so the item view no longer calls back into a holder whose
      // fields are cleared.
      recomandGuruParentView.setOnClickListener(null);
      target.mRecomandGuruParent = null;
      target.institutionName = null;
    }
  }
}
