/*
 * Null-safe emptiness check: null and the empty string both count as empty.
 */
package com.lorranix.android.utils;

import android.text.TextUtils;

public class LText {

    public static boolean empty(String text) {
        return TextUtils.isEmpty(text);
    }
}
