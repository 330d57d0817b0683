/*
 * Binds the ivImage view of a BannerAdapter.ViewHolder and returns an unbinder that later clears
 * it. bind finds the required view in source through the Finder, casts it and stores it on the
 * target. It then returns an InnerUnbinder that holds that target only until its first unbind
 * call.
 */
package com.lorranix.android.module.main.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class BannerAdapter$ViewHolder$$ViewBinder<T extends BannerAdapter.ViewHolder> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // The description string names the field, so a missing or wrong-typed view is reported
        // against mIvImage.
        view = finder.findRequiredView(source, R.id.ivImage, "field 'mIvImage'");
        target.mIvImage = finder.castView(view, R.id.ivImage, "field 'mIvImage'");
        return unbinder;
    }

    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<T>(target);
    }

    protected static class InnerUnbinder<T extends BannerAdapter.ViewHolder> implements Unbinder {
        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // The first unbind nulls the stored target, so a second call fails here instead of
            // clearing fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        /**
         * This is the per-field clearing step, and the final unbind() calls it exactly once. A
         * subclass can override it to clear further fields.
         */
        protected void unbind(T target) {
            target.mIvImage = null;
        }
    }
}
