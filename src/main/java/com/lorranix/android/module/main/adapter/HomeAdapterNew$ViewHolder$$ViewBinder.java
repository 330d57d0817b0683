/*
 * Looks up six required child views of a HomeAdapterNew list item by id, casts each one to its
 * ViewHolder field's type and assigns it. It returns an unbinder that nulls the same six fields.
 * bind stops at the first required view that is missing. The unbinder keeps its target only until
 * the first unbind, after which a second call throws IllegalStateException.
 */
package com.lorranix.android.module.main.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;
import com.lorranix.android.views.LTextView;
import com.lorranix.android.views.STextView;

public class HomeAdapterNew$ViewHolder$$ViewBinder<T extends HomeAdapterNew.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The unbinder is created before the lookups but is handed out only if all six succeed.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each description string names the field being filled, so lookup or cast failures point
        // at that field.
        view = finder.findRequiredView(source, R.id.iv_background, "field 'mIvBackground'");
        target.mIvBackground = finder.castView(view, R.id.iv_background, "field 'mIvBackground'");
        view = finder.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
        target.mTvType = finder.castView(view, R.id.tv_type, "field 'mTvType'");
        view = finder.findRequiredView(source, R.id.tv_time, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tv_time, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.tv_length, "field 'mTvLength'");
        target.mTvLength = finder.castView(view, R.id.tv_length, "field 'mTvLength'");
        view = finder.findRequiredView(source, R.id.tv_title, "field 'mTvTitle'");
        target.mTvTitle = finder.castView(view, R.id.tv_title, "field 'mTvTitle'");
        view = finder.findRequiredView(source, R.id.tv_month, "field 'mTvMonth'");
        target.mTvMonth = finder.castView(view, R.id.tv_month, "field 'mTvMonth'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends HomeAdapterNew.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A null target means the bindings were already cleared by an earlier call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * The fields cleared here must match those set in bind, or views stay referenced after
         * unbind.
         */
        protected void unbind(T target) {
            target.mIvBackground = null;
            target.mTvType = null;
            target.mTvTime = null;
            target.mTvLength = null;
            target.mTvTitle = null;
            target.mTvMonth = null;
        }
    }
}
