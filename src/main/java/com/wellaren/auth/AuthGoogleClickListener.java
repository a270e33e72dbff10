/*
 * Click handler of the Google button: it starts the Google connection of the login form.
 */
package com.wellaren.auth;

import android.view.View;

final class AuthGoogleClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthGoogleClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** Marks that the user asked to sign in, and connects to Google. */
    @Override
    public final void onClick(View v) {
        // Set before connecting, so GooglePlusLoadTask reports a sign-in only once the user has
        // asked for one.
        fragment.signedIn = true;
        fragment.googleApiClient.connect();
    }
}
