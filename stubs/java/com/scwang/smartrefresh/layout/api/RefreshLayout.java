/* Stand-in for SmartRefreshLayout 1.0.x (not served in a fitting form): a small working replacement. */
package com.scwang.smartrefresh.layout.api;

/** The refresh layout as its header, footer and listeners see it. */
public interface RefreshLayout {

    void finishRefresh();

    void finishLoadmore();

    void setLoadmoreFinished(boolean finished);
}
