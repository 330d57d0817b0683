/*
 * Connects MainActivity's view fields to the inflated layout and sends taps on the four tab
 * containers to its onClick, then undoes both when asked. bind looks up each required view by id
 * and casts it into the matching field. For the four FrameLayout tabs it also installs a
 * debouncing click listener and keeps the raw view in the returned InnerUnbinder. InnerUnbinder
 * holds the target until a single unbind call, which removes those listeners and nulls every bound
 * field.
 */
package com.lorranix.android.module.main;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.lorranix.android.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The unbinder is created first so each clickable tab view can be recorded on it as soon
        // as it is found; it later needs those views to remove the listeners.
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // findRequiredView raises an error when the id is absent from source, and the description
        // string names the field, and method where one is bound, in that error; castView then
        // converts the view to the field's declared type.
        view = finder.findRequiredView(source, R.id.content, "field 'content'");
        target.content = finder.castView(view, R.id.content, "field 'content'");
        view = finder.findRequiredView(source, R.id.tabHome, "field 'tabHome'");
        target.tabHome = finder.castView(view, R.id.tabHome, "field 'tabHome'");
        view = finder.findRequiredView(source, R.id.tabFlHome, "field 'tabFlHome' and method 'onClick'");
        target.tabFlHome = finder.castView(view, R.id.tabFlHome, "field 'tabFlHome'");
        // The unbinder keeps its own reference to the view, so unbind can still reach it to clear
        // the listener in the same pass that nulls the field.
        unbinder.tabFlHomeView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap reaches
        // onClick once. All four tabs share one target method, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tabLive, "field 'tabLive'");
        target.tabLive = finder.castView(view, R.id.tabLive, "field 'tabLive'");
        view = finder.findRequiredView(source, R.id.tabFlLive, "field 'tabFlLive' and method 'onClick'");
        target.tabFlLive = finder.castView(view, R.id.tabFlLive, "field 'tabFlLive'");
        unbinder.tabFlLiveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tabFind, "field 'tabFind'");
        target.tabFind = finder.castView(view, R.id.tabFind, "field 'tabFind'");
        view = finder.findRequiredView(source, R.id.tabFlFind, "field 'tabFlFind' and method 'onClick'");
        target.tabFlFind = finder.castView(view, R.id.tabFlFind, "field 'tabFlFind'");
        unbinder.tabFlFindView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tabMy, "field 'tabMy'");
        target.tabMy = finder.castView(view, R.id.tabMy, "field 'tabMy'");
        view = finder.findRequiredView(source, R.id.tabFlMy, "field 'tabFlMy' and method 'onClick'");
        target.tabFlMy = finder.castView(view, R.id.tabFlMy, "field 'tabFlMy'");
        unbinder.tabFlMyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        return unbinder;
    }

    /**
     * Protected factory, so a subclass can supply an InnerUnbinder subclass that clears further
     * bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends MainActivity> implements Unbinder {
        /**
         * Non-null while bindings are live; nulling it after unbind is how a second call is
         * detected.
         */
        private T target;

        View tabFlHomeView;

        View tabFlLiveView;

        View tabFlFindView;

        View tabFlMyView;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override
        public final void unbind() {
            // A second call throws instead of touching the views again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            this.target = null;
        }

        /**
         * For each tab the listener comes off the kept view and then the field is nulled. This
         * expects bind to have filled all four kept views first.
         */
        protected void unbind(T target) {
            target.content = null;
            target.tabHome = null;
            tabFlHomeView.setOnClickListener(null);
            target.tabFlHome = null;
            target.tabLive = null;
            tabFlLiveView.setOnClickListener(null);
            target.tabFlLive = null;
            target.tabFind = null;
            tabFlFindView.setOnClickListener(null);
            target.tabFlFind = null;
            target.tabMy = null;
            tabFlMyView.setOnClickListener(null);
            target.tabFlMy = null;
        }
    }
}
