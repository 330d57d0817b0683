/*
 * Connects a share-grid row holder to its views: bind looks up the logo image and the name text by
 * ID, casts them, stores them in the holder fields and returns an unbinder tied to that holder.
 */
package com.lorranix.android.module.dialog;

import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class ShareDialog$ShareAdapter$ViewHolder$$ViewBinder<T extends ShareDialog.ShareAdapter.ViewHolder> implements ViewBinder<T> {
  @CallSuper
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivLogo, "field 'ivLogo'");
    target.ivLogo = finder.<ImageView>castView(view, R.id.ivLogo, "field 'ivLogo'");
    view = finder.findRequiredView(source, R.id.tvName, "field 'tvName'");
    target.tvName = finder.<STextView>castView(view, R.id.tvName, "field 'tvName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends ShareDialog.ShareAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      // Unbinding works only once: the target is cleared afterwards, so a second call throws.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Drops the view references so the holder no longer keeps the row views reachable.
     */
    protected void unbind(T target) {
      target.ivLogo = null;
      target.tvName = null;
    }
  }
}
