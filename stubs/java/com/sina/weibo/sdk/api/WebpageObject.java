/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): the web page part of a shared message. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    /** The thumbnail as JPEG bytes, or null when no bitmap was given. */
    public byte[] thumbData;

    public void setThumbImage(Bitmap bitmap) {
        thumbData = ImageObject.Jpeg.bytes(bitmap);
    }
}
