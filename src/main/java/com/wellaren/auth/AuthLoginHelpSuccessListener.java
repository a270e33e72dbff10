/*
 * Called by the help form when it is done, so the host can close it.
 */
package com.wellaren.auth;

/** The host of the login help screen, told when the help is done. */
public interface AuthLoginHelpSuccessListener {
    void onLoginHelpSuccess();
}
