/*
 * One page of content items plus a competition record holding its name, short name, description,
 * icon, status, id and publish time text.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class ConnectRes extends BaseEntity {

    /**
     * hasMore : true
     * page : 1
     * items : 內容列表
     */

    public boolean hasMore;
    public int page;
    public CompetitionBean competition;
    /**
     * Items reuse F1Res.ItemsBean rather than a bean of their own.
     */
    public List<F1Res.ItemsBean> items;

    public static class CompetitionBean {
        /**
         * publishTimeStr : 2017-05-01 12:00
         * status : 1
         * competitionId : 1
         */

        public String publishTimeStr;
        public int status;
        public String name;
        public String desc;
        public String icon;
        public int competitionId;
        public String shortName;
    }
}
