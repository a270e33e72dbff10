/*
 * Click handler of the login-help link; it forwards the click to the form's host.
 */
package com.wellaren.auth;

import android.view.View;

final class AuthLoginHelpClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthLoginHelpClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** Opens the login help form. */
    @Override
    public final void onClick(View v) {
        // Needs the form's listener to be set already; the host then pushes the help form.
        fragment.loginFragmentListener.onLoginHelpClicked();
    }
}
