/*
 * Binds a MatchDetailAdapter row holder. bind finds six required views in the source by resource
 * id: image, title, type, channel, time and the order button. It casts each one into the matching
 * holder field, and the lookup throws if one is absent. The returned InnerUnbinder keeps the
 * holder and, on unbind, nulls all six fields and drops its reference, so a second unbind throws.
 * No click listeners are set here.
 */
package com.lorranix.android.module.match.detail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class MatchDetailAdapter$ViewHolder$$ViewBinder<T extends MatchDetailAdapter.ViewHolder>
    implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.ivImage, "field 'ivImage'");
    target.ivImage = finder.castView(view, R.id.ivImage, "field 'ivImage'");
    view = finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvType, "field 'tvType'");
    target.tvType = finder.castView(view, R.id.tvType, "field 'tvType'");
    view = finder.findRequiredView(source, R.id.tvChannel, "field 'tvChannel'");
    target.tvChannel = finder.castView(view, R.id.tvChannel, "field 'tvChannel'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'tvTime'");
    target.tvTime = finder.castView(view, R.id.tvTime, "field 'tvTime'");
    view = finder.findRequiredView(source, R.id.btOrder, "field 'btOrder'");
    target.btOrder = finder.castView(view, R.id.btOrder, "field 'btOrder'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends MatchDetailAdapter.ViewHolder> implements Unbinder {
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

    /**
     * Only the holder's fields are cleared; the views themselves are left untouched.
     */
    protected void unbind(T target) {
      target.ivImage = null;
      target.tvTitle = null;
      target.tvType = null;
      target.tvChannel = null;
      target.tvTime = null;
      target.btOrder = null;
    }
  }
}
