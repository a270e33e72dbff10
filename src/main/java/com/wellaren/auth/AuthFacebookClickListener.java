/*
 * Click handler of the Facebook button on the login form. It only shows the not-available toast
 * through the form.
 */
package com.wellaren.auth;

import android.view.View;

import com.homework.oman.R;

final class AuthFacebookClickListener implements View.OnClickListener {
    /**
     * The form whose showToast is used.
     */
    final AuthLoginFragment fragment;

    AuthFacebookClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** No Facebook sign-in exists in the app: says so. */
    @Override
    public final void onClick(View v) {
        fragment.showToast(R.string.auth_login_not_available_toast);
    }
}
