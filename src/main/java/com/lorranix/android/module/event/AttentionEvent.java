/*
 * Carries an attention state, on or off, together with the int orgId it concerns.
 */
package com.lorranix.android.module.event;

public class AttentionEvent {
   public boolean isAttention;
   public int orgId;

    public AttentionEvent(boolean isAttention, int orgId) {
        this.isAttention = isAttention;
        this.orgId = orgId;
    }
}
