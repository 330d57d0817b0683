/*
 * Binds the four views of a MyCollectionAdapter.ViewHolder (preview image, title, type and watch
 * count) and returns an Unbinder that nulls those fields again. Each lookup goes through the
 * Finder, which finds the view by id and casts it to the field's declared type, such as LTextView
 * or STextView.
 */
package com.lorranix.android.module.my.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

public class MyCollectionAdapter$ViewHolder$$ViewBinder<T extends MyCollectionAdapter.ViewHolder> implements ViewBinder<T> {

  /**
   * The unbinder is created before any lookup. A missing id or a view of another class makes
   * findRequiredView or castView throw, so bind returns only once all four fields are set.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivPreview, "field 'mIvPreview'");
    target.mIvPreview = finder.castView(view, R.id.ivPreview, "field 'mIvPreview'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'mTvTitle'");
    target.mTvTitle = finder.castView(view, R.id.tvTitle, "field 'mTvTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'mTvType'");
    target.mTvType = finder.castView(view, R.id.tvType, "field 'mTvType'");
    view = finder.findRequiredView(source, R.id.tvWatchCount, "field 'mTvWatchCount'");
    target.mTvWatchCount = finder.castView(view, R.id.tvWatchCount, "field 'mTvWatchCount'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MyCollectionAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // Calling unbind twice throws, since the first call drops the holder reference.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mIvPreview = null;
      target.mTvTitle = null;
      target.mTvType = null;
      target.mTvWatchCount = null;
    }
  }
}
