/*
 * Builds an AuthConfig from a Bundle by reflection: each public field is copied from the Bundle
 * entry with the same name. The private emailAsUsername flag is read on its own and can be changed
 * later through its setter.
 */
package com.wellaren.activity.auth;

import android.content.Context;
import android.os.Bundle;

import java.lang.reflect.Field;

/**
 * The options of the auth screens, read from the Bundle they are handed, each under its field's
 * name. An option that the Bundle lacks is null, and the screens keep their own default.
 */
public final class AuthConfig {
    /**
     * The Bundle key for the Google login option; it equals the name of the googleLoginEnabled
     * field, so fromBundle picks it up.
     */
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
        try {
            // getFields returns only public fields, including this static constant. A Bundle key
            // named "GOOGLE_LOGIN_ENABLED" would make set fail on the final field and end as the
            // IllegalStateException below.
            for (Field option : AuthConfig.class.getFields()) {
                if (bundle.containsKey(option.getName())) {
                    // The Bundle value must fit the field's type; for example an int put under
                    // "minPasswordLength" boxes to the Integer field. A mismatched type makes
                    // Field.set throw IllegalArgumentException, which passes through uncaught.
                    option.set(config, bundle.get(option.getName()));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        // A private field is not listed by getFields, so it is read here; a missing key gives
        // false.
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
