/*
 * Carries a login outcome; the empty constructor leaves success false.
 */
package com.lorranix.android.module.event;

public class LoginEvent {
  public boolean success ;

    public LoginEvent() {
    }

    public LoginEvent(boolean success) {
        this.success = success;
    }
}
