/*
 * Robolectric tests of the forum screens in MainActivity against the stub forum server. They cover
 * the account rows and what each one starts, sign-up offered only on the server's exact value,
 * inbox paging, a server error message, showing and replying to a message, downloads, and
 * full-screen video. The helpers sign in by setting a User on module 1's shared UserAccount and
 * pausing and resuming the activity so the screen rebuilds; they then open the inbox and its first
 * message. Every step waits on visible text or on fields, because loading runs in background
 * tasks.
 */
package com.wellaren.forum.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;

import com.wellaren.Stubs;
import com.wellaren.activity.MainActivity;
import com.wellaren.activity.forum.ForumNewMessageActivity;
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
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ForumTest {
    private ApplicationContext app;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private View screen;

    @Before
    public void setUp() throws Exception {
        app = Stubs.start();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        screen = activity.findViewById(R.id.main_content_frame);
        // Every test starts once the account screen's title is showing.
        Stubs.waitFor(() -> Stubs.texts(screen).contains("Account"));
    }

    private void signIn() {
        // Writing the user straight into the shared account skips the sign-in flow.
        app.dataManager.getUserAccount(1L).user = new User("jane", null, "https://forum.wellaren.com/u/jane");
        // Pausing and then resuming makes the screen read the account again.
        controller.pause().resume();
        Stubs.waitFor(() -> Stubs.texts(screen).contains("jane"));
    }

    private Fragment shown() {
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
    }

    private MessageListFragment inbox() {
        signIn();
        Stubs.click(screen, "Messages");
        MessageListFragment list = (MessageListFragment) shown();
        // Waiting for a non-null adapter waits for the first page to load.
        Stubs.waitFor(() -> list.adapter != null);
        return list;
    }

    private ForumMessageFragment firstMessage() {
        shadowOf(inbox().listView).performItemClick(0);
        Stubs.waitFor(() -> shown() instanceof ForumMessageFragment);
        ForumMessageFragment message = (ForumMessageFragment) shown();
        // WebLoadTask sets message only on a successful load.
        Stubs.waitFor(() -> message.message != null);
        return message;
    }

    /** the launcher shows the forum's account screen; the server's config offers sign-up. */
    @Test
    public void startsOnTheAccountScreen() {
        System.out.println("The launched screen shows: " + Stubs.texts(controller.get().getWindow().getDecorView()));
        // Sign up shows because the stub server's config allows it.
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), Stubs.texts(screen));
    }

    /** the rows follow the sign-in state and each tapped row acts on its action. */
    @Test
    public void rowsActOnTheirAction() {
        Stubs.click(screen, "Sign up");
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumSignInActivity.class.getName(), started.getComponent().getClassName());
        // ARG_SIGNUP true opens the sign-up form.
        assertTrue(started.getBooleanExtra("ARG_SIGNUP", false));
        Stubs.click(screen, "Sign in");
        // The default here is true, so reading false proves the extra was set to false.
        assertFalse(shadowOf(app).getNextStartedActivity().getBooleanExtra("ARG_SIGNUP", true));

        signIn();
        assertEquals(Arrays.asList("jane", "Messages", "Conversations", "Profile", "Sign out"), Stubs.texts(screen));
        Intent profile = new Intent(Intent.ACTION_VIEW, Uri.parse("https://forum.wellaren.com/u/jane"));
        Stubs.click(screen, "Profile");
        // With nothing able to open the profile link, no activity starts.
        assertNull(shadowOf(app).getNextStartedActivity());
        // Registering a ResolveInfo makes the view intent resolvable.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(profile, new ResolveInfo());
        Stubs.click(screen, "Profile");
        assertEquals(profile.getData(), shadowOf(app).getNextStartedActivity().getData());

        Stubs.click(screen, "Sign out");
        assertEquals(Arrays.asList("Account", "Sign in", "Sign up"), Stubs.texts(screen));
    }

    /** Sign-up is offered only when the server's config says exactly "1". */
    @Test
    public void signUpOnlyWhenTheConfigSaysOne() throws Exception {
        // A set config stops loadUserAccount from fetching, so this value is what the screen
        // reads, and "true" is not "1".
        app.dataManager.getUserAccount(1L).config = new ForumConfig(new JSONObject("{\"SignUpEnabled\":\"true\"}"));
        controller.pause().resume();
        Stubs.waitFor(() -> !Stubs.texts(screen).contains("Sign up"));
        assertEquals(Arrays.asList("Account", "Sign in"), Stubs.texts(screen));
    }

    /** the inbox shows 20 of its 25 messages; "load more" adds 5 and the footer goes. */
    @Test
    public void theInboxPagesByTwenty() {
        MessageListFragment list = inbox();
        // The stub inbox holds 25 messages, loaded 20 at a time.
        assertEquals(20, list.adapter.getCount());
        assertEquals(1, list.listView.getFooterViewsCount());
        // The footer fetches the next page, which holds the remaining 5; after that the footer is
        // removed.
        list.footerView.performClick();
        Stubs.waitFor(() -> list.adapter.getCount() == 25);
        assertEquals(0, list.listView.getFooterViewsCount());
    }

    /** An unknown box shows the server's message. */
    @Test
    public void anUnknownBoxShowsTheServersMessage() {
        // The stub server answers this box with a failure and a message, which reaches the toast
        // through AsyncResult.message.
        activity.show(MessageListFragment.newInstance(1L, "archive"));
        Stubs.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Unknown box: archive", ShadowToast.getTextOfLatestToast());
    }

    /** a message shows in the WebView; reply composes to its sender, or asks to sign in. */
    @Test
    public void aMessageShowsAndIsRepliedTo() {
        ForumMessageFragment message = firstMessage();
        // The HTML that WebLoadTask built: the subject as a heading, then the sender, then the
        // body.
        String html = shadowOf(message.webView).getLastLoadDataWithBaseURL().data;
        // Checks for the first message's subject and a file name from its body.
        assertTrue(html, html.contains("Notes 1") && html.contains("minutes.pdf"));

        shadowOf(activity).clickMenuItem(R.id.menu_new_message);
        Intent compose = shadowOf(activity).getNextStartedActivity();
        // The compose screen shows the sender and the subject.
        assertEquals(Arrays.asList("bob", "Notes 1"), Stubs.texts(Robolectric.buildActivity(
                ForumNewMessageActivity.class, compose).setup().get().findViewById(android.R.id.content)));

        // With the user cleared, reply sends the user to sign in instead of composing.
        app.dataManager.getUserAccount(1L).user = null;
        shadowOf(activity).clickMenuItem(R.id.menu_new_message);
        Intent signIn = shadowOf(app).getNextStartedActivity();
        assertEquals(ForumSignInActivity.class.getName(), signIn.getComponent().getClassName());
        // The sign-in intent carries FLAG_ACTIVITY_NEW_TASK.
        assertTrue((signIn.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    private ShadowDownloadManager.ShadowRequest lastDownload(DownloadManager manager) {
        Cursor cursor = manager.query(new DownloadManager.Query());
        long id = 0;
        // The highest id is taken as the request just enqueued.
        while (cursor.moveToNext()) {
            id = Math.max(id, cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID)));
        }
        return shadowOf(shadowOf(manager).getRequest(id));
    }

    /** a download goes to the downloads folder, over Wi-Fi only when the setting says so. */
    @Test
    public void aDownloadIsHandedToTheDownloadManager() {
        DownloadListener listener = shadowOf(firstMessage().webView).getDownloadListener();
        DownloadManager manager = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        // No content disposition is given, so the file name comes from the URL.
        listener.onDownloadStart("https://forum.wellaren.com/files/minutes.pdf", null, null, "application/pdf", 10);
        // Downloads.toDestinationUri puts the file in the public Download folder.
        assertTrue(lastDownload(manager).getDestination().getPath().endsWith("/Download/minutes.pdf"));
        // With wifi_only unset, both Wi-Fi and mobile networks are allowed.
        assertEquals(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE,
                lastDownload(manager).getAllowedNetworkTypes());
        assertEquals("Downloading: minutes.pdf", ShadowToast.getTextOfLatestToast());

        // Settings reads the preference at each download, so the next download sees it without a
        // restart.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("wifi_only", true).commit();
        listener.onDownloadStart("https://forum.wellaren.com/files/minutes.pdf", null, null, "application/pdf", 10);
        assertEquals(DownloadManager.Request.NETWORK_WIFI, lastDownload(manager).getAllowedNetworkTypes());
    }

    /** a custom view shows in main_custom_frame with the action bar hidden, and comes back. */
    @Test
    public void fullscreenVideoTakesTheScreenAndGivesItBack() {
        WebChromeClient chrome = shadowOf(firstMessage().webView).getWebChromeClient();
        View video = new View(activity);
        // An array, so the lambda can record that the callback ran.
        boolean[] hidden = {false};
        chrome.onShowCustomView(video, () -> hidden[0] = true);
        assertEquals(video.getParent(), activity.findViewById(R.id.main_custom_frame));
        // The content frame stays hidden while the custom view is shown.
        assertEquals(View.GONE, activity.findViewById(R.id.main_content_frame).getVisibility());
        assertFalse(activity.getSupportActionBar().isShowing());

        chrome.onHideCustomView();
        // finishTasks lets any posted or background work from onHideCustomView finish before the
        // checks.
        Stubs.finishTasks();
        // The callback handed to onShowCustomView has been called on hide.
        assertTrue(hidden[0]);
        assertEquals(View.GONE, activity.findViewById(R.id.main_custom_frame).getVisibility());
        assertTrue(activity.getSupportActionBar().isShowing());
    }
}
