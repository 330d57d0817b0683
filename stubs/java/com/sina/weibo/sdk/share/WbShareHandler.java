/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): share through the Weibo app, answered in onNewIntent. */
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.auth.AuthInfo;

public class WbShareHandler {

    private static final String TAG = "WbShareHandler";
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String ACTION_WEIBO_ACTIVITY = "com.sina.weibo.sdk.action.ACTION_WEIBO_ACTIVITY";
    private static final String KEY_ERRCODE = "_weibo_resp_errcode";
    private static final int ERR_OK = 0;
    private static final int ERR_CANCEL = 1;
    private static final int ERR_FAIL = 2;

    private final Activity mActivity;

    public WbShareHandler(Activity activity) {
        mActivity = activity;
    }

    /** True once WbSdk.install has given the app's AuthInfo. */
    public boolean registerApp() {
        return WbSdk.getAuthInfo() != null;
    }

    /**
     * Starts the Weibo app's share activity with the message's title, text (the text object's text when
     * there is one, else the web page's description) and link. The Weibo app
     * answers by starting the calling activity again with the int extra "_weibo_resp_errcode"
     * (read by {@link #doResultIntent} from onNewIntent). With no Weibo app, that answer is a failure.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
        AuthInfo authInfo = WbSdk.getAuthInfo();
        Intent intent = new Intent(ACTION_WEIBO_ACTIVITY);
        intent.setPackage(WEIBO_PACKAGE);
        intent.putExtra("_weibo_appPackage", mActivity.getPackageName());
        intent.putExtra("_weibo_appKey", authInfo == null ? null : authInfo.getAppKey());
        if (message != null) {
            String title = null;
            String text = null;
            String url = null;
            if (message.mediaObject != null) {
                title = message.mediaObject.title;
                text = message.mediaObject.description;
                url = message.mediaObject.actionUrl;
            }
            if (message.textObject != null) {
                text = message.textObject.text;
                if (title == null) {
                    title = message.textObject.title;
                }
                if (url == null) {
                    url = message.textObject.actionUrl;
                }
            }
            intent.putExtra("_weibo_message_title", title);
            intent.putExtra("_weibo_message_text", text);
            intent.putExtra("_weibo_message_url", url);
        }
        try {
            mActivity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no Weibo app to share with", e);
            Intent answer = new Intent(mActivity, mActivity.getClass());
            answer.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            answer.putExtra(KEY_ERRCODE, ERR_FAIL);
            answer.putExtra("_weibo_resp_errstr", "微博客户端未安装");
            mActivity.startActivity(answer);
        }
    }

    /**
     * The Weibo app's answer: "_weibo_resp_errcode" 0 is success, 1 cancel, anything else failure.
     * An intent without that extra is not an answer and is ignored.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (intent == null || callback == null || !intent.hasExtra(KEY_ERRCODE)) {
            return;
        }
        int errCode = intent.getIntExtra(KEY_ERRCODE, ERR_FAIL);
        if (errCode == ERR_OK) {
            callback.onWbShareSuccess();
        } else if (errCode == ERR_CANCEL) {
            callback.onWbShareCancel();
        } else {
            callback.onWbShareFail();
        }
    }
}
