/* Stand-in for SmartRefreshLayout 1.0.x (not served in a fitting form): a small working replacement. */
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.RefreshState;

/** The view shown above the content while it is pulled down and while refreshing. */
public interface RefreshHeader {

    View getView();

    /** Called by the layout on every state change (pulling, release, refreshing, back to none). */
    void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState);
}
