/*
 * Holds banner ads, each with a link, title, image address and ad activity id, alongside the
 * inherited code and message.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class Banner extends BaseEntity {
    public List<AdsBean> ads;

    public static class AdsBean {
        /**
         * url : http://www.baidu.com
         * title : 百度
         * img : https://www.baidu.com/img/bd_logo1.png?where=super
         * adActivityId : 0
         */

        public String url;
        public String title;
        public String img;
        public int adActivityId;
    }

}
