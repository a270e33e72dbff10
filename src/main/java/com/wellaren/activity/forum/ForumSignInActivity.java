/*
 * Sign-in host that swaps the login, sign-up and login-help forms in the whole content area. All
 * three forms share one options Bundle. The first form is shown without a back-stack entry, and
 * later ones are pushed so back returns to the form before. Activity results go out on the event
 * bus as AuthLoginEvent. A Google sign-in stores the user on the module's account and closes the
 * screen.
 */
package com.wellaren.activity.forum;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.auth.AuthLoginFragment;
import com.wellaren.auth.AuthLoginFragmentListener;
import com.wellaren.auth.AuthLoginHelpFragment;
import com.wellaren.auth.AuthLoginHelpSuccessListener;
import com.wellaren.auth.AuthSignupFragment;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.User;
import com.wellaren.event.AuthLoginEvent;
import com.homework.oman.R;

import de.greenrobot.event.EventBus;

/**
 * Sign-in screen of the forum module ARG_MODULE_ID, with Google login on. It opens on the login
 * form, or on the sign-up form when ARG_SIGNUP is true. A Google sign-in signs the module's account
 * in as that person and finishes with RESULT_OK.
 */
public final class ForumSignInActivity extends AppCompatActivity implements AuthLoginFragmentListener,
        AuthLoginSuccessListener, AuthLoadingListener, AuthLoginHelpSuccessListener {
    /**
     * Shared by every form this activity creates. It is filled in onCreate before any form is
     * built, so each newInstance call receives the Google option.
     */
    private final Bundle options = new Bundle();

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Put in the Bundle on every creation, not only the first, so forms opened after a
        // rotation still get it.
        options.putBoolean(AuthConfig.GOOGLE_LOGIN_ENABLED, true);
        // On recreation the fragment manager restores the shown form and its back stack itself.
        if (savedInstanceState == null) {
            show(getIntent().getBooleanExtra("ARG_SIGNUP", false)
                    ? AuthSignupFragment.newInstance(options, null, null)
                    : AuthLoginFragment.newInstance(options), false);
        }
    }

    /**
     * Replaces android.R.id.content, so a form fills the activity without a layout of its own.
     * With back true the form is pushed, and back or popBackStack brings the one before it back.
     */
    private void show(Fragment fragment, boolean back) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment);
        if (back) {
            transaction.addToBackStack(null);
        }
        transaction.commit();
    }

    /** Hands the result of a sign-in resolution to the login screen. */
    @Override
    protected final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is posted, whatever its request code, and the code travels with the event
        // so each receiver can pick its own.
        EventBus.getDefault().post(new AuthLoginEvent(requestCode, resultCode));
    }

    @Override
    public final void onSignUpClicked(String username, String password) {
        // The typed user name and password go to the sign-up form, which is pushed so back returns
        // to login.
        show(AuthSignupFragment.newInstance(options, username, password), true);
    }

    @Override
    public final void onLoginHelpClicked() {
        show(AuthLoginHelpFragment.newInstance(options), true);
    }

    @Override
    public final void onLoginHelpSuccess() {
        // Pops the help form pushed by onLoginHelpClicked, returning to the login form.
        getSupportFragmentManager().popBackStack();
    }

    @Override
    public final void onLoadingStart() {
        // An indeterminate dialog that the user can cancel with back; no reference to it is kept
        // here.
        ProgressDialog.show(this, null, getString(R.string.progress_title), true, true);
    }

    @Override
    public final void onGooglePlusLoginSuccess(String userName, String avatarUrl, String profileUrl) {
        ApplicationContext app = (ApplicationContext) getApplicationContext();
        // A missing ARG_MODULE_ID extra gives module 0.
        app.dataManager.getUserAccount(getIntent().getLongExtra("ARG_MODULE_ID", 0)).user =
                new User(userName, avatarUrl, profileUrl);
        // Signals success to the starter, then closes the sign-in screen.
        setResult(RESULT_OK);
        finish();
    }
}
