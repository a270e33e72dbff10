package com.wellaren.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.wellaren.Stubs;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumSignInActivity;
import com.wellaren.context.ApplicationContext;
import com.wellaren.data.forum.ForumConfig;
import com.wellaren.data.forum.User;
import com.homework.oman.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    private ApplicationContext app;
    private ActivityController<MainActivity> controller;
    private View screen;

    @Before
    public void setUp() throws Exception {
        app = Stubs.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        screen = controller.get().findViewById(R.id.main_content_frame);
        Stubs.waitFor(() -> Stubs.texts(screen).contains("Account"));
    }

    /** J1: the launcher shows the forum's account screen; the server's config offers sign-up. */
    @Test
    public void startsOnTheAccountScreen() {
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), Stubs.texts(screen));
    }

    /** J2: the rows follow the sign-in state and each tapped row acts on its action. */
    @Test
    public void rowsActOnTheirAction() {
        Stubs.click(screen, "Sign up");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumSignInActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getBooleanExtra("ARG_SIGNUP", false));
        Stubs.click(screen, "Sign in");
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra("ARG_SIGNUP", true));

        app.dataManager.getUserAccount(1L).user = new User("jane", null, null);
        controller.pause().resume();
        Stubs.waitFor(() -> Stubs.texts(screen).contains("jane"));
        assertEquals(Arrays.asList("jane", "Messages", "Conversations", "Profile", "Sign out"), Stubs.texts(screen));

        Stubs.click(screen, "Sign out");
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), Stubs.texts(screen));
    }

    /** Sign-up is offered only when the server's config says exactly "1". */
    @Test
    public void signUpOnlyWhenTheConfigSaysOne() throws Exception {
        app.dataManager.getUserAccount(1L).config = new ForumConfig(new JSONObject("{\"SignUpEnabled\":\"true\"}"));
        controller.pause().resume();
        Stubs.waitFor(() -> !Stubs.texts(screen).contains("Sign up"));
        assertEquals(Arrays.asList("Account", "Sign in"), Stubs.texts(screen));
    }
}
