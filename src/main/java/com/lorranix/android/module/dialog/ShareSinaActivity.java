/*
 * Sends one Weibo share built from intent extras and reports the outcome. onCreate installs the
 * SDK, registers the share handler, reads title, content, file path, link and share mode, and
 * sends the message at once. The Weibo result returns through onNewIntent, and the handler then
 * calls one of the three callbacks. Each callback shows a toast, records the result, finishes the
 * activity and posts a ShareEvent with 2 and then 0, 1 or 2 for success, cancel or failure.
 */
package com.lorranix.android.module.dialog;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.droid.base.utils.log.L;
import com.lorranix.android.config.Constants;
import com.lorranix.android.module.entity.ShareEvent;
import com.lorranix.android.utils.LBitmap;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WebpageObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.sina.weibo.sdk.utils.Utility;

import org.greenrobot.eventbus.EventBus;

public class ShareSinaActivity extends Activity implements WbShareCallback {
    public static final int SHARE_CLIENT = 1;
    public static final int SHARE_ALL_IN_ONE = 2;
    public static final String KEY_SHARE_TYPE = "key_share_type";
    /**
     * SHARE_CLIENT is the default when the extra is missing and makes shareMessage receive true;
     * any other value passes false.
     */
    private int mShareType = SHARE_CLIENT;
    private WbShareHandler shareHandler;
    private boolean isInstalledWeibo;
    private int supportApiLevel;
    private String content;
    private String filePath;
    private final int requireInstalledWeibo = 0;
    private boolean isShareSuccess = false;
    private String shareDescription;
    private int state = 0;
    private String title;
    private String link;
     @Override
     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);
         WbSdk.install(this, new AuthInfo(this, "YOUR_WEIBO_APP_KEY", Constants.REDIRECT_URL, Constants.SCOPE));
         //注册客户端
         shareHandler = new WbShareHandler(this);
         shareHandler.registerApp();
         mShareType = getIntent().getIntExtra(KEY_SHARE_TYPE, SHARE_CLIENT);
         title = getIntent().getStringExtra("title");
         content = getIntent().getStringExtra("content");
         filePath = getIntent().getStringExtra("filePath");
         link = getIntent().getStringExtra("link");
         if (!TextUtils.isEmpty(filePath)){
             L.i(filePath);
         }
         // Text and image parts are included only when the matching extra is non-empty; the
         // webpage part is always sent.
         sendMultiMessage(!TextUtils.isEmpty(content), !TextUtils.isEmpty(filePath));
     }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject getTextObj() {
        TextObject textObject = new TextObject();
        textObject.title = title;
        textObject.text = content;
        textObject.actionUrl = link;
        return textObject;
    }

    /**
     * 第三方应用发送请求消息到微博，唤起微博分享界面。
     *
     * @param hasText      分享的内容是否有文本。
     * @param hasImage     分享的内容是否有图片。
     */
    private void sendMultiMessage(boolean hasText, boolean hasImage) {
        //微博分享文字图片等内容的类（同时分享多种类型的内容时使用）。
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        if (hasText) {
            weiboMessage.textObject = getTextObj();
        }
        if (hasImage) {
            weiboMessage.imageObject = getImageObj();
        }
        weiboMessage.mediaObject = getWebpageObj();
        // 发送请求消息到微博，唤起微博分享界面
        shareHandler.shareMessage(weiboMessage, mShareType == SHARE_CLIENT);
    }
    /**
     * 创建多媒体（网页）消息对象。
     *
     * @return 多媒体（网页）消息对象。
     */
    private WebpageObject getWebpageObj() {
        WebpageObject mediaObject = new WebpageObject();
        // A fresh GUID per message gives each webpage object its own identifier.
        mediaObject.identify = Utility.generateGUID();
        mediaObject.title = title;
        mediaObject.description = content;

        // 设置缩略图
        Bitmap bitmap = BitmapFactory.decodeFile(LBitmap.getCacheAvatar().getAbsolutePath());
        mediaObject.setThumbImage(bitmap);
        mediaObject.actionUrl = link;
        return mediaObject;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The handler parses the returned intent and calls one of the onWbShare methods on this
        // activity.
        shareHandler.doResultIntent(intent, this);
    }

    /**
     * 分享结果回调
     */
    private void shareResult(boolean isSuccess, String description) {
        Toast.makeText(this, description, Toast.LENGTH_SHORT).show();
        isShareSuccess = isSuccess;
        shareDescription = description;
        // finish only schedules the close, so the callers still post their ShareEvent after this
        // returns.
        finish();
    }

    @Override
    public void onWbShareSuccess() {
        shareResult(true, "分享成功");
        EventBus.getDefault().post(new ShareEvent(2, 0));
    }

    @Override
    public void onWbShareCancel() {
        shareResult(false, "分享被取消");
        EventBus.getDefault().post(new ShareEvent(2, 1));

    }

    @Override
    public void onWbShareFail() {
        shareResult(false, "分享失败");
        EventBus.getDefault().post(new ShareEvent(2, 2));
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    public ImageObject getImageObj() {
        // Decodes the whole file at its stored size; unlike the avatar path, no subsampling is
        // applied.
        Bitmap bitmap = BitmapFactory.decodeFile(filePath);
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
}
