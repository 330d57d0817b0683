/*
 * Detects rapid repeat clicks with one timestamp on the monotonic uptime clock.
 */
package com.lorranix.android.utils;

import android.os.SystemClock;

public class Utils {

    private static long lastClickTime;

    /**
     * 500毫秒内的第二次点击
     */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.uptimeMillis();
        // The static timestamp is shared by every caller and updated on every call, fast ones
        // included: calls at 1000 ms and 1300 ms return false, then true.
        boolean fast = now - lastClickTime >= 0 && now - lastClickTime < 500;
        lastClickTime = now;
        return fast;
    }
}
