/*
 * Thin wrappers over android.util.Log: the one-argument forms use a fixed default tag, and the
 * others pass the caller's tag through.
 */
package com.droid.base.utils.log;

import android.util.Log;

/**
 * 日志
 */
public class L {

    private static final String TAG = "Hippo";

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg, Throwable tr) {
        Log.i(tag, msg, tr);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    /**
     * Debug level, and it also prints the throwable's stack trace.
     */
    public static void d(String tag, String msg, Throwable tr) {
        Log.d(tag, msg, tr);
    }
}
