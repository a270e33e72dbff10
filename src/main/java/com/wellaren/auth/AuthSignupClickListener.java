/*
 * Click handler of the sign-up button on the login form: it hands the form's current fields to the
 * host.
 */
package com.wellaren.auth;

import android.view.View;

final class AuthSignupClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthSignupClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** Opens the sign-up form with the user name and password typed so far. */
    @Override
    public final void onClick(View v) {
        // The fields are read at click time, so empty inputs pass as empty strings, never null.
        fragment.loginFragmentListener.onSignUpClicked(fragment.usernameInput.getText().toString(),
                fragment.passwordInput.getText().toString());
    }
}
