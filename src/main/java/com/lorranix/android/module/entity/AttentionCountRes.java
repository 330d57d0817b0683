/*
 * Holds one attention count and, not extending BaseEntity, has no code or message.
 */
package com.lorranix.android.module.entity;

public class AttentionCountRes {
    /**
     * attentionCount : 11
     */
    public int attentionCount;

}
