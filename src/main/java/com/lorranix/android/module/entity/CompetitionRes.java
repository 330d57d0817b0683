/*
 * One page of competition entries, each with a numeric id, title, picture and link, plus the
 * hasMore flag and page number for paging.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class CompetitionRes extends BaseEntity {

    /**
     * hasMore : true
     * page : 1
     * items : 赛事列表
     */

    public boolean hasMore;
    public int page;
    public List<ItemsBean> items;

    public static class ItemsBean {
        /**
         * itemId : 1
         * title : 意甲
         * url :
         */

        public int itemId;
        public String title;
        public String pic;
        public String url;
    }


}
