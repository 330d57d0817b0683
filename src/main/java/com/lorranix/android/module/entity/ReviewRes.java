/*
 * Carries reviews as a single review field and a page of reviews, both using ReviewsBean, with
 * hasMore and page for paging.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class ReviewRes extends BaseEntity {

    /**
     * hasMore : true
     * page : 1
     */

    public boolean hasMore;
    public int page;
    public ReviewsBean review;
    /**
     * review and reviews share one bean type, so a single review and the list entries have the
     * same fields.
     */
    public List<ReviewsBean> reviews;

    public static class ReviewsBean {
        /**
         * floorNum : 3
         * replyId : 0
         * parentId : 0
         * type : 0
         * reviewId : 2
         * prosCount : 1
         * isPros : true
         * status : 1
         * consCount : 0
         * createTimeStr : 19:11
         */

        public int floorNum;
        public int replyId;
        public int parentId;
        public String ip;
        public int type;
        public String content;
        /**
         * Each review embeds its author as a UserBean and also has a separate int userId field.
         */
        public UserBean user;
        public int reviewId;
        public int prosCount;
        public boolean isPros;
        public int status;
        public int consCount;
        public String createTimeStr;
        public int userId;

        public static class UserBean {
            /**
             * gender : 0
             * birthday : 0
             * header :
             * status : 1
             */

            public int gender;
            /**
             * birthday is an int, as is gender, and the sample shows 0 for both.
             */
            public int birthday;
            public String name;
            public String header;
            public int uid;
            public int status;
        }
    }
}
