/*
 * Fills the five view fields of a FocusActivityAdapter.ViewHolder from an inflated item layout by
 * resource id, and returns an Unbinder that sets them back to null. Each field is found with
 * findRequiredView, which fails with an error naming the field if the id is missing. castView then
 * casts it to the field's declared type.
 */
package com.lorranix.android.module.find;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class FocusActivityAdapter$ViewHolder$$ViewBinder<T extends FocusActivityAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> viewBinding = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'mIvImage'");
    target.mIvImage = finder.castView(view, R.id.ivImage, "field 'mIvImage'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tvType, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tvChannel, "field 'mTvChannel'");
    target.mTvChannel = finder.castView(view, R.id.tvChannel, "field 'mTvChannel'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tvTime, "field 'mTvTime'");
    return viewBinding;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FocusActivityAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // The unbinder drops its target after the first unbind, so a second call throws
      // IllegalStateException instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the holder's fields are cleared. No listeners were attached in bind, so there is
     * nothing else to detach.
     */
    protected void unbind(T target) {
      target.mIvImage = null;
      target.mTvTitle = null;
      target.mTvType = null;
      target.mTvChannel = null;
      target.mTvTime = null;
    }
  }
}
