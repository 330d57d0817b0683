/*
 * Binds the ten view fields of the institution detail head holder to views looked up by id in a
 * source, and later clears them. bind creates the unbinder first, then for each field finds the
 * required view, casts it to the field's type and stores it on the target. The returned unbinder
 * nulls the same ten fields. It allows one unbind call only.
 */
package com.lorranix.android.module.find;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class InstitutionDetailActivity$HeadHolder$$ViewBinder<T extends InstitutionDetailActivity.HeadHolder> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The unbinder is made through the protected createUnbinder so a subclass can return its own
    // type; it is handed back only after every lookup has succeeded.
    InnerUnbinder<T> unbinder = createUnbinder(target);
    View view;
    // findRequiredView gives a plain View and fails with an error naming the quoted field when the
    // id is absent from source; castView then converts it to the field's declared type.
    view = finder.findRequiredView(source, R.id.ivHeadBackground, "field 'ivHeadBackground'");
    target.ivHeadBackground = finder.castView(view, R.id.ivHeadBackground, "field 'ivHeadBackground'");
    view = finder.findRequiredView(source, R.id.llFocus, "field 'llFocus'");
    target.llFocus = finder.castView(view, R.id.llFocus, "field 'llFocus'");
    view = finder.findRequiredView(source, R.id.llPraise, "field 'llPraise'");
    target.llPraise = finder.castView(view, R.id.llPraise, "field 'llPraise'");
    view = finder.findRequiredView(source, R.id.tvDesc, "field 'tvDesc'");
    target.tvDesc = finder.castView(view, R.id.tvDesc, "field 'tvDesc'");
    view = finder.findRequiredView(source, R.id.cbShowDetail, "field 'cbShowDetail'");
    target.cbShowDetail = finder.castView(view, R.id.cbShowDetail, "field 'cbShowDetail'");
    view = finder.findRequiredView(source, R.id.llRecomandList, "field 'llRecomandList'");
    target.llRecomandList = finder.castView(view, R.id.llRecomandList, "field 'llRecomandList'");
    view = finder.findRequiredView(source, R.id.tv_is_like, "field 'tvIsLike'");
    target.tvIsLike = finder.castView(view, R.id.tv_is_like, "field 'tvIsLike'");
    // Field and id names differ here and for tvIsLike and tvName, so a layout rename must change
    // the R.id, not the field.
    view = finder.findRequiredView(source, R.id.tv_attention_change, "field 'tvAttention'");
    target.tvAttention = finder.castView(view, R.id.tv_attention_change, "field 'tvAttention'");
    view = finder.findRequiredView(source, R.id.tvLikeCount, "field 'tvLikeCount'");
    target.tvLikeCount = finder.castView(view, R.id.tvLikeCount, "field 'tvLikeCount'");
    view = finder.findRequiredView(source, R.id.tvInstitutionName, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tvInstitutionName, "field 'tvName'");
    return unbinder;
  }

  protected InnerUnbinder<T> createUnbinder(T target) {
    return new InnerUnbinder<>(target);
  }

  protected static class InnerUnbinder<T extends InstitutionDetailActivity.HeadHolder> implements Unbinder {
    private T target;

    protected InnerUnbinder(T target) {
      this.target = target;
    }

    @Override
    public final void unbind() {
      // target is nulled after the first unbind, so a second call lands here and throws instead of
      // clearing fields again.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      unbind(target);
      target = null;
    }

    /**
     * Called only from unbind() while target is still set; a subclass overriding it can clear
     * extra fields.
     */
    protected void unbind(T target) {
      target.ivHeadBackground = null;
      target.llFocus = null;
      target.llPraise = null;
      target.tvDesc = null;
      target.cbShowDetail = null;
      target.llRecomandList = null;
      target.tvIsLike = null;
      target.tvAttention = null;
      target.tvLikeCount = null;
      target.tvName = null;
    }
  }
}
