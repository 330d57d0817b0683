/* Stand-in for the Weibo SDK 4.x (com.sina.weibo.sdk, not served): keeps the AuthInfo that sign-in and share use. */
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

public class WbSdk {

    private static AuthInfo sAuthInfo;

    public static void install(Context context, AuthInfo authInfo) {
        if (authInfo == null) {
            throw new IllegalArgumentException("authInfo is null");
        }
        sAuthInfo = authInfo;
    }

    /** The AuthInfo given to {@link #install}, or null before it. */
    public static AuthInfo getAuthInfo() {
        return sAuthInfo;
    }
}
