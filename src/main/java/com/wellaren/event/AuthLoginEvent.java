/*
 * Carries an activity result's codes from the host activity to whoever listens on the bus.
 */
package com.wellaren.event;

/**
 * The result of an activity started for a sign-in, posted on the event bus by the host activity.
 */
public final class AuthLoginEvent {
    public final int requestCode;
    public final int resultCode;

    public AuthLoginEvent(int requestCode, int resultCode) {
        this.requestCode = requestCode;
        this.resultCode = resultCode;
    }
}
