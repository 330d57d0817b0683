/*
 * Wires ResetPasswordActivity's views and click handling from a Finder-resolved source. bind looks
 * up each required view by resource id, casts it into the activity's fields and attaches
 * debouncing click listeners that forward to target.onClick. The returned InnerUnbinder keeps the
 * three clickable views so that unbind can detach their listeners and null the fields. Each
 * unbinder can be unbound only once.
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

public class ResetPasswordActivity$$ViewBinder<T extends ResetPasswordActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // The unbinder is created first so that each clickable view can be recorded on it as it is
    // found, which unbind later needs in order to clear the listeners.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView fails if the id is absent from source, and the quoted description names the
    // field in that error message.
    view = finder.findRequiredView(source, R.id.imageView2, "field 'mImageView2'");
    target.mImageView2 = finder.castView(view, R.id.imageView2, "field 'mImageView2'");
    view = finder.findRequiredView(source, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    target.mEtPhoneNumber = finder.castView(view, R.id.etPhoneNumber, "field 'mEtPhoneNumber'");
    view = finder.findRequiredView(source, R.id.etPassword, "field 'mEtPassword'");
    target.mEtPassword = finder.castView(view, R.id.etPassword, "field 'mEtPassword'");
    view = finder.findRequiredView(source, R.id.etActiveCode, "field 'mEtActiveCode'");
    target.mEtActiveCode = finder.castView(view, R.id.etActiveCode, "field 'mEtActiveCode'");
    view = finder.findRequiredView(source, R.id.tvGetActiveCode, "field 'mTvGetActiveCode' and method 'onClick'");
    target.mTvGetActiveCode = finder.castView(view, R.id.tvGetActiveCode, "field 'mTvGetActiveCode'");
    unbinder.viewTvGetActiveCode = view;
    // Debouncing listeners route clicks from the code button, the reset button and the back icon
    // into the single target.onClick, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.btRegister, "field 'mBtRegister' and method 'onClick'");
    target.mBtRegister = finder.castView(view, R.id.btRegister, "field 'mBtRegister'");
    unbinder.viewBtRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back icon has no field on the activity, so it is only stored on the unbinder for later
    // listener removal.
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    unbinder.viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    return unbinder;
  }

  /** Simple unbinder that holds references to views for a target. */
  protected static class InnerUnbinder<T extends ResetPasswordActivity> implements Unbinder {
    /**
     * Becomes null once unbind has run and serves as the already-cleared marker.
     */
    private T target;

    View viewTvGetActiveCode;

    View viewBtRegister;

    View viewIvBack;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second call throws instead of touching the views again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(final T target) {
      target.mImageView2 = null;
      target.mEtPhoneNumber = null;
      target.mEtPassword = null;
      target.mEtActiveCode = null;
      // Listeners are cleared through the stored views, because iv_back has no target field to
      // reach it by.
      viewTvGetActiveCode.setOnClickListener(null);
      target.mTvGetActiveCode = null;
      viewBtRegister.setOnClickListener(null);
      target.mBtRegister = null;
      viewIvBack.setOnClickListener(null);
    }
  }

  /**
   * Overridable factory, so a subclass binder can supply its own unbinder.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }
}
