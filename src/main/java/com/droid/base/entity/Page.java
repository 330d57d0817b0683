/*
 * Default paging: it reports page 0, no next page and 1 as the page to request, and reset does
 * nothing.
 */
package com.droid.base.entity;

/**
 * 分页信息。新建或重置的分页从第1页开始请求，默认没有下一页。
 */
public class Page {

    public boolean hasNextPage() {
        return false;
    }

    public int pageNext() {
        return 1;
    }

    public void reset() {
    }

    public int currentPage() {
        return 0;
    }
}
