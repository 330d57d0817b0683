/*
 * Carries a long id and whether it is now subscribed or not.
 */
package com.lorranix.android.module.event;

public class SubscribeEvent {

    public long id;
    public boolean subscrib;

    public SubscribeEvent(long id, boolean subscrib) {
        this.id = id;
        this.subscrib = subscrib;
    }
}
