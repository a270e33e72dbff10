/*
 * Callbacks from the login form to its host, one for each navigation or result it raises.
 */
package com.wellaren.auth;

/** The host of the login screen. */
public interface AuthLoginFragmentListener {
    void onSignUpClicked(String username, String password);

    void onLoginHelpClicked();

    void onGooglePlusLoginSuccess(String userName, String avatarUrl, String profileUrl);
}
