/*
 * Robolectric test of ExploreFragment's podcast search against the stub search server. It opens
 * Explore from MainActivity's menu, searches by button and by keyboard, toggles a result in and
 * out of ModuleManager.sources, and checks a search that matches nothing.
 */
package com.wellaren.explore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.inputmethod.EditorInfo;

import com.wellaren.Stubs;
import com.wellaren.activity.MainActivity;
import com.wellaren.context.ApplicationContext;
import com.homework.oman.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class ExploreTest {
    private ExploreFragment fragment;

    private void search(String query, boolean keyboard) {
        // Cleared first, so the wait below sees this search finish and not an earlier one.
        fragment.searchPerformed = false;
        fragment.queryInput.setText(query);
        if (keyboard) {
            // IME_ACTION_SEARCH imitates pressing the keyboard's search key.
            fragment.queryInput.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        } else {
            Stubs.click(fragment.getView(), "Search");
        }
        Stubs.waitFor(() -> fragment.searchPerformed);
        // populateItems makes the ListView create its rows, so texts can read them.
        shadowOf(fragment.listView).populateItems();
    }

    /** search from the menu's Explore, tap to add and remove a source, keyboard search, no match. */
    @Test
    public void searchesAndTogglesSources() throws Exception {
        ApplicationContext app = Stubs.start();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(activity).clickMenuItem(R.id.menu_explore);
        Stubs.waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame) instanceof ExploreFragment);
        fragment = (ExploreFragment) activity.getSupportFragmentManager().findFragmentById(R.id.main_content_frame);
        // Makes the query field the activity's current focus, as it would be after typing in it.
        shadowOf(activity).setCurrentFocus(fragment.queryInput);

        search("history", false);
        assertEquals(Arrays.asList("History & Heritage", "Revolutions in History"), Stubs.texts(fragment.listView));
        assertFalse(fragment.adapter.getItem(0).selected);

        String feed = "https://feeds.wellaren.com/history.xml";
        shadowOf(fragment.listView).performItemClick(0);
        assertTrue(fragment.adapter.getItem(0).selected);
        // The source keeps the raw title with its entity, while the list above shows it decoded.
        assertEquals("History &amp; Heritage", app.moduleManager.sources.get(feed).title);

        search("HISTORY", true);
        // The upper-case query still finds the same first result, and its selection has survived
        // the new search.
        assertTrue(fragment.adapter.getItem(0).selected);
        shadowOf(fragment.listView).performItemClick(0);
        assertFalse(fragment.adapter.getItem(0).selected);
        // Tapping a selected result removes its feed URL from sources.
        assertFalse(app.moduleManager.sources.containsKey(feed));

        search("jazz", false);
        // A query with no match leaves no visible row text.
        assertEquals(Collections.emptyList(), Stubs.texts(fragment.listView));
    }
}
