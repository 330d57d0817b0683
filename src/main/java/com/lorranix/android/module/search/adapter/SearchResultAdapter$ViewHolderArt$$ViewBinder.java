/*
 * Fills the five view fields of a SearchResultAdapter.ViewHolderArt from a source object and
 * clears them again. bind looks up each required view by id in a fixed order: preview image, video
 * length, title, type and watch count. Each view is cast to its field's declared type. bind
 * returns an unbinder that holds the target, and calling that unbinder nulls all five fields. A
 * second call throws, because the unbinder drops its reference to the holder after the first.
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

public class SearchResultAdapter$ViewHolderArt$$ViewBinder<T extends SearchResultAdapter.ViewHolderArt> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivPreview, "field 'ivPreview'");
    // The cast target comes from the field's type, ImageView here; the text fields below resolve
    // to STextView or LTextView the same way.
    target.ivPreview = finder.castView(view, R.id.ivPreview, "field 'ivPreview'");
    view = finder.findRequiredView(source, R.id.tvVideoLength, "field 'tvVideoLength'");
    target.tvVideoLength = finder.castView(view, R.id.tvVideoLength, "field 'tvVideoLength'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvWatchCount, "field 'tvWatchCount'");
    target.tvWatchCount = finder.castView(view, R.id.tvWatchCount, "field 'tvWatchCount'");
    return unbinder;
  }

  /**
   * Protected hook, so a subclass can return an unbinder that clears further fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchResultAdapter.ViewHolderArt> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      // Without this reset, a repeat unbind would pass the guard and null the fields again.
      target = null;
    }

    protected void unbind(T target) {
      target.ivPreview = null;
      target.tvVideoLength = null;
      target.tvTitle = null;
      target.tvType = null;
      target.tvWatchCount = null;
    }
  }
}
