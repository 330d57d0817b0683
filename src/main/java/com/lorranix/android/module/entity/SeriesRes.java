/*
 * Holds the response for one series: share titles and a share link, the series itself with its
 * catalogs and a video, a review count and a list of items. It has only public fields and no
 * logic. The author label, view count and video shapes recur at different nesting levels, each as
 * its own class, so a value of one type cannot be assigned to a field of another without copying.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class SeriesRes extends BaseEntity {

    public String qqShareTitle;
    public String wxShareDesc;
    public String wbShareTitle;
    public String shareUrl;

    public SeriesBean series;
    public String wxShareTitle;
    public String imgUrl;
    public int reviewCount;

    public List<ItemsBean> items;

    /**
     * Series details; each catalog entry has its own seriesCatalogId and also repeats the seriesId
     * of the series it belongs to.
     */
    public static class SeriesBean {

        public AuthorLabelBeanX authorLabel;

        public List<CatalogsBean> catalogs;

        public ViewCountBeanX viewCount;
        public int style;
        public boolean isAttention;
        public int seriesId;
        /**
         * The series holds both this videoId and a full video object; nothing in this class keeps
         * the two in step.
         */
        public int videoId;
        public int status;
        public String name;

        public VideoBean video;
        public String profile;
        public String desc;
        public String coverUrl;

        public static class AuthorLabelBeanX {
            public String url;
            public String sourceName;
            public String name;
        }

        public static class ViewCountBeanX {
            public int num;
        }

        public static class VideoBean {

            public AuthorLabelBean authorLabel;

            /**
             * Three URL strings for the same video; this class does not pick which one to play.
             */
            public VideoUrlBean videoUrl;
            public int duration;
            public int adminId;

            public ViewCountBean viewCount;
            public int status;
            public String coverUrl;
            public String description;
            public String title;
            public int videoId;
            public String publishTimeStr;
            public String shareUrl;
            public String shareDigest;
            public String shareTitle;
            public String shareCover;
            public boolean isAttention;

            public static class AuthorLabelBean {
                public String url;
                public String sourceName;
                public String name;
            }

            public static class VideoUrlBean {
                public String lldUrl;
                public String lhdUrl;
                public String lsdUrl;
            }

            public static class ViewCountBean {
                public int num;
            }
        }

        public static class CatalogsBean {
            public int seriesCatalogId;
            public int seriesId;
            public int status;
            public String name;
        }
    }

    /**
     * Entries of the top-level items list, a type separate from F1Res.ItemsBean used by search and
     * detail results, so the two cannot be mixed in one list.
     */
    public static class ItemsBean {

        public AuthorLabelBeanXX authorLabel;
        public String publishTime;
        public boolean canSubscribe;
        public int status;
        public boolean subscribed;
        public int itemId;
        public String timeDesc;
        public String dateDesc;
        public String pic;
        public String viewCountStr;
        public String title;
        public int type;
        public String url;

        public static class AuthorLabelBeanXX {
            public String url;
            public String sourceName;
            public String name;
        }
    }
}
