/* Stand-in for Umeng analytics (com.umeng.analytics, no served version has UMAnalyticsConfig): keeps the config, sends nothing. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {

    private static final String TAG = "MobclickAgent";

    private static UMAnalyticsConfig sConfig;

    public static class UMAnalyticsConfig {
        private final Context mContext;
        private final String mAppKey;
        private final String mChannel;

        public UMAnalyticsConfig(Context context, String appKey, String channel) {
            mContext = context;
            mAppKey = appKey;
            mChannel = channel;
        }
    }

    /**
     * This stub only stores the config and logs it, while the Umeng SDK would start sending
     * analytics.
     */
    public static void startWithConfigure(UMAnalyticsConfig config) {
        sConfig = config;
        if (config == null) {
            Log.w(TAG, "startWithConfigure: no config");
            return;
        }
        Log.i(TAG, "analytics configured (nothing is sent): appKey=" + config.mAppKey
                + ", channel=" + config.mChannel
                + ", package=" + (config.mContext == null ? null : config.mContext.getPackageName()));
    }
}
