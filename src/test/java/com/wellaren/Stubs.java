/*
 * Test helper shared by the Robolectric tests. start launches the forum and search stub servers
 * and points Settings at them through preferences. waitFor and finishTasks pump the main looper so
 * that background results arrive. texts and click read and tap the view tree by its visible text.
 * Tests call start before building activities, so the first requests already go to loopback.
 */
package com.wellaren;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellaren.context.ApplicationContext;

import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import stubserver.StubServers;

/** Test helper: the stub servers on loopback, and what a user sees and taps. */
public final class Stubs {
    private static String forumUrl;
    private static String searchUrl;

    /** Starts the stub servers on stubs/data once, and points the app's settings at them. */
    public static ApplicationContext start() throws Exception {
        // Because the URLs are static, the servers start once per loaded class; later calls only
        // rewrite the preferences.
        if (forumUrl == null) {
            // The URL uses the port read back from the started server's address.
            forumUrl = "http://127.0.0.1:" + StubServers.start("forum", "stubs/data/forum.json", 0).getAddress().getPort();
            searchUrl = "http://127.0.0.1:" + StubServers.start("search", "stubs/data/podcasts.json", 0).getAddress().getPort();
        }
        ApplicationContext app = (ApplicationContext) RuntimeEnvironment.getApplication();
        // commit writes synchronously, so Settings sees these URLs on the very next request.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("forum_url", forumUrl).putString("search_url", searchUrl).commit();
        return app;
    }

    /** Runs the main thread until the condition holds, for at most ten seconds. */
    public static void waitFor(BooleanSupplier condition) {
        // 400 rounds of 25 ms make the ten seconds, and idling after each sleep runs whatever the
        // background threads posted.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The condition is checked once more after the final idle, so one met in the last round
        // still passes.
        if (!condition.getAsBoolean()) {
            fail("timed out");
        }
    }

    /** Waits until the background tasks started so far are done and their results handed on. */
    public static void finishTasks() {
        // This first idle lets queued main-thread work start any pending tasks.
        shadowOf(Looper.getMainLooper()).idle();
        AtomicBoolean done = new AtomicBoolean();
        // The serial executor runs its jobs one at a time in submission order. This marker
        // therefore runs only after tasks queued earlier through execute have left doInBackground.
        AsyncTask.SERIAL_EXECUTOR.execute(() -> done.set(true));
        waitFor(done::get);
        // The final idle delivers those tasks' onPostExecute calls.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The non-empty texts shown under the view, in order. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<String>();
        // A view that is not visible hides its whole subtree; only each view's own visibility is
        // checked.
        if (view.getVisibility() == View.VISIBLE) {
            // Buttons are TextViews, so their labels count; empty texts are skipped.
            if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the first view under root whose text holds the text, or its nearest clickable parent. */
    public static void click(View root, String text) {
        ArrayList<View> found = new ArrayList<View>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        if (found.isEmpty()) {
            fail("nothing shows " + text);
        }
        View view = found.get(0);
        // Climbs from a label to the row or button that owns the click.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        // Idling runs whatever the click posted before the test continues.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
