/*
 * Sends a share request through the WeChat open SDK, to a chat or the timeline by type, using
 * whatever the setters hold when share() runs. The default message wraps the web link with title
 * and description. An existing image file changes that: a chat share sends the image alone with a
 * 150-pixel thumbnail, and a timeline share swaps in the image path as the media.
 */
package com.lorranix.android.module.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.lorranix.android.utils.LBitmap;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;

public class ShareWechat {
    private Context context;
    private IWXAPI api;
    private String title;
    private String desc;
    private String wapUrl;
    private byte[] avatar;
    private File imageFile;
    private ShareType type;

    public ShareWechat(Context context) {
        this.context = context;
    }

    public void setWapUrl(String wapUrl) {
        this.wapUrl = wapUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setAvatar(byte[] avatar) {
        this.avatar = avatar;
    }

    public void setType(ShareType type) {
        this.type = type;
    }

    public File getImageFile() {
        return imageFile;
    }

    public void setImageFile(File imageFile) {
        this.imageFile = imageFile;
    }

    public void share() {
        // A new API object is created and registered on every share() call, so nothing needs
        // setting up beforehand.
        api = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);
        api.registerApp("YOUR_WECHAT_APP_ID");

        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = wapUrl;
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = title;
        msg.description = desc;

        if (type == ShareType.WECHAT) {
            if (imageFile != null && imageFile.exists()) {
                // Share the image itself to a chat, with a scaled-down thumbnail
                Bitmap bmp = BitmapFactory.decodeFile(imageFile.getAbsolutePath());
                WXImageObject imgObj = new WXImageObject(bmp);

                // A fresh message replaces the webpage one, so title, description and link are not
                // sent with a chat image.
                msg = new WXMediaMessage();
                msg.mediaObject = imgObj;

                Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
                // bmp is recycled only after the scaled copy exists, because scaling reads its
                // pixels.
                bmp.recycle();
                msg.thumbData = LBitmap.bitmapToByte(thumbBmp);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "1";
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                api.sendReq(req);
                // Returning skips the common request below, which would otherwise send the same
                // message a second time.
                return;
            } else {
                msg.thumbData = avatar;
            }
        } else if (type == ShareType.WEMOMENT) {
            msg.thumbData = avatar;
            if (imageFile != null && imageFile.exists()) {
                WXImageObject image = new WXImageObject();
                image.imagePath = imageFile.getAbsolutePath();
                // The image replaces the webpage media object, while title, description and the
                // avatar thumbnail stay on msg.
                msg.mediaObject = image;
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = "0";
        req.message = msg;

        // If type is neither value, no thumbnail is set and scene is left unassigned.
        if (type == ShareType.WECHAT) {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else if (type == ShareType.WEMOMENT) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }

        api.sendReq(req);
    }

    private String buildTransaction(final String type) {
        return type == null ?
                String.valueOf(System.currentTimeMillis()) :
                type + System.currentTimeMillis();
    }
}
