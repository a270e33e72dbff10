package com.wellaren.auth;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.homework.oman.R;

/**
 * Fragment for login help screen.
 */
public final class AuthLoginHelpFragment extends AuthBaseFragment implements View.OnClickListener {

    /*
     * Public methods
     */

    /**
     * public factory constructor. Use this for creating a new instance of AuthLoginHelpFragment.
     */
    public static AuthLoginHelpFragment newInstance(Bundle configOptions) {
        AuthLoginHelpFragment loginHelpFragment = new AuthLoginHelpFragment();
        loginHelpFragment.setArguments(configOptions);
        return loginHelpFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // The host activity must implement both listener interfaces, or attaching throws
        // IllegalArgumentException.
        if (!(activity instanceof AuthLoadingListener)) {
            throw new IllegalArgumentException("Activity must implement AuthLoadingListener");
        }
        loadingListener = (AuthLoadingListener) activity;

        if (!(activity instanceof AuthLoginHelpSuccessListener)) {
            throw new IllegalArgumentException("Activity must implement AuthLoginHelpSuccessListener");
        }
        helpSuccessListener = (AuthLoginHelpSuccessListener) activity;
    }

    @Override
    public void onClick(View v) {
        // Before instructions are sent, a click with a non-empty email starts loading. Once
        // instructionsSent is true, a click reports success to the host instead.
        if (!instructionsSent) {
            /*
             * If the input field is of zero length, complain to the user.
             */
            if (emailInput.getText().toString().length() == 0) {
                showToast(R.string.auth_no_email_toast);
            } else {
                startLoading();
                instructionsSent = true;
            }
        } else {
            helpSuccessListener.onLoginHelpSuccess();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // Config is rebuilt from the arguments each time the view is created.
        authConfig = AuthConfig.fromBundle(getArguments(), getActivity());
        View v = inflater.inflate(R.layout.auth_login_help_fragment, parent, false);
        ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
        helpText = (TextView) v.findViewById(R.id.login_help_instructions);
        emailInput = (EditText) v.findViewById(R.id.login_help_email_input);
        submitButton = (Button) v.findViewById(R.id.login_help_submit);

        if (logo != null && authConfig.appLogo != null) {
            logo.setImageResource(authConfig.appLogo);
        }

        // submitButton must exist in the layout. Unlike the logo, it is not null-checked.
        submitButton.setOnClickListener(this);

        return v;
    }

    /*
     * Private member variables.
     */
    private boolean instructionsSent = false;
    /**
     * Read in onCreateView; null before the view is first created.
     */
    private AuthConfig authConfig; // Set by arguments

    /*
     * Private member UI components.
     */
    private TextView helpText;
    private EditText emailInput;
    private Button submitButton;

    /*
     * Private member UI-based listeners
     */

    /**
     * Reference to the AuthLoginHelpSuccessListener registered with this fragment.
     * This needs to be set from a containing Activity. At present, this asserts that
     * the containing Activity implements this listener.
     */
    private AuthLoginHelpSuccessListener helpSuccessListener;
}
