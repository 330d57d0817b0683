/*
 * Looks up eight required child views of a HomeAdapter list item by id and assigns them to the
 * matching ViewHolder fields. It returns an unbinder that nulls all eight. Each view except
 * itemParent is cast to its field's type. The unbinder keeps the target only until its first
 * unbind, after which another call throws IllegalStateException.
 */
package com.lorranix.android.module.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

public class HomeAdapter$ViewHolder$$ViewBinder<T extends HomeAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first but returned only after every required lookup has succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // Each description string names the target field, so a missing or wrong-typed view is reported
    // against that field.
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btOrder, "field 'btOrder'");
    target.btOrder = finder.castView(view, R.id.btOrder, "field 'btOrder'");
    view = finder.findRequiredView(source, R.id.iv_type, "field 'mIvType'");
    target.mIvType = finder.castView(view, R.id.iv_type, "field 'mIvType'");
    view = finder.findRequiredView(source, R.id.iv_left, "field 'mIvLeft'");
    target.mIvLeft = finder.castView(view, R.id.iv_left, "field 'mIvLeft'");
    // itemParent is declared as a plain View, so it is stored without a cast.
    view = finder.findRequiredView(source, R.id.itemParent, "field 'itemParent'");
    target.itemParent = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends HomeAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran once for this binder.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * This must clear every field that bind sets. A field assigned in bind but not nulled here
     * would keep its view referenced after unbind.
     */
    protected void unbind(T target) {
      target.ivImage = null;
      target.tvTitle = null;
      target.tvType = null;
      target.tvTime = null;
      target.btOrder = null;
      target.mIvType = null;
      target.mIvLeft = null;
      target.itemParent = null;
    }
  }
}
