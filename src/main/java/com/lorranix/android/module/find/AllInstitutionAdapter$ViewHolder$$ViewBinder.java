package com.lorranix.android.module.find;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class AllInstitutionAdapter$ViewHolder$$ViewBinder<T extends AllInstitutionAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = (View) finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = (ImageView) finder.castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = (View) finder.findRequiredView(source, R.id.ivSelected, "field 'ivSelected'");
    target.ivSelected = (LottieAnimationView) finder.castView(view, R.id.ivSelected, "field 'ivSelected'");
    view = (View) finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = (STextView) finder.castView(view, R.id.tvName, "field 'tvName'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AllInstitutionAdapter.ViewHolder> implements Unbinder {
    private T target;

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
      target.ivLogo = null;
      target.ivSelected = null;
      target.tvName = null;
    }
  }
}
