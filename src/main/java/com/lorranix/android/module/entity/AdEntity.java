/*
 * Holds splash ads, each with a background image, numeric id and link, plus the inherited code and
 * message.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class AdEntity extends BaseEntity {
    public static final String ADS = "splash_ads";

    /**
     * background : 广告背景图
     * id : 333
     * url : 广告链接
     */

    public List<AdsBean> ads;

    public static class AdsBean {
        public String background;
        public int id;
        public String url;
    }
}
