/*
 * Robolectric tests of ForumSignInActivity against the stub forum server. They cover Google
 * sign-in through an account-resolution round trip, its cancellation, the order of the sign-up
 * form's checks, and the login-help form. Each test opens the activity for module 1 and checks the
 * outcome on the UserAccount that DataManager keeps for that module.
 */
package com.wellaren.auth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;

import com.wellaren.Stubs;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.UserAccount;
import com.homework.oman.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    private ApplicationContext app;
    private UserAccount account;

    @Before
    public void setUp() throws Exception {
        app = Stubs.start();
        // getUserAccount keeps one account per module id, so this is the same object the activity
        // signs in.
        account = app.dataManager.getUserAccount(1L);
    }

    /**
     * setup drives the activity through create, start and resume, so its views exist.
     */
    private ForumSignInActivity open(boolean signup) {
        Intent intent = new Intent(app, ForumSignInActivity.class).putExtra("ARG_MODULE_ID", 1L)
                .putExtra("ARG_SIGNUP", signup);
        return Robolectric.buildActivity(ForumSignInActivity.class, intent).setup().get();
    }

    /**
     * The url user data is what sign-in is expected to copy into the profile URL.
     */
    private void addGoogleAccount() {
        Account google = new Account("jane@example.com", "com.google");
        shadowOf(AccountManager.get(app)).addAccount(google);
        AccountManager.get(app).setUserData(google, "url", "https://profiles.example.com/jane");
    }

    /** with no Google account, the add-account resolution runs; OK with an account added signs in. */
    @Test
    public void googleSignsTheAccountIn() {
        ForumSignInActivity activity = open(false);
        Stubs.click(activity.findViewById(android.R.id.content), "Sign in with Google");
        // Request code 0 is the one the later callOnActivityResult replays.
        assertEquals(0, shadowOf(activity).getLastIntentSenderRequest().requestCode);
        // With no Google account present, the add-account settings screen is started.
        assertEquals(Settings.ACTION_ADD_ACCOUNT, shadowOf(app).getNextStartedActivity().getAction());
        addGoogleAccount();
        shadowOf(activity).callOnActivityResult(0, Activity.RESULT_OK, null);
        // Sign-in completes in the background; waitFor idles the looper until the activity
        // finishes.
        Stubs.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("jane@example.com", account.user.userName);
        assertEquals("https://profiles.example.com/jane", account.user.profileUrl);
    }

    /** A cancelled resolution leaves the account signed out, even once an account is there. */
    @Test
    public void aCancelledResolutionLeavesItSignedOut() {
        ForumSignInActivity activity = open(false);
        Stubs.click(activity.findViewById(android.R.id.content), "Sign in with Google");
        addGoogleAccount();
        // An account exists by now, so only the cancel code keeps the account signed out.
        shadowOf(activity).callOnActivityResult(0, Activity.RESULT_CANCELED, null);
        // finishTasks lets any task started by the result end before the assertions run.
        Stubs.finishTasks();
        assertFalse(account.isSignedIn());
        assertFalse(activity.isFinishing());
    }

    /** the sign-up form's checks run in order, each with its toast. */
    @Test
    public void signUpChecksInOrder() {
        View form = open(true).findViewById(android.R.id.content);
        // Pairs of an input and the toast it is expected to produce.
        String[] steps = {"", "Please enter a user name.", "jane", "Please enter a password.",
            "12345", "The password must be at least 6 characters long.", "123456", "Please enter your password again.",
            "654321", "The passwords do not match."};
        // Each pair k writes to fields[k], which is fields[i/2]; the user name field appears
        // twice, first left empty and then filled.
        int[] fields = {R.id.signup_username_input, R.id.signup_username_input, R.id.signup_password_input,
            R.id.signup_password_input, R.id.signup_confirm_password_input};
        // Fields keep their earlier values, so each round passes the checks before it. An empty
        // user name gives the user name toast, and jane moves on to the password. 12345 has 5
        // characters, fewer than 6. 123456 passes but leaves the confirmation empty, and 654321
        // there differs from the password.
        for (int i = 0; i < steps.length; i += 2) {
            ((EditText) form.findViewById(fields[i / 2])).setText(steps[i]);
            Stubs.click(form, "Create account");
            assertEquals(steps[i + 1], ShadowToast.getTextOfLatestToast());
        }
    }

    /** the help form asks for an email, starts loading, and once the instructions are sent goes back. */
    @Test
    public void loginHelpNeedsAnEmail() {
        ForumSignInActivity activity = open(false);
        activity.onLoginHelpClicked();
        // The help form appears only after the call, so the test waits for its submit button.
        Stubs.waitFor(() -> activity.findViewById(R.id.login_help_submit) != null);
        Stubs.click(activity.findViewById(android.R.id.content), "Submit");
        assertEquals("Please enter your email.", ShadowToast.getTextOfLatestToast());
        // An empty email stops the request before any progress dialog shows.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((EditText) activity.findViewById(R.id.login_help_email_input)).setText("jane@example.com");
        Stubs.click(activity.findViewById(android.R.id.content), "Submit");
        // A filled-in email starts the request, shown by a dialog.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // The test taps Submit again, then waits for the form's submit button to leave the view
        // tree, which is how it sees the form closed once the request is sent.
        Stubs.click(activity.findViewById(android.R.id.content), "Submit");
        Stubs.waitFor(() -> activity.findViewById(R.id.login_help_submit) == null);
    }
}
