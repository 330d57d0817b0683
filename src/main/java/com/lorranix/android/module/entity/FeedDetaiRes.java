package com.lorranix.android.module.entity;

import java.util.List;

/**
 * A detail response holding one feed header plus a page of items.
 */
public class FeedDetaiRes extends BaseEntity {

    /**
     * hasMore : true
     * page : 1
     * feed : {"feedId":1,"name":"中国足球","publishTimeStr":"发布时间: 2015/02/28","shortName":"中超联盟","desc":"中国最大的足球站","status":1}
     * items : [{"itemId":1,"title":"2017中超赛程","url":"http://www.baidu.com"}]
     */

    public boolean hasMore;
    public int page;
    public FeedBean feed;
    /**
     * Rows reuse F1Res.ItemsBean, so they share its fields and its Parcel form.
     */
    public List<F1Res.ItemsBean> items;

    public static class FeedBean {
        /**
         * feedId : 1
         * name : 中国足球
         * publishTimeStr : 发布时间: 2015/02/28
         * shortName : 中超联盟
         * desc : 中国最大的足球站
         * status : 1
         */

        public int feedId;
        public String name;
        public String publishTimeStr;
        public String shortName;
        /**
         * icon is part of the bean even though the sample above does not show it.
         */
        public String icon;
        public String desc;
        public int status;
    }
}
