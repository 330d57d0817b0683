/*
 * Binds the three views of one channel grid cell to an AllFindAdapter.ViewHolder and returns an
 * unbinder that clears them. Each view is looked up as required by id and cast to its field's
 * type. The returned unbinder works only once.
 */
package com.lorranix.android.module.find;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class AllFindAdapter$ViewHolder$$ViewBinder<T extends AllFindAdapter.ViewHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder holds the holder until unbind is called, and only then releases it.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.fl_parent, "field 'flParent'");
    target.flParent = finder.castView(view, R.id.fl_parent, "field 'flParent'");
    view = finder.findRequiredView(source, R.id.image, "field 'image'");
    target.image = finder.castView(view, R.id.image, "field 'image'");
    view = finder.findRequiredView(source, R.id.tvFindName, "field 'tvFindName'");
    target.tvFindName = finder.castView(view, R.id.tvFindName, "field 'tvFindName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends AllFindAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // After the first unbind the target is null, so a repeat call throws instead of clearing
      // twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Only the fields are nulled, because no listeners were attached during bind.
     */
    protected void unbind(T target) {
      target.flParent = null;
      target.image = null;
      target.tvFindName = null;
    }
  }
}
