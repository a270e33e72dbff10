/*
 * Builds the login screen from an AuthConfig read from the fragment arguments, and also runs a
 * Google API client for the Plus API. onAttach must succeed first, because it requires the host
 * activity to implement three listener interfaces. onCreate then builds the client, and
 * onCreateView shows each login option only when it is enabled and its views exist. A connection
 * failure that has a resolution starts an activity for result with request code 0; a matching
 * AuthLoginEvent clears resolvingError and reconnects. The username click listener reads
 * authConfig and the two input fields directly from this fragment.
 */
package com.wellaren.auth;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellaren.activity.auth.AuthConfig;
import com.wellaren.activity.auth.AuthLoadingListener;
import com.wellaren.activity.auth.AuthLoginSuccessListener;
import com.wellaren.context.ApplicationContext;
import com.wellaren.event.AuthLoginEvent;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.plus.Plus;
import com.homework.oman.R;

/**
 * Fragment for login screen.
 */
public final class AuthLoginFragment extends AuthBaseFragment implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultCallback {

    /*
     * Public methods
     */

    /**
     * public factory constructor. Use this for creating a new instance of AuthLoginFragment.
     */
    public static AuthLoginFragment newInstance(Bundle configOptions) {
        // The options bundle is only stored as the fragment arguments here; it is parsed later, in
        // onCreateView.
        AuthLoginFragment loginFragment = new AuthLoginFragment();
        loginFragment.setArguments(configOptions);
        return loginFragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each interface is checked before its cast, so a host that lacks one gets an
        // IllegalArgumentException naming it rather than a ClassCastException. When several are
        // missing, the first one in this order is the one reported.
        if (!(activity instanceof AuthLoginFragmentListener)) {
            throw new IllegalArgumentException("Activity must implement AuthLoginFragmentListener");
        }
        loginFragmentListener = (AuthLoginFragmentListener) activity;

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
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        // The config is read from the arguments again each time the view is created, so the
        // overrides below are applied on every view creation.
        authConfig = AuthConfig.fromBundle(getArguments(), getActivity());

        // These setters turn email-as-username and username/password login off before any of the
        // checks below read the config, whatever the bundle asked for.
        authConfig.setEmailAsUsername(false);

        authConfig.setUsernamePasswordLoginEnabled(false);
        View v = inflater.inflate(R.layout.auth_login_fragment, parent, false);
        ImageView logo = (ImageView) v.findViewById(R.id.app_logo);
        loginContainer = v.findViewById(R.id.auth_login);
        usernameInput = (EditText) v.findViewById(R.id.login_username_input);
        passwordInput = (EditText) v.findViewById(R.id.login_password_input);
        loginHelpButton = (Button) v.findViewById(R.id.auth_login_help);
        loginButton = (Button) v.findViewById(R.id.auth_login_button);
        signupButton = (Button) v.findViewById(R.id.auth_signup_button);
        facebookButton = (Button) v.findViewById(R.id.facebook_login);
        twitterButton = (Button) v.findViewById(R.id.twitter_login);
        googleButton = (Button) v.findViewById(R.id.google_login);

        // The logo is replaced only when the layout has an app_logo view and the config names a
        // drawable; otherwise the layout's own image stays.
        if (logo != null && authConfig.appLogo != null) {
            logo.setImageResource(authConfig.appLogo);
        }

        // The config holds Boolean objects, so null means not set and counts as false. Each social
        // provider below repeats this pattern.
        boolean isUsernamePasswordLoginEnabled = false;
        if (authConfig.usernamePasswordLoginEnabled != null) {
            isUsernamePasswordLoginEnabled = authConfig.usernamePasswordLoginEnabled;
        }

        // Username/password login needs all of its views in the layout.
        if (isUsernamePasswordLoginEnabled) {
            // Starts true and is cleared by any missing view. For example, a layout without a help
            // button turns the whole username/password block off, even if the other four views
            // exist.
            boolean wasSetupLoginCorrect = true;
            if (usernameInput == null) {
                wasSetupLoginCorrect = false;
                getString(R.string.auth_login_warning_layout_missing_username_field);
            }
            if (passwordInput == null) {
                wasSetupLoginCorrect = false;
                getString(R.string.auth_login_warning_layout_missing_password_field);
            }
            if (loginButton == null) {
                wasSetupLoginCorrect = false;
                getString(R.string.auth_login_warning_layout_missing_login_button);
            }
            if (signupButton == null) {
                wasSetupLoginCorrect = false;
                getString(R.string.auth_login_warning_layout_missing_signup_button);
            }
            if (loginHelpButton == null) {
                wasSetupLoginCorrect = false;
                getString(R.string.auth_login_warning_layout_missing_login_help_button);
            }
            isUsernamePasswordLoginEnabled = wasSetupLoginCorrect;
            if (!isUsernamePasswordLoginEnabled) {
                getString(R.string.auth_login_warning_disabled_username_password_login);
            }
        }

        // From here on, the two inputs and the three buttons are known to be non-null, which is
        // why they are used without further checks.
        if (isUsernamePasswordLoginEnabled) {
            loginContainer.setVisibility(View.VISIBLE);

            // Switches the field to an email keyboard and hint. AuthUsernameClickListener reads
            // the same flag to choose between its email and username toasts.
            if (authConfig.isEmailAsUsername()) {
                usernameInput.setHint(R.string.auth_email_input_hint);
                usernameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
            }

            if (authConfig.loginButtonText != null) {
                loginButton.setText(authConfig.loginButtonText);
            }
            // The listener gets this fragment and reads usernameInput, passwordInput and
            // authConfig straight from it, which is why those fields are package-private.
            loginButton.setOnClickListener(new AuthUsernameClickListener(this));

            if (authConfig.signupButtonText != null) {
                signupButton.setText(authConfig.signupButtonText);
            }
            signupButton.setOnClickListener(new AuthSignupClickListener(this));

            if (authConfig.loginHelpText != null) {
                loginHelpButton.setText(authConfig.loginHelpText);
            }
            loginHelpButton.setOnClickListener(new AuthLoginHelpClickListener(this));
        }

        boolean isFacebookLoginEnabled = false;
        if (authConfig.facebookLoginEnabled != null) {
            isFacebookLoginEnabled = authConfig.facebookLoginEnabled;
        }
        // A provider that is enabled in the config but has no button in the layout is turned off,
        // so the calls below never touch a null button. For example, facebookLoginEnabled TRUE
        // with no facebook_login view ends as false.
        if (isFacebookLoginEnabled && facebookButton == null) {
            isFacebookLoginEnabled = false;
            getString(R.string.auth_login_warning_disabled_facebook_login);
        }
        // Buttons are only ever made visible here; when a provider stays off, the button keeps
        // whatever visibility the layout gives it.
        if (isFacebookLoginEnabled) {
            facebookButton.setVisibility(View.VISIBLE);
            if (authConfig.facebookLoginButtonText != null) {
                facebookButton.setText(authConfig.facebookLoginButtonText);
            }
            facebookButton.setOnClickListener(new AuthFacebookClickListener(this));
        }

        boolean isTwitterLoginEnabled = false;
        if (authConfig.twitterLoginEnabled != null) {
            isTwitterLoginEnabled = authConfig.twitterLoginEnabled;
        }
        if (isTwitterLoginEnabled && twitterButton == null) {
            isTwitterLoginEnabled = false;
            getString(R.string.auth_login_warning_disabled_twitter_login);
        }
        if (isTwitterLoginEnabled) {
            twitterButton.setVisibility(View.VISIBLE);
            if (authConfig.twitterLoginButtonText != null) {
                twitterButton.setText(authConfig.twitterLoginButtonText);
            }
            twitterButton.setOnClickListener(new AuthTwitterClickListener(this));
        }

        boolean isGoogleLoginEnabled = false;
        if (authConfig.googleLoginEnabled != null) {
            isGoogleLoginEnabled = authConfig.googleLoginEnabled;
        }
        if (isGoogleLoginEnabled && googleButton == null) {
            isGoogleLoginEnabled = false;
            getString(R.string.auth_login_warning_disabled_google_login);
        }
        if (isGoogleLoginEnabled) {
            googleButton.setVisibility(View.VISIBLE);
            if (authConfig.googleLoginButtonText != null) {
                googleButton.setText(authConfig.googleLoginButtonText);
            }
            googleButton.setOnClickListener(new AuthGoogleClickListener(this));
        }

        return v;
    }

    /*
     * Event Handlers
     */

    public void onEventMainThread(AuthLoginEvent event) {
        // Request code 0 is the one passed to startIntentSenderForResult in onConnectionFailed, so
        // only that resolution's result is handled here.
        if (event.requestCode == 0) {
            // A cancelled or failed resolution marks the user as not signed in; RESULT_OK leaves
            // signedIn unchanged.
            if (event.resultCode != Activity.RESULT_OK) {
                signedIn = false;
            }

            // Clearing the flag lets a later connection failure start a new resolution; while it
            // is set, onConnectionFailed ignores failures.
            resolvingError = false;

            // Reconnects only when the client is not already connected, so a client that connected
            // in the meantime is not restarted.
            if (!googleApiClient.isConnected()) {
                googleApiClient.reconnect();
            }
        }
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Visible people are requested with this fragment as the callback, so their result arrives
        // in onResult; GooglePlusLoadTask is started alongside that request.
        Plus.PeopleApi.loadVisible(googleApiClient, null).setResultCallback(this);
        new GooglePlusLoadTask(this).execute();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Asks the client to connect again as soon as the connection is suspended.
        googleApiClient.connect();
    }

    @Override
    public void onConnectionFailed(final ConnectionResult result) {
        // resolvingError keeps a second resolution from starting while one is running. Failures
        // that have no resolution are not acted on here.
        if (!resolvingError && result.hasResolution()) {
            try {
                resolvingError = true;
                // The flag is set before the activity starts, so any failure reported while the
                // resolution screen is open is ignored. The resolution's result is expected back
                // as an AuthLoginEvent with this request code.
                getActivity().startIntentSenderForResult(result.getResolution().getIntentSender(), 0, null, 0, 0, 0);
            } catch (IntentSender.SendIntentException e) {
                // There was an error with the resolution intent. Try again.
                resolvingError = false;
                googleApiClient.connect();
            }
        }
    }

    @Override
    public void onResult(Result result) {

    }

    @Override
    public void onDestroy() {
        if (b.a.a.c_2.a().b(this)) {
            b.a.a.c_2.a().c(this);
        }
        super.onDestroy();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (ApplicationContext) this.getActivity().getApplicationContext();

        // This fragment is both the connection callback and the failure listener, so onConnected,
        // onConnectionSuspended and onConnectionFailed receive the client's state changes. The
        // client uses the Plus API with the profile and login scopes.
        googleApiClient = new GoogleApiClient.Builder(this.getActivity()).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE).addScope(Plus.SCOPE_PLUS_LOGIN).build();
        // register event handlers
        if (!b.a.a.c_2.a().b(this)) {
            b.a.a.c_2.a().a(this);
        }
    }

    /*
     * Private member variables.
     */

    boolean signedIn;

    // Set while a connection resolution is in progress
    private boolean resolvingError;

    /**
     * Package-private so that AuthUsernameClickListener can call isEmailAsUsername. It is assigned
     * in onCreateView, so it stays null until the view exists.
     */
    AuthConfig authConfig;
    ApplicationContext appContext;

    /**
     * Built in onCreate. onEventMainThread and the connection callbacks use it without a null
     * check, so they rely on onCreate having run first.
     */
    GoogleApiClient googleApiClient;

    /*
     * Private member UI components.
     */
    private View loginContainer;
    /**
     * Package-private for AuthUsernameClickListener. Either field may be null if the layout lacks
     * the view, but username/password login is only wired up when both exist.
     */
    EditText usernameInput;
    EditText passwordInput;
    private Button loginButton;
    private Button signupButton;
    private Button facebookButton;
    private Button twitterButton;
    private Button googleButton;
    private TextView loginHelpButton;

    AuthLoginFragmentListener loginFragmentListener;
    private AuthLoginSuccessListener loginSuccessListener;
}
