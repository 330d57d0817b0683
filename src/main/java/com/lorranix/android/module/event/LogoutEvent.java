/*
 * Field-free type; an instance holds nothing but its class.
 */
package com.lorranix.android.module.event;

public class LogoutEvent {
}
