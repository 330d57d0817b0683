/*
 * Wires SearchActivity's layout views into its fields with ButterKnife. bind looks up each
 * required view by id in the source and stores it in the target's field. It also hooks the input
 * field and the cancel text to the activity's onClick through debouncing click listeners. The
 * returned InnerUnbinder keeps those two clickable views so that unbind can drop their listeners
 * and null every bound field. Unbinding works only once, because the target is cleared after the
 * first call.
 */
package com.lorranix.android.module.search;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // The description names both the field and the onClick method, so an error about a missing
    // view mentions both bindings. The view is also kept in the local variable so its listener can
    // be set and the unbinder can remove it later.
    target.etInput = finder.castView(view = finder.findRequiredView(source, R.id.etInput, "field 'etInput' and method 'onClick'"), R.id.etInput, "field 'etInput'");
    unbinder.etInputView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks before it forwards to the
    // activity's shared onClick, which tells the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.tvCancel = finder.castView(view = finder.findRequiredView(source, R.id.tvCancel, "field 'tvCancel' and method 'onClick'"), R.id.tvCancel, "field 'tvCancel'");
    unbinder.tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    target.lvSearchResult = finder.castView(view = finder.findRequiredView(source, R.id.lvSearchResult, "field 'lvSearchResult'"), R.id.lvSearchResult, "field 'lvSearchResult'");
    target.lvHistory = finder.castView(view = finder.findRequiredView(source, R.id.lvHistory, "field 'lvHistory'"), R.id.lvHistory, "field 'lvHistory'");
    // These three fields are plain View types, so no cast is needed.
    target.emptyView = finder.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.contentView = finder.findRequiredView(source, R.id.contentView, "field 'contentView'");
    target.searchingView = finder.findRequiredView(source, R.id.searchingView, "field 'searchingView'");
    return unbinder;
  }

  /**
   * This is an overridable factory, so a subclass binder can return an unbinder that clears more
   * fields.
   */
  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<T>(target);
  }

  protected static class InnerUnbinder<T extends SearchActivity> implements Unbinder {
    private T target;

    View etInputView;

    View tvCancelView;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // A second unbind call throws here instead of touching the fields of a released activity.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    protected void unbind(T target) {
      etInputView.setOnClickListener(null);
      target.etInput = null;
      tvCancelView.setOnClickListener(null);
      target.tvCancel = null;
      target.lvSearchResult = null;
      target.lvHistory = null;
      target.emptyView = null;
      target.contentView = null;
      target.searchingView = null;
    }
  }
}
