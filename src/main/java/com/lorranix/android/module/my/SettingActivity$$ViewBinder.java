/*
 * Connects SettingActivity's views to its fields and its one click handler. bind looks up each
 * required view by id in the source, stores the typed view in the activity's field, and wires
 * every clickable view to the activity's onClick, which then switches on the view id. Views that
 * got a listener are also kept in an InnerUnbinder, which bind returns. Calling its unbind later
 * removes those listeners and nulls the activity fields; it works once per bind, and only after
 * bind has filled the views it clears.
 */
package com.lorranix.android.module.my;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class SettingActivity$$ViewBinder<T extends com.lorranix.android.module.my.SettingActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder is created first so each click-bound view can be recorded in it as soon as it
    // is found.
    SettingActivity$$ViewBinder.InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails when the id is missing from the source, and this description names
    // the field and method in that error; castView then converts the view to the field's declared
    // type.
    view = finder.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_back, "field 'ivBack'");
    unbinder.ivBackView = view;
    // The debouncing listener drops taps that arrive while an earlier click is still being
    // handled, so a quick double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Title and cache-size views get fields only and no listener, so the unbinder never needs to
    // hold them.
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.tvLogout, "field 'tvLogout' and method 'onClick'");
    target.tvLogout = finder.castView(view, R.id.tvLogout, "field 'tvLogout'");
    unbinder.tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_cach, "field 'mTvCach'");
    target.mTvCach = finder.castView(view, R.id.tv_cach, "field 'mTvCach'");
    // The four row views from here on get no field: they are looked up only to attach the shared
    // click handler, and are kept in the unbinder so it can remove that handler.
    view = finder.findRequiredView(source, R.id.rlAboutUs, "method 'onClick'");
    unbinder.rlAboutUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlCleanCache, "method 'onClick'");
    unbinder.rlCleanCacheView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlFeedBack, "method 'onClick'");
    unbinder.rlFeedBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rlComment, "method 'onClick'");
    unbinder.rlCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * This is a separate protected step so a subclass can return its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  /**
   * Holds the target plus every view that received a listener during bind.
   */
  protected static class InnerUnbinder<T extends com.lorranix.android.module.my.SettingActivity> implements Unbinder {
    private T target;

    View ivBackView;

    View tvLogoutView;

    View rlAboutUsView;

    View rlCleanCacheView;

    View rlFeedBackView;

    View rlCommentView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of running again, because target is null after the first.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Each listener is removed as well as each field nulled, so the views no longer refer back to
     * the activity through their listeners.
     */
    protected void unbind(T target) {
      ivBackView.setOnClickListener(null);
      target.ivBack = null;
      target.tvTitle = null;
      tvLogoutView.setOnClickListener(null);
      target.tvLogout = null;
      target.mTvCach = null;
      rlAboutUsView.setOnClickListener(null);
      rlCleanCacheView.setOnClickListener(null);
      rlFeedBackView.setOnClickListener(null);
      rlCommentView.setOnClickListener(null);
    }
  }
}
