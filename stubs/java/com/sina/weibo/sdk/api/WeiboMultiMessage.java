/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): the message to share. */
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {

    public TextObject textObject;
    public ImageObject imageObject;
    public WebpageObject mediaObject;
}
