/*
 * Carries a share result as an int type and an int success code.
 */
package com.lorranix.android.module.entity;

public class ShareEvent {

    public int type;
    public int success;

    public ShareEvent(int type, int success) {
        this.type = type;
        this.success = success;
    }
}
