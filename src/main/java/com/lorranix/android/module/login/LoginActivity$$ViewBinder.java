/*
 * Binds the login screen's views into a LoginActivity and routes taps on seven of them to its
 * onClick. bind looks up each view by id and casts it into the matching field. For each clickable
 * view it sets a ButterKnife debouncing click listener and keeps the view in the InnerUnbinder.
 * unbind later strips those listeners and nulls the fields, so the activity's view references do
 * not outlive the binding. bind must come before any field is read, and unbind can run only once.
 */
package com.lorranix.android.module.login;

import android.support.annotation.CallSuper;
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

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ViewBinder<T> {
  /**
   * target is final so the anonymous click listeners below can capture it; each listener forwards
   * to the same target.onClick, which tells the views apart by id.
   */
  @CallSuper
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.imageView2, "field 'mImageView2'");
    target.mImageView2 = finder.castView(view, R.id.imageView2, "field 'mImageView2'");
    // The description names both the field and the method, so the error for a missing view says
    // what depended on it.
    view = finder.findRequiredView(source, R.id.ivSina, "field 'mIvSina' and method 'onClick'");
    target.mIvSina = finder.castView(view, R.id.ivSina, "field 'mIvSina'");
    // The view is kept in the unbinder so unbind can clear its listener without relying on
    // target's fields; iv_back below has no field at all.
    unbinder.viewSina = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession before calling
    // doClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivQQ, "field 'mIvQQ' and method 'onClick'");
    target.mIvQQ = finder.castView(view, R.id.ivQQ, "field 'mIvQQ'");
    unbinder.viewQQ = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ivWechat, "field 'mIvWechat' and method 'onClick'");
    target.mIvWechat = finder.castView(view, R.id.ivWechat, "field 'mIvWechat'");
    unbinder.viewWechat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    target.mEtPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.etPassword, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.tvForgetPassword, "field 'mTvForgetPassword' and method 'onClick'");
    target.mTvForgetPassword = finder.castView(view, R.id.tvForgetPassword, "field 'mTvForgetPassword'");
    unbinder.viewForgetPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tvRegister, "field 'mTvRegister' and method 'onClick'");
    target.mTvRegister = finder.castView(view, R.id.tvRegister, "field 'mTvRegister'");
    unbinder.viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btLogin, "field 'mBtLogin' and method 'onClick'");
    target.mBtLogin = finder.castView(view, R.id.btLogin, "field 'mBtLogin'");
    unbinder.viewLogin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // iv_back is bound only for its click, so it gets no field on target and its view is held only
    // in viewBack.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  /**
   * Holds the target and the seven clickable views between bind and unbind; the view fields are
   * package-private so bind can fill them.
   */
  protected static class InnerUnbinder<T extends LoginActivity> implements Unbinder {
    View viewSina;

    View viewQQ;

    View viewWechat;

    View viewForgetPassword;

    View viewRegister;

    View viewLogin;

    View viewBack;
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @CallSuper
    @Override
    public final void unbind() {
      // target is nulled after the first run, so a second call throws instead of touching cleared
      // views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Removing each listener drops the view's reference to target, which the anonymous listener
     * class had captured.
     */
    protected void unbind(T target) {
      target.mImageView2 = null;

      viewSina.setOnClickListener(null);
      target.mIvSina = null;

      viewQQ.setOnClickListener(null);
      target.mIvQQ = null;

      viewWechat.setOnClickListener(null);
      target.mIvWechat = null;

      target.mEtPhoneNumber = null;
      target.mEtPassword = null;

      viewForgetPassword.setOnClickListener(null);
      target.mTvForgetPassword = null;

      viewRegister.setOnClickListener(null);
      target.mTvRegister = null;

      viewLogin.setOnClickListener(null);
      target.mBtLogin = null;

      viewBack.setOnClickListener(null);
    }
  }
}
