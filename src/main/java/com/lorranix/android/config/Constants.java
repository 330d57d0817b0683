/*
 * Holds the OAuth redirect page and the comma-separated permission scope sent when authorizing
 * with the microblog service.
 */
package com.lorranix.android.config;

public class Constants {

    /** 微博授权回调页 */
    public static final String REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";

    /** 微博授权范围 */
    public static final String SCOPE = "email,direct_messages_read,direct_messages_write,"
            + "friendships_groups_read,friendships_groups_write,statuses_to_me_read,"
            + "follow_app_official_microblog,invitation_write";
}
