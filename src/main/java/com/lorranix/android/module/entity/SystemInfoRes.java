/*
 * Holds one page of user messages, with hasMore and page for paging.
 */
package com.lorranix.android.module.entity;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SystemInfoRes extends BaseEntity {

    public boolean hasMore;
    public int page;

    public List<UserMessageListBean> userMessageList;

    public static class UserMessageListBean {
        public int mid;

        public UserMessageDataBean userMessageData;

        public static class UserMessageDataBean {
            /**
             * Gson reads the JSON key message into messageX, so the Java field name differs from
             * the key in the data.
             */
            @SerializedName("message")
            public String messageX;
            public String url;
            public String effectiveTime;
        }
    }
}
