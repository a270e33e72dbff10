/*
 * Click handler of the Twitter button; like the Facebook one, it only shows the not-available
 * toast.
 */
package com.wellaren.auth;

import android.view.View;

import com.homework.oman.R;

final class AuthTwitterClickListener implements View.OnClickListener {
    final AuthLoginFragment fragment;

    AuthTwitterClickListener(AuthLoginFragment fragment) {
        this.fragment = fragment;
    }

    /** No Twitter sign-in exists in the app: says so. */
    @Override
    public final void onClick(View v) {
        // Reuses the login form's toast helper.
        fragment.showToast(R.string.auth_login_not_available_toast);
    }
}
