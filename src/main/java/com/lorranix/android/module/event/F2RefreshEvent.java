/*
 * Carries an int type, which stays 0 when the empty constructor is used.
 */
package com.lorranix.android.module.event;

public class F2RefreshEvent {

    public int type;

    public F2RefreshEvent() {
    }

    public F2RefreshEvent(int type) {
        this.type = type;
    }
}
