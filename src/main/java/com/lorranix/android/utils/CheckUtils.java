/*
 * Checks phone numbers against a fixed pattern and shows a toast when one fails.
 */
package com.lorranix.android.utils;

import android.widget.Toast;

import com.lorranix.android.HippoApp;

public class CheckUtils {

    /**
     * 手机号是否正确，不正确时提示
     */
    public static boolean verifyPhone(String phone) {
        // matches needs the whole string to fit: 1, then 3 to 9, then nine more digits, 11 in all;
        // 13812345678 passes, 12812345678 fails, and null fails without throwing.
        if (phone != null && phone.matches("1[3-9]\\d{9}")) {
            return true;
        }
        Toast.makeText(HippoApp.getInstance(), "请输入正确的手机号", Toast.LENGTH_SHORT).show();
        return false;
    }
}
