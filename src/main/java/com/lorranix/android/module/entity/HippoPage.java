/*
 * Keeps paging state for a list: hasNextPage returns hasMore, and pageNext returns page + 1
 * without changing page, so page 2 gives 3. reset returns to page 0 with no more pages.
 */
package com.lorranix.android.module.entity;

import com.droid.base.entity.Page;

public class HippoPage extends Page {
    public boolean hasMore;
    public int page;

    public HippoPage() {
        hasMore = false;
        page = 0;
    }

    public HippoPage(Boolean hasMore, int page) {
        this.hasMore = hasMore;
        this.page = page;
    }

    @Override
    public boolean hasNextPage() {
        return hasMore;
    }

    @Override
    public int pageNext() {
        return page + 1;
    }

    @Override
    public void reset() {
        this.page = 0;
        this.hasMore = false;
    }

    @Override
    public int currentPage() {
        return this.page;
    }
}
