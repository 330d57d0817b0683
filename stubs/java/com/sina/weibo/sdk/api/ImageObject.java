/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): the image part of a shared message. */
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ImageObject {

    /** The image as JPEG bytes, or null when no bitmap was given. */
    public byte[] imageData;

    public void setImageObject(Bitmap bitmap) {
        imageData = Jpeg.bytes(bitmap);
    }

    static class Jpeg {
        static byte[] bytes(Bitmap bitmap) {
            if (bitmap == null) {
                return null;
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);
            return out.toByteArray();
        }
    }
}
