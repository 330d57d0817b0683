/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): the text part of a shared message. */
package com.sina.weibo.sdk.api;

public class TextObject {

    public String title;
    /** The text of the post. */
    public String text;
    public String actionUrl;
}
