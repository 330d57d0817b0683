/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): sign-in through the Weibo app, answered in onActivityResult. */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

public class SsoHandler {

    private static final String TAG = "SsoHandler";
    private static final int REQUEST_CODE_SSO_AUTH = 32973;
    private static final String WEIBO_PACKAGE = "com.sina.weibo";
    private static final String WEIBO_SSO_ACTIVITY = "com.sina.weibo.SSOActivity";

    private final Activity mActivity;
    private WbAuthListener mListener;

    public SsoHandler(Activity activity) {
        mActivity = activity;
    }

    /**
     * Starts the Weibo app's sign-in activity for result (request code 32973); its answer arrives
     * through {@link #authorizeCallBack}.
     */
    public void authorize(WbAuthListener listener) {
        AuthInfo authInfo = WbSdk.getAuthInfo();
        if (authInfo == null) {
            throw new IllegalStateException("WbSdk.install must be called before authorize");
        }
        mListener = listener;
        Intent intent = new Intent();
        intent.setClassName(WEIBO_PACKAGE, WEIBO_SSO_ACTIVITY);
        intent.putExtra("appKey", authInfo.getAppKey());
        intent.putExtra("redirectUri", authInfo.getRedirectUrl());
        intent.putExtra("scope", authInfo.getScope());
        intent.putExtra("packagename", authInfo.getPackageName());
        try {
            mActivity.startActivityForResult(intent, REQUEST_CODE_SSO_AUTH);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no Weibo app to sign in with", e);
            mListener = null;
            if (listener != null) {
                listener.onFailure(new WbConnectErrorMessage("not_installed", "微博客户端未安装"));
            }
        }
    }

    /**
     * The Weibo app's answer: an "error" extra (with "error_description") is a failure; otherwise
     * RESULT_OK carries "access_token", "expires_in", "uid", "refresh_token", and anything else is a cancel.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || mListener == null) {
            return;
        }
        WbAuthListener listener = mListener;
        mListener = null;
        String error = data == null ? null : data.getStringExtra("error");
        if (error != null) {
            listener.onFailure(new WbConnectErrorMessage(error, data.getStringExtra("error_description")));
        } else if (resultCode == Activity.RESULT_OK) {
            Bundle extras = data == null ? null : data.getExtras();
            listener.onSuccess(Oauth2AccessToken.parseAccessToken(extras == null ? new Bundle() : extras));
        } else {
            listener.cancel();
        }
    }
}
