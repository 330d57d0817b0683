/*
 * Carries a single int resource id, set at construction.
 */
package com.lorranix.android.module.event;

public class EndEvent {

    public int resourceId;

    public EndEvent(int resource) {
        resourceId = resource;
    }
}
