/*
 * Converts dp to pixels through DensityUtil, using the application instance as the context so that
 * no activity is needed.
 */
package com.lorranix.android.utils;

import com.lorranix.android.HippoApp;

public class Scale {

    public static int dip2px(float dpValue) {
        return DensityUtil.dip2px(HippoApp.getInstance(), dpValue);
    }
}
