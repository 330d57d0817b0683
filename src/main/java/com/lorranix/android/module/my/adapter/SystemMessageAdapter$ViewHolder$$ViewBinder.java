/*
 * Binds the message-type, time and content views of a SystemMessageAdapter.ViewHolder and returns
 * an Unbinder that nulls all three again. The Finder looks each id up in source and casts the view
 * to the field's type: STextView for type and time, TextView for content.
 */
package com.lorranix.android.module.my.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class SystemMessageAdapter$ViewHolder$$ViewBinder<T extends SystemMessageAdapter.ViewHolder> implements ViewBinder<T> {

  /**
   * A missing id or a mismatched view class makes the Finder throw, naming the field, before bind
   * can return the unbinder.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.tvMessageType, "field 'mTvMessageType'");
    target.mTvMessageType = finder.castView(view, R.id.tvMessageType, "field 'mTvMessageType'");
    view = finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
    target.mTvTime = finder.castView(view, R.id.tvTime, "field 'mTvTime'");
    view = finder.findRequiredView(source, R.id.tv_content, "field 'mTvContent'");
    target.mTvContent = finder.castView(view, R.id.tv_content, "field 'mTvContent'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SystemMessageAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    /**
     * A second unbind throws, because the first has already dropped the holder.
     */
    @Override public final void unbind() {
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mTvMessageType = null;
      target.mTvTime = null;
      target.mTvContent = null;
    }
  }
}
