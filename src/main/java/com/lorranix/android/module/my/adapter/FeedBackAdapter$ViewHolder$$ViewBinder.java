/*
 * Binds the five views of a FeedBackAdapter.ViewHolder from a row and returns an Unbinder that
 * clears them again. bind looks each id up through the Finder, casts the found view to the field's
 * type and stores it on the holder. The InnerUnbinder keeps that holder until unbind nulls the
 * same five fields and lets go of it.
 */
package com.lorranix.android.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class FeedBackAdapter$ViewHolder$$ViewBinder<T extends FeedBackAdapter.ViewHolder> implements ViewBinder<T> {

  /**
   * findRequiredView fails when an id is absent from source, and castView fails on a view of the
   * wrong class, each naming the field in its message. So a row layout missing any of these five
   * views stops binding.
   */
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.left, "field 'mLeft'");
    target.mLeft = finder.castView(view, R.id.left, "field 'mLeft'");
    view = finder.findRequiredView(source, R.id.myHeader, "field 'mMyHeader'");
    target.mMyHeader = finder.castView(view, R.id.myHeader, "field 'mMyHeader'");
    view = finder.findRequiredView(source, R.id.myText, "field 'mMyText'");
    target.mMyText = finder.castView(view, R.id.myText, "field 'mMyText'");
    view = finder.findRequiredView(source, R.id.right, "field 'mRight'");
    target.mRight = finder.castView(view, R.id.right, "field 'mRight'");
    view = finder.findRequiredView(source, R.id.tv_sys, "field 'tvSys'");
    target.tvSys = finder.castView(view, R.id.tv_sys, "field 'tvSys'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends FeedBackAdapter.ViewHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override public final void unbind() {
      // A second unbind finds target already null and throws instead of clearing the fields twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mLeft = null;
      target.mMyHeader = null;
      target.mMyText = null;
      target.mRight = null;
      target.tvSys = null;
    }
  }
}
