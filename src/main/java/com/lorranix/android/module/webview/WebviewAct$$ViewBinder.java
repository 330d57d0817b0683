/*
 * Binds WebviewAct's view fields by finding each required id in the source through Finder and
 * casting it to the field's type, and routes back-button clicks to the activity's onClick through
 * a debouncing listener. bind returns an InnerUnbinder that keeps the back button view, so that a
 * single unbind call can null the same fields and detach that listener; a second call throws.
 */
package com.lorranix.android.module.webview;

import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class WebviewAct$$ViewBinder<T extends WebviewAct> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is created first so the back button view can be stored on it as soon as it is
    // found.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    view = finder.findRequiredView(source, R.id.web_view, "field 'webview'");
    target.webview = finder.castView(view, R.id.web_view, "field 'webview'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.progress, "field 'mProgressBar'");
    target.mProgressBar = finder.castView(view, R.id.progress, "field 'mProgressBar'");
    view = finder.findRequiredView(source, R.id.loadView, "field 'loadView'");
    target.loadView = finder.castView(view, R.id.loadView, "field 'loadView'");
    view = finder.findRequiredView(source, R.id.tvLoadingText, "field 'tvLoadingText'");
    target.tvLoadingText = finder.castView(view, R.id.tvLoadingText, "field 'tvLoadingText'");
    view = finder.findRequiredView(source, R.id.llLoadingView, "field 'llLoadingView'");
    // This field is declared as a plain View, so no cast is needed.
    target.llLoadingView = view;
    view = finder.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    // Kept here because unbind has no other way to reach the view whose listener it must remove.
    unbinder.ivBackView = view;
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

  protected static class InnerUnbinder<T extends WebviewAct> implements Unbinder {
    private T target;

    View ivBackView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A null target means unbind already ran, so repeated calls fail instead of clearing twice.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Protected so that a subclass unbinder can clear further fields before or after calling this.
     */
    protected void unbind(T target) {
      target.webview = null;
      target.tvTitle = null;
      target.mProgressBar = null;
      target.loadView = null;
      target.tvLoadingText = null;
      target.llLoadingView = null;

      ivBackView.setOnClickListener(null);
    }
  }
}
