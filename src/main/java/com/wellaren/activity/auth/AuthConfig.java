package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

/**
 * The options of the auth screens, read from the Bundle they are handed, each under its field's
 * name. An option that the Bundle lacks is null, and the screens keep their own default.
 */
public final class AuthConfig {
    public static final String GOOGLE_LOGIN_ENABLED = "googleLoginEnabled";

    public Integer appLogo;
    public Integer minPasswordLength;
    public Boolean usernamePasswordLoginEnabled;
    public Boolean facebookLoginEnabled;
    public Boolean twitterLoginEnabled;
    public Boolean googleLoginEnabled;
    public CharSequence loginButtonText;
    public CharSequence signupButtonText;
    public CharSequence loginHelpText;
    public CharSequence createAccountButtonText;
    public CharSequence facebookLoginButtonText;
    public CharSequence twitterLoginButtonText;
    public CharSequence googleLoginButtonText;
    private boolean emailAsUsername;

    public static AuthConfig fromBundle(Bundle bundle, Context context) {
        AuthConfig config = new AuthConfig();
        config.appLogo = (Integer) bundle.get("appLogo");
        config.minPasswordLength = (Integer) bundle.get("minPasswordLength");
        config.usernamePasswordLoginEnabled = (Boolean) bundle.get("usernamePasswordLoginEnabled");
        config.facebookLoginEnabled = (Boolean) bundle.get("facebookLoginEnabled");
        config.twitterLoginEnabled = (Boolean) bundle.get("twitterLoginEnabled");
        config.googleLoginEnabled = (Boolean) bundle.get(GOOGLE_LOGIN_ENABLED);
        config.loginButtonText = bundle.getCharSequence("loginButtonText");
        config.signupButtonText = bundle.getCharSequence("signupButtonText");
        config.loginHelpText = bundle.getCharSequence("loginHelpText");
        config.createAccountButtonText = bundle.getCharSequence("createAccountButtonText");
        config.facebookLoginButtonText = bundle.getCharSequence("facebookLoginButtonText");
        config.twitterLoginButtonText = bundle.getCharSequence("twitterLoginButtonText");
        config.googleLoginButtonText = bundle.getCharSequence("googleLoginButtonText");
        config.emailAsUsername = bundle.getBoolean("emailAsUsername");
        return config;
    }

    public boolean isEmailAsUsername() {
        return emailAsUsername;
    }

    public void setEmailAsUsername(boolean emailAsUsername) {
        this.emailAsUsername = emailAsUsername;
    }

    public void setUsernamePasswordLoginEnabled(boolean enabled) {
        this.usernamePasswordLoginEnabled = enabled;
    }
}
