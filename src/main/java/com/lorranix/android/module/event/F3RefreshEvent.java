/*
 * Carries an int type, left at 0 by the empty constructor.
 */
package com.lorranix.android.module.event;

public class F3RefreshEvent {

    public int type;

    public F3RefreshEvent() {
    }

    public F3RefreshEvent(int type) {
        this.type = type;
    }
}
