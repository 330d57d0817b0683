/*
 * Wraps the app-wide SharedPreferences file named hippo. Writes use apply, so memory updates at
 * once and the disk write happens asynchronously.
 */
package com.lorranix.android.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.lorranix.android.HippoApp;

/**
 * SharedPreferences
 */
public class SP {

    private final SharedPreferences sp;

    private SP(SharedPreferences sp) {
        this.sp = sp;
    }

    public static SP get() {
        // Android caches SharedPreferences by name, so every wrapper from get() reads and writes
        // the same data.
        return new SP(HippoApp.getInstance().getSharedPreferences("hippo", Context.MODE_PRIVATE));
    }

    public void putString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        // A missing key reads as an empty string.
        return sp.getString(key, "");
    }

    public void putLong(String key, long value) {
        sp.edit().putLong(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }
}
