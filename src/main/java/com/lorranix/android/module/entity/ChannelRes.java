/*
 * One page of channels, each with a name, link and icon, with hasMore and page carrying the paging
 * state.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class ChannelRes extends BaseEntity {

    /**
     * hasMore : true
     * page : 2
     * channels : 頻道列表
     */

    public boolean hasMore;
    public int page;
    public List<ChannelsBean> channels;

    public static class ChannelsBean {
        /**
         * name : 新浪
         */

        public String name;
        public String url;
        public String icon;
    }
}
