/*
 * Validates the login form when the login button is clicked. It reads the inputs and config
 * directly from the AuthLoginFragment it was given, and shows a toast for an empty username
 * (worded for email in email-as-username mode) or, failing that, for an empty password.
 */
package com.wellaren.auth;

import android.view.View;

import com.homework.oman.R;

final class AuthUsernameClickListener implements View.OnClickListener {
    /**
     * The fragment's inputs and authConfig must already be set, as they are once onCreateView has
     * wired this listener.
     */
    final AuthLoginFragment fragment;

    AuthUsernameClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        String username = fragment.usernameInput.getText().toString();
        String password = fragment.passwordInput.getText().toString();
        if (username.length() == 0) {
            // Complain
            if (fragment.authConfig.isEmailAsUsername()) {
                fragment.showToast(R.string.auth_no_email_toast);
            } else {
                fragment.showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            // Complain
            fragment.showToast(R.string.auth_no_password_toast);
        }

    }
}
