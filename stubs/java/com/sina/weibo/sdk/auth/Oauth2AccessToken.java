/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): the access token the Weibo app returns at sign-in. */
package com.sina.weibo.sdk.auth;

import android.os.Bundle;
import android.text.TextUtils;

public class Oauth2AccessToken {

    private String mUid = "";
    private String mAccessToken = "";
    private String mRefreshToken = "";
    private long mExpiresTime;

    /**
     * Reads the sign-in answer: "access_token", "expires_in" (seconds from now), "uid", "refresh_token".
     * The values may be strings or numbers.
     */
    public static Oauth2AccessToken parseAccessToken(Bundle bundle) {
        if (bundle == null) {
            return null;
        }
        Oauth2AccessToken token = new Oauth2AccessToken();
        token.mUid = text(bundle.get("uid"));
        token.mAccessToken = text(bundle.get("access_token"));
        token.mRefreshToken = text(bundle.get("refresh_token"));
        String expiresIn = text(bundle.get("expires_in"));
        if (!TextUtils.isEmpty(expiresIn)) {
            try {
                long seconds = Long.parseLong(expiresIn.trim());
                if (seconds > 0) {
                    token.mExpiresTime = System.currentTimeMillis() + seconds * 1000L;
                }
            } catch (NumberFormatException e) {
                token.mExpiresTime = 0;
            }
        }
        return token;
    }

    private static String text(Object value) {
        return value == null ? "" : String.valueOf(value);
    }

    /** True when there is a token and it has an expiry time that is still ahead. */
    public boolean isSessionValid() {
        return !TextUtils.isEmpty(mAccessToken) && mExpiresTime != 0
                && System.currentTimeMillis() < mExpiresTime;
    }

    public String getToken() {
        return mAccessToken;
    }

    public String getRefreshToken() {
        return mRefreshToken;
    }

    public String getUid() {
        return mUid;
    }

    /** Absolute expiry time in milliseconds (0 when the answer gave none). */
    public long getExpiresTime() {
        return mExpiresTime;
    }
}
