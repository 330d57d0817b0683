/*
 * Holds a feedback list in which each entry has system and user header images, creation time text,
 * content and an int type.
 */
package com.lorranix.android.module.entity;

import java.util.List;

public class FeedRes extends BaseEntity {

    public List<FeedbackListBean> feedbackList;

    public static class FeedbackListBean {
        /**
         * create_time : 2016-07-01 19:50:47
         * content : Ths is a test message.
         * type : 2
         */

        public String systemHeader;
        public String createTime;
        public String userHeader;
        public String content;
        public int type;
    }
}
