/* Stand-in for SmartRefreshLayout 1.0.x (not served in a fitting form): a small working replacement. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown below the content while it is pulled up and while loading more. */
public interface RefreshFooter {

    View getView();

    /** Called by the layout on every state change (pulling, release, loading, back to none). */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
