/* Stand-in for SmartRefreshLayout 1.0.x (not served in a fitting form): a small working replacement. */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnLoadmoreListener {

    void onLoadmore(RefreshLayout refreshlayout);
}
