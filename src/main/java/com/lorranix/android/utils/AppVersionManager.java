/*
 * Writes one info log line with the app version name, the channel read from external storage, the
 * device maker and model, and the Android release.
 */
package com.lorranix.android.utils;

import android.content.Context;
import android.os.Build;

import com.droid.base.utils.log.L;

/**
 * 版本和设备信息，取得读取手机状态的权限后记录
 */
public class AppVersionManager {

    public static void init(Context context) {
        L.i("AppVersionManager", "version " + MobileUtil.getVersion(context) + ", channel "
                + MobileUtil.getChannelFromSD() + ", device " + Build.MANUFACTURER + " " + Build.MODEL
                + ", Android " + Build.VERSION.RELEASE);
    }
}
