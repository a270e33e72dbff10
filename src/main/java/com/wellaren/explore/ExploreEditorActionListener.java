/*
 * Lets the keyboard's search key start the same search as the Explore search button.
 */
package com.wellaren.explore;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's search action searches, as the search button does. */
final class ExploreEditorActionListener implements TextView.OnEditorActionListener {
    final ExploreFragment fragment;

    ExploreEditorActionListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action is taken; for example IME_ACTION_DONE falls through.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            ExploreFragment.startSearch(fragment);
            return true;
        }
        // False leaves any other action to the text view's default handling.
        return false;
    }
}
