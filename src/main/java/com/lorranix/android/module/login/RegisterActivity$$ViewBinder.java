/*
 * Connects a RegisterActivity to its inflated views: bind looks up each required view by id, casts
 * it into the matching activity field and, for the code, register and back views, installs a
 * debounced click listener that forwards to the activity's onClick. Those three clickable views
 * are kept on an InnerUnbinder. Its unbind clears the activity fields and detaches the listeners,
 * and it works once per bind.
 */
package com.lorranix.android.module.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.DeleteEditText;
import com.lorranix.android.views.STextView;

public class RegisterActivity$$ViewBinder<T extends com.lorranix.android.module.login.RegisterActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    T target_ = target;
    // The unbinder is created first so that each clickable view can be recorded on it as soon as
    // its listener is set.
    InnerUnbinder<T> unbinder = createUnbinder(target_);
    View view;
    // findRequiredView fails when the id is missing from source, and the description text names
    // the field or method that could not be bound.
    view = finder.findRequiredView(source, R.id.imageView2, "field 'mImageView2'");
    target_.mImageView2 = finder.castView(view, R.id.imageView2, "field 'mImageView2'");
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    target_.mEtPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword'");
    target_.mEtPassword = finder.castView(view, R.id.etPassword, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.etActiveCode, "field 'mEtActiveCode'");
    target_.mEtActiveCode = finder.castView(view, R.id.etActiveCode, "field 'mEtActiveCode'");
    view = finder.findRequiredView(source, R.id.tvGetActiveCode, "field 'mTvGetActiveCode' and method 'onClick'");
    target_.mTvGetActiveCode = finder.castView(view, R.id.tvGetActiveCode, "field 'mTvGetActiveCode'");
    unbinder.getActiveCodeView = view;
    // The listener holds the target and forwards every debounced tap to the single onClick, which
    // tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btRegister, "field 'mBtRegister' and method 'onClick'");
    target_.mBtRegister = finder.castView(view, R.id.btRegister, "field 'mBtRegister'");
    unbinder.registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back button is only wired for clicks and has no field on the activity.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /**
   * Overridable factory so a subclass can supply its own InnerUnbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends com.lorranix.android.module.login.RegisterActivity> implements Unbinder {
    private T target;

    View getActiveCodeView;

    View registerView;

    View backView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target marks the bindings as already cleared, so a second unbind throws instead of
      // touching stale views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      target.mImageView2 = null;
      target.mEtPhoneNumber = null;
      target.mEtPassword = null;
      target.mEtActiveCode = null;
      // Listeners are detached through the views saved during bind. The back view has no activity
      // field, so this saved reference is the only way to reach it.
      getActiveCodeView.setOnClickListener(null);
      target.mTvGetActiveCode = null;
      registerView.setOnClickListener(null);
      target.mBtRegister = null;
      backView.setOnClickListener(null);
    }
  }
}
