/*
 * Tracks whether the device is on Wi-Fi, mobile data or no network, keeping the result in static
 * fields that any code can read through the static getters. init seeds the state once from the
 * active network. After that, each connectivity broadcast delivered to onReceive recomputes it the
 * same way, and while on Wi-Fi it refreshes the cached SSID and BSSID. Any active network type
 * other than Wi-Fi or mobile is recorded as NONE.
 */
package com.lorranix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.droid.base.utils.log.L;
import com.lorranix.android.HippoApp;

public class NetTypeReceiver extends BroadcastReceiver {
    private final static String tag = NetTypeReceiver.class.getName();

    /**
     * These codes are only compared for equality, never used as a range.
     */
    public static final int NET_TYPE_NONE = 8000;
    public static final int NET_TYPE_WIFI = 8001;
    public static final int NET_TYPE_MOBILE = 8002;
    /**
     * Guards init so only the first call queries ConnectivityManager; later calls return without
     * rechecking.
     */
    private static boolean isInit = false;
    /**
     * volatile so a value written in onReceive is visible to readers of getCurrentNetType and
     * getHasNetStatus on other threads.
     */
    private static volatile int currentNetType = NET_TYPE_NONE;// 默认无网络
    /**
     * These hold the last values read on Wi-Fi and are not cleared when the network switches to
     * mobile or none.
     */
    private static String wifiSSID;
    private static String wifiBSSID;

    /**
     * 初始化网络状态
     */
    public static void init(Context context) {
        if (!isInit) {
            isInit = true;
            ConnectivityManager cm = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // No active network is recorded as NONE.
            NetworkInfo netInfo = cm.getActiveNetworkInfo();
            if (netInfo != null) {
                int type = netInfo.getType();
                if (type == ConnectivityManager.TYPE_WIFI) {
                    currentNetType = NET_TYPE_WIFI;
                } else if (type == ConnectivityManager.TYPE_MOBILE) {
                    currentNetType = NET_TYPE_MOBILE;
                } else {
                    currentNetType = NET_TYPE_NONE;
                }
            } else {
                currentNetType = NET_TYPE_NONE;
            }
            L.i(tag, "当前网络类型为：" + currentNetType);
        }
    }

    /**
     * 判断当前是否有网络
     */
    public static boolean getHasNetStatus() {
        // True only for WIFI or MOBILE; for example, an Ethernet connection was stored as NONE and
        // so reports false here.
        return currentNetType == NET_TYPE_WIFI
                || currentNetType == NET_TYPE_MOBILE;
    }

    /**
     * 获取当前的网络类型
     */
    public static int getCurrentNetType() {
        return currentNetType;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Unlike init, this path tolerates a null ConnectivityManager and treats it as no network.
        NetworkInfo netInfo = null;
        if (cm != null)
            netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null) {
            int type = netInfo.getType();
            if (type == ConnectivityManager.TYPE_WIFI) {
                currentNetType = NET_TYPE_WIFI;
            } else if (type == ConnectivityManager.TYPE_MOBILE) {
                currentNetType = NET_TYPE_MOBILE;
            } else {
                currentNetType = NET_TYPE_NONE;
            }
        } else {
            currentNetType = NET_TYPE_NONE;
        }
        L.i(tag, "当前网络类型：" + currentNetType);
        handleNetChanged();
    }

    private void handleNetChanged() {
        if (currentNetType == NET_TYPE_NONE) {
            handleNoneNet();
        } else if (currentNetType == NET_TYPE_MOBILE) {
            handleMobileNet();
        } else if (currentNetType == NET_TYPE_WIFI) {
            // Wi-Fi details are read before handleWifiNet, so they are current by the time it
            // runs.
            initWifiInfo();
            handleWifiNet();
        }
    }

    private void handleNoneNet() {
        L.i(tag, "无网络连接");

    }

    private void initWifiInfo() {
        switch (getCurrentNetType()) {
            case NET_TYPE_WIFI:
            WifiInfo mWifiInfo = null;
            // Any failure from the Wi-Fi service is swallowed, leaving the previous SSID and BSSID
            // in place.
            try {
                WifiManager wifi = (WifiManager) HippoApp.getInstance()
                        .getApplicationContext()
                        .getSystemService(Context.WIFI_SERVICE);
                mWifiInfo = wifi.getConnectionInfo();

            } catch (Exception e) {

            }
            if (mWifiInfo != null) {
                wifiSSID = mWifiInfo.getSSID();
                wifiBSSID = mWifiInfo.getBSSID();
            }
            break;
        }
    }

    public static final String getWifiSSID() {
        // Null and empty both come back as "", so callers never receive null.
        return TextUtils.isEmpty(wifiSSID) ? "" : wifiSSID;
    }

    public static final String getWifiBSSID() {
        return TextUtils.isEmpty(wifiBSSID) ? "" : wifiBSSID;
    }

    private void handleMobileNet() {
        L.i(tag, "移动网络连接");

    }

    private void handleWifiNet() {
        L.i(tag, "WIFI网络连接");

    }

}
