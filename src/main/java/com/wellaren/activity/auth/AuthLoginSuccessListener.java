package com.wellaren.activity.auth;

/** The host that the login and sign-up screens are attached to; it ends the screen on a sign-in. */
public interface AuthLoginSuccessListener {
}
