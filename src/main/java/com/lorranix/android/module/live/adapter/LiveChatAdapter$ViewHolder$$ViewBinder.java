/*
 * Binds a LiveChatAdapter.ViewHolder's views by id and routes reply-count clicks to the holder's
 * onClick. bind returns an InnerUnbinder that keeps the clickable view, so unbind can clear its
 * listener and then null every bound field.
 */
package com.lorranix.android.module.live.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.airbnb.lottie.LottieAnimationView;
import com.lorranix.android.R;
import com.lorranix.android.views.STextView;

public class LiveChatAdapter$ViewHolder$$ViewBinder<T extends LiveChatAdapter.ViewHolder> implements ViewBinder<T> {

    @Override public Unbinder bind(final Finder finder,
                                                                           final T target, Object source) {
        InnerUnbinder<T> unbinder = createUnbinder(target);
        View view;
        // Each findRequiredView call throws if the id is absent from the source, so the layout
        // must contain every one of these views.
        view = finder.findRequiredView(source, R.id.ivAvatar, "field 'mIvAvatar'");
        target.mIvAvatar = finder.castView(view, R.id.ivAvatar, "field 'mIvAvatar'");
        view = finder.findRequiredView(source, R.id.tvUserName, "field 'mTvUserName'");
        target.mTvUserName = finder.castView(view, R.id.tvUserName, "field 'mTvUserName'");
        view = finder.findRequiredView(source, R.id.tvReplyUserName, "field 'mTvReplyUserName'");
        target.mTvReplyUserName = finder.castView(view, R.id.tvReplyUserName, "field 'mTvReplyUserName'");
        view = finder.findRequiredView(source, R.id.tvReplyCount, "field 'mTvReplyCount' and method 'onClick'");
        target.mTvReplyCount = finder.castView(view, R.id.tvReplyCount, "field 'mTvReplyCount'");
        // The view is kept on the unbinder because the target's field is nulled during unbind, yet
        // the listener still has to be removed.
        unbinder.tvReplyCountView = view;
        // The debouncing listener collapses rapid repeat clicks into one call to target.onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.tvCommnetContent, "field 'mTvCommnetContent'");
        target.mTvCommnetContent = finder.castView(view, R.id.tvCommnetContent, "field 'mTvCommnetContent'");
        view = finder.findRequiredView(source, R.id.tvTime, "field 'mTvTime'");
        target.mTvTime = finder.castView(view, R.id.tvTime, "field 'mTvTime'");
        view = finder.findRequiredView(source, R.id.animation_view, "field 'animation_view'");
        target.animation_view = finder.castView(view, R.id.animation_view, "field 'animation_view'");
        return unbinder;
    }

    /**
     * Protected, so a subclass can return its own InnerUnbinder that clears extra bindings.
     */
    protected InnerUnbinder<T> createUnbinder(T target) {
        return new InnerUnbinder<>(target);
    }

    protected static class InnerUnbinder<T extends LiveChatAdapter.ViewHolder> implements Unbinder {
        View tvReplyCountView;

        private T target;

        protected InnerUnbinder(T target) {
            this.target = target;
        }

        @Override public final void unbind() {
            // target is nulled after the first unbind, so a second call throws instead of clearing
            // the fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            unbind(target);
            target = null;
        }

        protected void unbind(T target) {
            target.mIvAvatar = null;
            target.mTvUserName = null;
            target.mTvReplyUserName = null;
            // The listener is cleared first, so the view no longer holds a reference to the target
            // through the click closure.
            tvReplyCountView.setOnClickListener(null);
            target.mTvReplyCount = null;
            target.mTvCommnetContent = null;
            target.mTvTime = null;
            target.animation_view = null;
        }
    }
}
