/* Stand-in for SmartRefreshLayout 1.0.x (not served in a fitting form): a small working replacement. */
package com.scwang.smartrefresh.layout.api;

import android.content.Context;

/** Makes the footer of every SmartRefreshLayout (see SmartRefreshLayout.setDefaultRefreshFooterCreater). */
public interface DefaultRefreshFooterCreater {

    RefreshFooter createRefreshFooter(Context context, RefreshLayout layout);
}
