/*
 * One page of organizations, each with an int itemId, title, picture, link and attention flag,
 * plus hasMore and page.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class OrganizationRes extends BaseEntity {

    /**
     * hasMore : true
     * page : 1
     * items : [{"itemId":1,"title":"CNN专栏","url":"http://www.baidu.com","isAttention":false}]
     */

    public boolean hasMore;
    public int page;
    public List<ItemsBean> items;

    /**
     * This bean is separate from F1Res.ItemsBean: it is not Parcelable, and its itemId is an int.
     */
    public static class ItemsBean {
        /**
         * itemId : 1
         * title : CNN专栏
         * url : http://www.baidu.com
         * isAttention : false
         */

        public int itemId;
        public String title;
        public String pic;
        public String url;
        public boolean isAttention;
    }
}
