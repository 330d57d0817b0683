/*
 * Finds the splash screen's four views, stores them in the SplashAct fields, and routes clicks on
 * the ad image and the countdown label to SplashAct.onClick(View). bind returns an InnerUnbinder
 * that keeps the target and both clickable views. Its unbind removes both listeners and sets every
 * bound field back to null. Calling bind before unbind is the only order the two support.
 */
package com.lorranix.android.module.splash;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class SplashAct$$ViewBinder<T extends SplashAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    // The ad image and the countdown label share one handler, which tells them apart by the id of
    // the view passed in.
    view = finder.findRequiredView(source, R.id.iv_ad, "field 'iv_ad' and method 'onClick'");
    target.iv_ad = finder.castView(view, R.id.iv_ad, "field 'iv_ad'");
    // Kept so unbind can detach this listener; content and the splash view get no listener and are
    // not stored.
    unbinder.ivAdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_timeer, "field 'tv_timeer' and method 'onClick'");
    target.tv_timeer = finder.castView(view, R.id.tv_timeer, "field 'tv_timeer'");
    unbinder.tvTimeerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_splash, "field 'mSplash'");
    target.mSplash = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends SplashAct> implements Unbinder {
    private T target;

    View ivAdView;

    View tvTimeerView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call finds the target already null and throws, so each binding can be released
      // only once.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.content = null;
      ivAdView.setOnClickListener(null);
      target.iv_ad = null;
      tvTimeerView.setOnClickListener(null);
      target.tv_timeer = null;
      target.mSplash = null;
    }
  }
}
