/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.lorranix.android.module.event;

public class CommentEvent {
}
