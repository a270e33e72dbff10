/*
 * Shows a signup form whose username and password can be prefilled through the factory arguments.
 * The click handler checks the entered fields in a fixed order. The config read in onCreateView
 * decides the minimum password length and whether the username field doubles as the email field.
 * onAttach requires the host activity to implement the login-success and loading listeners before
 * any view is built.
 */
package com.wellaren.auth;

import android.app.Activity;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.homework.oman.R;

/**
 * Fragment that displays the signup screen.
 */
public final class AuthSignupFragment extends AuthBaseFragment implements View.OnClickListener {

    /*
     * Public methods
     */

    /**
     * public factory constructor. Use this for creating a new instance of AuthSignupFragment.
     */
    public static AuthSignupFragment newInstance(Bundle configOptions, String username, String password) {
        AuthSignupFragment signupFragment = new AuthSignupFragment();
        // The arguments are built in a new Bundle copied from configOptions, so the caller's
        // bundle does not gain the two credential keys.
        Bundle auth = new Bundle(configOptions);
        // These keys must match the ones onCreateView reads back when it prefills the form.
        auth.putString("com.parse.ui.AuthSignupFragment.USERNAME", username);
        auth.putString("com.parse.ui.AuthSignupFragment.PASSWORD", password);
        signupFragment.setArguments(auth);
        return signupFragment;
    }

    /*
     * Lifecycle
     */

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // A host without the interface fails here with an IllegalArgumentException, before the
        // cast could throw a ClassCastException.
        if (!(activity instanceof AuthLoginSuccessListener)) {
            throw new IllegalArgumentException("Activity must implement AuthLoginSuccessListener");
        }
        loginSuccessListener = (AuthLoginSuccessListener) activity;

        if (!(activity instanceof AuthLoadingListener)) {
            throw new IllegalArgumentException("Activity must implement AuthLoadingListener");
        }
        loadingListener = (AuthLoadingListener) activity;
    }

    @Override
    public void onClick(View v) {
        final String username = usernameInput.getText().toString();
        final String password = passwordInput.getText().toString();
        final String confirmPassword = confirmPasswordInput.getText().toString();
        final String email;
        // In email-as-username mode the email is the username text. That text has already passed
        // the empty-username check by the time the email check runs, so the email check cannot
        // fire in this mode.
        if (authConfig.isEmailAsUsername()) {
            email = usernameInput.getText().toString();
        } else {
            // A layout without an email or name field leaves the value null, and null values skip
            // their checks below; only a present but empty field gets a toast.
            if (emailInput != null) {
                email = emailInput.getText().toString();
            } else {
                email = null;
            }
        }
        final String name;
        if (nameInput != null) {
            name = nameInput.getText().toString();
        } else {
            name = null;
        }

        // Validate the sign up data
        if (username.length() == 0) {
            // Complain
            if (authConfig.isEmailAsUsername()) {
                showToast(R.string.auth_no_email_toast);
            } else {
                showToast(R.string.auth_no_username_toast);
            }
        } else if (password.length() == 0) {
            // Complain
            showToast(R.string.auth_no_password_toast);
        } else if (password.length() < minPasswordLength) {
            // The plural form is chosen by minPasswordLength, and the same number is formatted
            // into the text. With the default of 6, a password such as "abc" gets the toast for
            // quantity 6.
            showToast(getResources().getQuantityString(R.plurals.auth_password_too_short_toast, minPasswordLength, minPasswordLength));
        } else if (confirmPassword.length() == 0) {
            showToast(R.string.auth_reenter_password_toast);
        } else if (!password.equals(confirmPassword)) {
            showToast(R.string.auth_mismatch_confirm_password_toast);
            // Selecting the whole confirmation text and focusing it lets the user retype it
            // directly.
            confirmPasswordInput.selectAll();
            confirmPasswordInput.requestFocus();
        } else if (email != null && email.length() == 0) {
            showToast(R.string.auth_no_email_toast);
        } else if (name != null && name.length() == 0) {
            showToast(R.string.auth_no_name_toast);
        }
    }

    /**
     * Called to have the fragment instantiate its user interface view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        Bundle configOptions = getArguments();
        authConfig = AuthConfig.fromBundle(configOptions, getActivity());

        // Six is the minimum unless the config sets its own value.
        minPasswordLength = 6;
        if (authConfig.minPasswordLength != null) {
            minPasswordLength = authConfig.minPasswordLength;
        }

        // These are the values stored by newInstance under the same keys; they fill the inputs
        // below.
        String username = configOptions.getString("com.parse.ui.AuthSignupFragment.USERNAME");
        String password = configOptions.getString("com.parse.ui.AuthSignupFragment.PASSWORD");

        // Inflate layout
        View v = inflater.inflate(R.layout.auth_signup_fragment, parent, false);
        ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
        usernameInput = (EditText) v.findViewById(R.id.signup_username_input);
        passwordInput = (EditText) v.findViewById(R.id.signup_password_input);
        confirmPasswordInput = (EditText) v.findViewById(R.id.signup_confirm_password_input);
        emailInput = (EditText) v.findViewById(R.id.signup_email_input);
        nameInput = (EditText) v.findViewById(R.id.signup_name_input);
        createAccountButton = (Button) v.findViewById(R.id.create_account);

        usernameInput.setText(username);
        passwordInput.setText(password);

        if (logo != null && authConfig.appLogo != null) {
            logo.setImageResource(authConfig.appLogo);
        }
        if (authConfig.isEmailAsUsername()) {
            usernameInput.setHint(R.string.auth_email_input_hint);
            usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            // Only the separate email field is hidden; onClick then takes the email from the
            // username field.
            if (emailInput != null) { // the username field already takes the email
                emailInput.setVisibility(View.GONE);
            }
        }

        if (authConfig.createAccountButtonText != null) {
            createAccountButton.setText(authConfig.createAccountButtonText);
        }

        createAccountButton.setOnClickListener(this);
        return v;
    }

    /*
     * Private member variables.
     */
    private AuthConfig authConfig; // Set by arguments
    /**
     * Set in onCreateView, so it is 0 until the view has been created.
     */
    private int minPasswordLength;

    /*
     * Private member UI components.
     */
    private EditText usernameInput;
    private EditText passwordInput;
    private EditText confirmPasswordInput;
    private EditText emailInput;
    private EditText nameInput;
    private Button createAccountButton;

    /*
     * Private member UI-based listeners
     */

    /**
     * Reference to the AuthLoginSuccessListener registered with this fragment.
     * This needs to be set from a containing Activity. At present, this asserts that
     * the containing Activity implements this listener.
     */
    private AuthLoginSuccessListener loginSuccessListener;
}
