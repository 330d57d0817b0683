/*
 * Has no fields; an instance tells only through its type.
 */
package com.lorranix.android.module.event;

public class F1RefreshEvent {
}
