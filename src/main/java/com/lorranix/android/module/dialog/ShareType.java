/*
 * Share targets, each carrying a fixed integer code returned by get.
 */
package com.lorranix.android.module.dialog;

public enum ShareType {
    WECHAT(2), WEMOMENT(3), WEIBO(1), LINK(4), QQ(5);
    private int type;

    ShareType(int type) {
        this.type = type;
    }

    public int get() {
        return type;
    }
}
