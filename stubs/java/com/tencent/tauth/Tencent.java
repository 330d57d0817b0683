/* Stand-in for the QQ SDK (com.tencent.tauth, not served): sign-in and share through the QQ app, answered in onActivityResult. */
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {

    private static final String TAG = "Tencent";
    private static final int REQUEST_LOGIN = 11101;
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final String QQ_PACKAGE = "com.tencent.mobileqq";
    private static final String QQ_AGENT_ACTIVITY = "com.tencent.open.agent.AgentActivity";
    private static final String KEY_RESPONSE = "key_response";
    private static final String KEY_ERROR_CODE = "key_error_code";
    private static final String KEY_ERROR_MSG = "key_error_msg";
    private static final String KEY_ERROR_DETAIL = "key_error_detail";
    private static final int ERROR_NOT_INSTALLED = -6;
    private static final int ERROR_BAD_RESPONSE = -4;

    /** The listener of the last login/shareToQQ whose answer has not come yet, and its request code. */
    private static IUiListener sPendingListener;
    private static int sPendingRequest;

    private final String mAppId;
    private final String mPackageName;
    private String mAccessToken;
    private String mOpenId;
    private long mExpiresTime;

    private Tencent(String appId, Context context) {
        mAppId = appId;
        mPackageName = context.getPackageName();
    }

    /** A new instance, with no session until its {@link #handleLoginData} gets a sign-in answer. */
    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && !TextUtils.isEmpty(mOpenId)
                && System.currentTimeMillis() < mExpiresTime;
    }

    /** The session's access token, or null. */
    public String getAccessToken() {
        return mAccessToken;
    }

    /** The session's user id, or null. */
    public String getOpenId() {
        return mOpenId;
    }

    /** The session's expiry as an absolute time in milliseconds (0 when there is none). */
    public long getExpiresIn() {
        return mExpiresTime;
    }

    /** Starts the QQ app's sign-in activity for result (request code 11101). */
    public void login(Activity activity, String scope, IUiListener listener) {
        Intent intent = new Intent();
        intent.setClassName(QQ_PACKAGE, QQ_AGENT_ACTIVITY);
        intent.putExtra("key_action", "action_login");
        intent.putExtra("client_id", mAppId);
        intent.putExtra("scope", scope);
        intent.putExtra("pkg_name", mPackageName);
        start(activity, intent, REQUEST_LOGIN, listener);
    }

    /** Starts the QQ app's share activity for result (request code 10103) with the app's params. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        Intent intent = new Intent();
        intent.setClassName(QQ_PACKAGE, QQ_AGENT_ACTIVITY);
        if (params != null) {
            intent.putExtras(params);
        }
        intent.putExtra("key_action", "action_share");
        intent.putExtra("appid", mAppId);
        intent.putExtra("pkg_name", mPackageName);
        start(activity, intent, REQUEST_QQ_SHARE, listener);
    }

    private static void start(Activity activity, Intent intent, int requestCode, IUiListener listener) {
        sPendingListener = listener;
        sPendingRequest = requestCode;
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (ActivityNotFoundException e) {
            Log.w(TAG, "no QQ app for request " + requestCode, e);
            sPendingListener = null;
            if (listener != null) {
                listener.onError(new UiError(ERROR_NOT_INSTALLED, "QQ客户端未安装", null));
            }
        }
    }

    /**
     * The QQ app's sign-in answer: "key_error_code" (int, not 0) with "key_error_msg"/"key_error_detail"
     * is an error; "key_response" (JSON with access_token, expires_in, openid) completes and becomes this
     * instance's session; no data or no response is a cancel. A null listener means the one given to login.
     */
    public void handleLoginData(Intent data, IUiListener listener) {
        IUiListener target = listener;
        if (sPendingRequest == REQUEST_LOGIN) {
            if (target == null) {
                target = sPendingListener;
            }
            sPendingListener = null;
            sPendingRequest = 0;
        }
        JSONObject response = answer(data, false, target);
        if (response != null) {
            mAccessToken = response.optString("access_token", null);
            mOpenId = response.optString("openid", null);
            long expiresIn = response.optLong("expires_in", 0);
            mExpiresTime = expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000L : 0;
        }
        if (response != null && target != null) {
            target.onComplete(response);
        }
    }

    /**
     * Hands an activity result to the listener: the one given, or (when null) the one kept by the
     * last login/shareToQQ with the same request code. Canceled is onCancel, error extras onError,
     * otherwise onComplete with the "key_response" JSON (an empty JSONObject when there is none).
     */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        IUiListener target = listener;
        if (requestCode == sPendingRequest) {
            if (target == null) {
                target = sPendingListener;
            }
            sPendingListener = null;
            sPendingRequest = 0;
        }
        if (target == null) {
            return false;
        }
        if (resultCode == Activity.RESULT_CANCELED && !hasError(data)) {
            target.onCancel();
            return true;
        }
        JSONObject response = answer(data, true, target);
        if (response != null) {
            target.onComplete(response);
        }
        return true;
    }

    /**
     * Hands result data to the listener: the one given, or (when null) the one still kept by the last
     * login/shareToQQ. Error extras are onError, otherwise onComplete with the "key_response" JSON
     * (an empty JSONObject when there is none); no data is onCancel.
     */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        IUiListener target = listener;
        if (target == null) {
            target = sPendingListener;
            sPendingListener = null;
            sPendingRequest = 0;
        }
        if (target == null) {
            return false;
        }
        JSONObject response = answer(data, true, target);
        if (response != null) {
            target.onComplete(response);
        }
        return true;
    }

    private static boolean hasError(Intent data) {
        return data != null && data.getIntExtra(KEY_ERROR_CODE, 0) != 0;
    }

    /**
     * Reads an answer. Returns the response to complete with, or null after reporting an error or a
     * cancel to the listener (if any). Without a "key_response", emptyIsComplete decides between an
     * empty JSONObject and a cancel.
     */
    private static JSONObject answer(Intent data, boolean emptyIsComplete, IUiListener listener) {
        if (data == null) {
            if (listener != null) {
                listener.onCancel();
            }
            return null;
        }
        if (hasError(data)) {
            if (listener != null) {
                listener.onError(new UiError(data.getIntExtra(KEY_ERROR_CODE, 0),
                        data.getStringExtra(KEY_ERROR_MSG), data.getStringExtra(KEY_ERROR_DETAIL)));
            }
            return null;
        }
        String response = data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            if (emptyIsComplete) {
                return new JSONObject();
            }
            if (listener != null) {
                listener.onCancel();
            }
            return null;
        }
        try {
            return new JSONObject(response);
        } catch (JSONException e) {
            if (listener != null) {
                listener.onError(new UiError(ERROR_BAD_RESPONSE, "bad key_response", response));
            }
            return null;
        }
    }
}
