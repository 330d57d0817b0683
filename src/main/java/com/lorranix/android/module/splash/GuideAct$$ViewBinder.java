/*
 * Finds the guide screen's four views, stores them in the GuideAct fields and attaches one
 * debounced click listener to the "surf now" view. bind returns an InnerUnbinder that keeps the
 * target and the clickable view. Its unbind later removes that listener and sets every bound field
 * back to null. Calling bind before unbind is the only order the two support.
 */
package com.lorranix.android.module.splash;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class GuideAct$$ViewBinder<T extends GuideAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    InnerUnbinder unbinder = createUnbinder(target);
    View view;
    // This one view carries both click handlers of GuideAct, so the listener calls onclick with
    // the view first and then the no-argument onClick.
    view = finder.findRequiredView(source, R.id.surf_now, "field 'surfNow', method 'onclick', and method 'onClick'");
    target.surfNow = finder.castView(view, R.id.surf_now, "field 'surfNow'");
    // The unbinder keeps this view so it can remove the listener later. The other three views get
    // no listener and need no stored reference.
    unbinder.surfNowView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onclick(p0);
        target.onClick();
      }
    });
    view = finder.findRequiredView(source, R.id.viewpager, "field 'mViewPager'");
    target.mViewPager = finder.castView(view, R.id.viewpager, "field 'mViewPager'");
    view = finder.findRequiredView(source, R.id.indicator, "field 'mRg'");
    target.mRg = finder.castView(view, R.id.indicator, "field 'mRg'");
    view = finder.findRequiredView(source, R.id.logo, "field 'mLogo'");
    // The logo is used only as a plain View, so no cast is needed.
    target.mLogo = view;
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder(target);
  }

  protected static class InnerUnbinder<T extends GuideAct> implements Unbinder {
    private T target;

    View surfNowView;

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
      surfNowView.setOnClickListener(null);
      target.surfNow = null;
      target.mViewPager = null;
      target.mRg = null;
      target.mLogo = null;
    }
  }
}
