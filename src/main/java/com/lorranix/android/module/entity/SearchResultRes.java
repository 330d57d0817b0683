/*
 * Holds one page of search results as named groups, each listing F1Res.ItemsBean entries, with a
 * summary text and hasMore and page for paging.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class SearchResultRes extends BaseEntity {

    public ResBean res;
    public boolean hasMore;
    public int page;

    public static class ResBean {

        public String summary;
        public List<SearchGroupsBean> searchGroups;

        public static class SearchGroupsBean {

            public String groupName;
            public List<F1Res.ItemsBean> searchItems;
        }
    }
}
